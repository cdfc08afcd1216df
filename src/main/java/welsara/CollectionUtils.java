/*
 * Static collection helpers built on Kotlin's CollectionsKt: thin forwards, a joinToString that
 * fills default arguments from a bit mask, and in-place bulk add, remove and retain. removeIf and
 * retainIf share one removal core, which removes through the iterator for lists without
 * RandomAccess and uses a compact-and-trim pass for RandomAccess lists. Public helpers check their
 * parameters for null, taking the parameter names from a string table filled when the class loads.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.RandomAccess;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import org.jetbrains.annotations.NotNull;

public final class CollectionUtils extends ListReverser {
    /**
     * Returns the size for a Collection and defaultSize for any other Iterable.
     */
    public static final int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    // Default-arguments form: the bits of mask select the defaults of separator, prefix, postfix, limit, truncated and transform.
    public static final String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                            int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Each set bit swaps in Kotlin's default for that argument; mask 63 uses all six defaults,
        // so ", " joins with no prefix or postfix, no limit, "..." as the truncation mark and no
        // transform.
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static final Object first(Iterable iterable) {
        return CollectionsKt.first(iterable);
    }

    public static final <T> T getOrNull(List<T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static final List take(Iterable iterable, int count) {
        return CollectionsKt.take(iterable, count);
    }

    public static final List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static final List toMutableList(Collection collection) {
        return CollectionsKt.toMutableList(collection);
    }

    public static final List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

   private static String[] strings;

   /**
    * A Collection argument goes to a single addAll; other iterables are added one at a time, and
    * the method reports true if any add changed the target, so duplicates rejected by a set leave
    * it false.
    */
   public static final boolean addAllFrom(@NotNull Collection collection, @NotNull Iterable elements) {
      Intrinsics.checkParameterIsNotNull(collection, strings[19]);
      Intrinsics.checkParameterIsNotNull(elements, strings[20]);
      if(elements instanceof Collection) {
         return collection.addAll((Collection)elements);
      } else {
         boolean changed = false;
         Iterator iterator = elements.iterator();

         while(iterator.hasNext()) {
            Object element = iterator.next();
            if(collection.add(element)) {
               changed = true;
            }
         }
         return changed;
      }
   }

   public static final boolean removeIf(@NotNull Iterable iterable, @NotNull Function1 p) {
      Intrinsics.checkParameterIsNotNull(iterable, strings[38]);
      Intrinsics.checkParameterIsNotNull(p, strings[39]);
      // Removes every element for which p returns true.
      return removeWhereFlag(iterable, p, true);
   }

   /**
    * Removes each element whose predicate result equals flag, through Iterator.remove, so the
    * iterable must support removal.
    */
   private static final boolean removeWhereFlag(Iterable iterable, Function1 p, boolean flag) {
      boolean removed = false;
      Iterator iterator = iterable.iterator();
      int i = 0;

      while(iterator.hasNext()) {
         Object it = iterator.next();
         if(((Boolean)p.invoke(it)).booleanValue() == flag) {
            iterator.remove();
            removed = true;
         }
      }

      return removed;
   }

   public static final boolean retainIf(@NotNull List list, @NotNull Function1 p) {
      Intrinsics.checkParameterIsNotNull(list, strings[51]);
      Intrinsics.checkParameterIsNotNull(p, strings[52]);
      // Flag false removes the elements for which p is false, keeping those for which it is true.
      return removeFromList(list, p, false);
   }

   private static final boolean removeFromList(List list, Function1 p, boolean flag) {
      if(!(list instanceof RandomAccess)) {
         // Lists without RandomAccess go through the iterator path instead of index access.
         Intrinsics.checkExpressionValueIsNotNull(list, strings[53]);
         return removeWhereFlag(TypeIntrinsics.asMutableIterable(list), p, flag);
      } else {
         // Compacts the kept elements to the front, then trims the tail.
         int removedCount = 0;
         int i = 0;
         // lastIndex is size minus one, so an empty list gives -1 and the loop is skipped.
         int w = CollectionUtils.lastIndex(list);
         if(i <= w) {
            while(true) {
               Object e = list.get(i);
               if(((Boolean)p.invoke(e)).booleanValue() != flag) {
                  if(removedCount != i) {
                     list.set(removedCount, e);
                  }

                  ++removedCount;
               }

               if(i == w) {
                  break;
               }

               ++i;
            }
         }

         // When every element was kept, nothing is trimmed and false is returned.
         if(removedCount < list.size()) {
            int last = CollectionUtils.lastIndex(list);
            int end = removedCount;
            if(end <= last) {
               while(true) {
                  // Trimming runs from the end down to removedCount, so no remaining element has
                  // to shift; in the example, indexes 3 and 2 are removed, leaving [b,d].
                  list.remove(last);
                  if(last == end) {
                     break;
                  }

                  --last;
               }
            }

            return true;
         } else {
            return false;
         }
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 2061558990), StringDecoder.decode("", 2060215955), StringDecoder.decode("", 881135621), StringDecoder.decode("", -401840457), StringDecoder.decode("", 311325486), StringDecoder.decode("", 1095966795), StringDecoder.decode("", -1993997903), StringDecoder.decode("", 379307516), StringDecoder.decode("", -1630789873), StringDecoder.decode("", -89091027), StringDecoder.decode("", 756467493), StringDecoder.decode("", -2071587832), StringDecoder.decode("", -120084387), StringDecoder.decode("", 603320962), StringDecoder.decode("", -1347726095), StringDecoder.decode("", 832684709), StringDecoder.decode("", 1439545634), StringDecoder.decode("", 1777118354), StringDecoder.decode("", 1602250329), StringDecoder.decode("", -777328851), StringDecoder.decode("", 1851949803), StringDecoder.decode("", 1340293491), StringDecoder.decode("", 835126799), StringDecoder.decode("", -1242320678), StringDecoder.decode("", -692150863), StringDecoder.decode("", -6593059), StringDecoder.decode("", -1768565543), StringDecoder.decode("", 636762705), StringDecoder.decode("", -900249628), StringDecoder.decode("", -418679591), StringDecoder.decode("", -1686899410), StringDecoder.decode("", 1349279091), StringDecoder.decode("", 1119107829), StringDecoder.decode("", -728080145), StringDecoder.decode("", 1454646128), StringDecoder.decode("", 710029527), StringDecoder.decode("", 60672637), StringDecoder.decode("", -1921494945), StringDecoder.decode("", 1269783426), StringDecoder.decode("", -672898789), StringDecoder.decode("", 1343002839), StringDecoder.decode("", -190749780), StringDecoder.decode("", -378867399), StringDecoder.decode("", 262915387), StringDecoder.decode("", -1524071218), StringDecoder.decode("", 172764648), StringDecoder.decode("", 748718726), StringDecoder.decode("", 1193958000), StringDecoder.decode("", -282217933), StringDecoder.decode("", -1102528561), StringDecoder.decode("", 1722258191), StringDecoder.decode("", -144553383), StringDecoder.decode("", 1102214480), StringDecoder.decode("", -2005624813)};
   }

   static {
      initStrings();
   }
}
