/*
 * Wraps a signed Java byte and treats it as an unsigned value from 0 to 255. Printing and ordering
 * mask with 255. Equality and hashing use the raw byte, which agrees with the unsigned view
 * because the mapping is one to one. Instances come only from of.
 */
package welsara;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {
   private final byte data;
   public static final int SIZE_BITS = 8;
   public static final int SIZE_BYTES = 1;
   /**
    * (byte)255 is stored as -1, which reads as 255 once masked.
    */
   public static final byte MAX_VALUE = (byte)255;
   public static final byte MIN_VALUE = (byte)0;
   public static final UnsignedByteCompanion Companion;

   public final byte getValue() {
      return this.data;
   }

   public static String format(byte value) {
      // Masking widens to int without sign extension. For example, byte -1 prints 255 and -128
      // prints 128.
      return String.valueOf(value & 255);
   }

   @Override
   public String toString() {
      return format(this.data);
   }

   public static int hash(byte value) {
      return Byte.hashCode(value);
   }

   @Override
   public int hashCode() {
      return hash(this.data);
   }

   public static boolean equalsValue(byte value, Object other) {
      if (!(other instanceof UnsignedByte)) {
         return false;
      } else {
         boolean result;
         // Compares raw bytes. Any other type, or null, has already returned false above.
         if (value != ((UnsignedByte)other).getValue()) {
            result = false;
         } else {
            result = true;
         }

         return result;
      }
   }

   @Override
   public boolean equals(Object other) {
      return equalsValue(this.data, other);
   }

   private UnsignedByte(byte data) {
      this.data = data;
   }

   public static byte toRawByte(byte v) {
      return v;
   }

   public static final UnsignedByte of(byte value) {
      return new UnsignedByte(value);
   }

   @Override
   public int compareTo(Object other) {
      byte otherValue = ((UnsignedByte)other).getValue();
      // Masked comparison puts -1 (255) after 127, unlike signed order. A non-UnsignedByte
      // argument throws ClassCastException.
      return Intrinsics.compare(this.getValue() & 255, otherValue & 255);
   }

   static {
      Companion = new UnsignedByteCompanion(null);
   }
}
