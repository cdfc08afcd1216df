/*
 * Holds index and range checks plus list-style hashing and equality over arbitrary Collections.
 * Failures throw IndexOutOfBoundsException or IllegalArgumentException with messages built from
 * the strings array. All methods are instance methods, reached through the public constructor that
 * takes a UtilityMarker.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class Preconditions {
   private static String[] strings;

   static {
      loadStrings();
   }

   private Preconditions() {
   }

   /**
    * Valid element indexes run from 0 to size-1: index 2 with size 3 passes, while index 3 with
    * size 3 throws.
    */
   public final void checkElementIndex(int index, int size) {
      if (index >= 0 && index < size) {
         return;
      }

      throw new IndexOutOfBoundsException(strings[0] + index + strings[1] + size);
   }

   /**
    * A position may equal size, as an insertion point does: index 3 with size 3 passes, and 4
    * throws.
    */
   public final void checkPositionIndex(int index, int size) {
      if (index >= 0 && index <= size) {
         return;
      }

      throw new IndexOutOfBoundsException(strings[2] + index + strings[3] + size);
   }

   /**
    * Bounds are checked before order. With size 5, start -1 throws IndexOutOfBoundsException,
    * while start 4 and end 2 throw IllegalArgumentException.
    */
   public final void checkRangeBounds(int start, int end, int size) {
      if (start >= 0 && end <= size) {
         if (start > end) {
            throw new IllegalArgumentException(strings[7] + start + strings[8] + end);
         }

         return;
      }

      throw new IndexOutOfBoundsException(strings[4] + start + strings[5] + end + strings[6] + size);
   }

   /**
    * Uses the List.hashCode formula with null counted as 0. For the Integers 1 and 2: 31*1+1=32,
    * then 31*32+2=994.
    */
   public final int listHashCode(@NotNull Collection c) {
      Intrinsics.checkNotNullParameter(c, strings[14]);
      int result = 1;
      for (Object element : c) {
         result = 31 * result + (element != null ? element.hashCode() : 0);
      }

      return result;
   }

   /**
    * Checking size first ensures that calling other.next() in the loop never runs past c2.
    * Elements are compared pairwise in iteration order with null-safe equality.
    */
   public final boolean listEquals(@NotNull Collection c1, @NotNull Collection c2) {
      Intrinsics.checkNotNullParameter(c1, strings[15]);
      Intrinsics.checkNotNullParameter(c2, strings[16]);
      if (c1.size() != c2.size()) {
         return false;
      }

      Iterator other = c2.iterator();
      for (Object element : c1) {
         if (!Intrinsics.areEqual(element, other.next())) {
            return false;
         }
      }

      return true;
   }

   /**
    * The marker is not read; this only delegates to the private constructor.
    */
   public Preconditions(UtilityMarker marker) {
      this();
   }

   private static final void loadStrings() {
      // Loaded once by the static initialiser, with each index tied to a message fragment or a
      // parameter name.
      strings = new String[]{StringDecoder.decode("", 613637407), StringDecoder.decode("", 1274144919), StringDecoder.decode("", 1720128986), StringDecoder.decode("", -34517769), StringDecoder.decode("", 1829260042), StringDecoder.decode("", -747123974), StringDecoder.decode("", 585019028), StringDecoder.decode("", 119421906), StringDecoder.decode("", 176155743), StringDecoder.decode("", -159880593), StringDecoder.decode("", -1750846539), StringDecoder.decode("", 1235388320), StringDecoder.decode("", -325767668), StringDecoder.decode("", 2055459307), StringDecoder.decode("", -579205664), StringDecoder.decode("", 1475366806), StringDecoder.decode("", 1958911069)};
   }
}
