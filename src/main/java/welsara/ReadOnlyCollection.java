/*
 * Base for read-only collections: a subclass supplies count and iterator, and every query here is
 * built on those two. contains walks the iterator, containsAll calls contains for each argument
 * element, and size and isEmpty come from count. Each of the six mutators throws
 * UnsupportedOperationException, so the contents are only what the subclass's count and iterator
 * report.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;

public abstract class ReadOnlyCollection implements Collection, CollectionMarker {
   private static String[] strings;

   static {
      initStrings();
   }

   protected ReadOnlyCollection() {}

   public abstract int count();

   public abstract Iterator iterator();

   /**
    * Linear scan that stops at the first match; areEqual treats two nulls as equal, so
    * contains(null) is true when a null element is present.
    */
   public boolean contains(Object element) {
      Iterable iterable = (Iterable)this;
      // The cast always yields a Collection here, so an empty instance returns false without
      // creating an iterator.
      if (iterable instanceof Collection && ((Collection)iterable).isEmpty()) {
         return false;
      } else {
         Iterator iterator = iterable.iterator();

         while(true) {
            if (iterator.hasNext()) {
               Object candidate = iterator.next();
               if (!Intrinsics.areEqual(candidate, element)) {
                  continue;
               }

               return true;
            }

            return false;
         }
      }
   }

   /**
    * An empty argument gives true even when this collection is empty. With contents [1, 2] and
    * argument [2, 3], 2 passes contains, 3 fails it, and the result is false.
    */
   public boolean containsAll(@NotNull Collection elements) {
      // A null argument throws before any iteration.
      Intrinsics.checkNotNullParameter(elements, strings[0]);
      Iterable iterable = (Iterable)elements;
      if (iterable instanceof Collection && ((Collection)iterable).isEmpty()) {
         return true;
      } else {
         Iterator iterator = iterable.iterator();

         while(true) {
            if (iterator.hasNext()) {
               Object candidate = iterator.next();
               if (this.contains(candidate)) {
                  continue;
               }

               return false;
            }

            return true;
         }
      }
   }

   public boolean isEmpty() {
      // Goes through size to count, so a subclass only needs count to be correct.
      return this.size() == 0;
   }

   /**
    * Final so that size can never differ from count.
    */
   public final int size() {
      return this.count();
   }

   public String toString() {
      // Elements are joined with the separator, prefix and postfix held at indexes 1 to 3 of
      // strings, and each element is rendered by elementToString.
      return CollectionUtils.joinToString((Iterable)this, (CharSequence)strings[1], (CharSequence)strings[2], (CharSequence)strings[3], 0, null, it -> elementToString(this, it), 24, null);
   }

   public Object[] toArray() {
      // Both overloads delegate to Kotlin's CollectionToArray helper.
      return CollectionToArray.toArray((Collection)this);
   }

   @NotNull
   public Object[] toArray(@NotNull Object[] array) {
      Intrinsics.checkNotNullParameter(array, strings[4]);
      return CollectionToArray.toArray((Collection)this, array);
   }

   /**
    * Every mutator below throws unconditionally, each with its own message from strings.
    */
   public boolean add(Object element) {
      throw new UnsupportedOperationException(strings[5]);
   }

   public boolean remove(Object element) {
      throw new UnsupportedOperationException(strings[6]);
   }

   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException(strings[7]);
   }

   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException(strings[8]);
   }

   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException(strings[9]);
   }

   public void clear() {
      throw new UnsupportedOperationException(strings[10]);
   }

   // A collection containing itself is printed with a placeholder instead of recursing.
   private static final CharSequence elementToString(ReadOnlyCollection collection, Object element) {
      // Identity comparison, not equals, so only this very instance gets the placeholder.
      return element == collection ? (CharSequence)strings[11] : (CharSequence)String.valueOf(element);
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", 385729546),
         StringDecoder.decode("", 381956169),
         StringDecoder.decode("", -1153669714),
         StringDecoder.decode("", -98823105),
         StringDecoder.decode("", -131089691),
         StringDecoder.decode("", -1544451333),
         StringDecoder.decode("", -538768129),
         StringDecoder.decode("", -1795537221),
         StringDecoder.decode("", -1373866068),
         StringDecoder.decode("", 99654130),
         StringDecoder.decode("", 1840573258),
         StringDecoder.decode("", -2101727242)
      };
   }
}
