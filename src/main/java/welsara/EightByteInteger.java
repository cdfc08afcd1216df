/*
 * Holds an unsigned 64-bit value as a BigInteger and converts it to and from eight little-endian
 * bytes. Bit 63 is carried separately through testBit and setBit, so values of 2^63 and above
 * survive the round trip even though Java longs are signed.
 */
package welsara;

import java.io.Serializable;
import java.math.BigInteger;

public final class EightByteInteger implements Serializable {
   private final BigInteger value;
   private static final long LONG_ONE = 1L;
   private static final int INT_ONE = 1;
   private static final int MASK_BYTE1 = 65280;
   private static final int BYTE_BITS = 8;
   private static final int INT_TWO = 2;
   private static final int MASK_BYTE2 = 16711680;
   private static final int SHIFT_16 = 16;
   private static final int INT_THREE = 3;
   private static final long MASK_BYTE3 = 4278190080L;
   private static final int SHIFT_24 = 24;
   private static final int INT_FOUR = 4;
   private static final long MASK_BYTE4 = 1095216660480L;
   private static final int SHIFT_32 = 32;
   private static final int INT_FIVE = 5;
   private static final long MASK_BYTE5 = 280375465082880L;
   private static final int SHIFT_40 = 40;
   private static final int INT_SIX = 6;
   private static final long MASK_BYTE6 = 71776119061217280L;
   private static final int SHIFT_48 = 48;
   private static final int INT_SEVEN = 7;
   /**
    * Covers only the low seven bits of the top byte; its eighth bit is handled as the sign bit
    * described above.
    */
   private static final long MASK_BYTE7 = 9151314442816847872L;
   private static final int SHIFT_56 = 56;
   private static final int SIGN_BIT_INDEX = 63;
   private static final byte SIGN_BYTE = Byte.MIN_VALUE;
   /**
    * Shared constant; instances are immutable, so it can be reused freely.
    */
   public static final EightByteInteger ZERO = new EightByteInteger(0L);

   public EightByteInteger(long value) {
      this(BigInteger.valueOf(value));
   }

   public EightByteInteger(BigInteger value) {
      this.value = value;
   }

   public EightByteInteger(byte[] bytes, int offset) {
      this.value = readBigInteger(bytes, offset);
   }

   public byte[] toBytes() {
      return toBytes(this.value);
   }

   public long getLongValue() {
      // Values of 2^63 or more come back negative; for example, 2^63 becomes Long.MIN_VALUE.
      return this.value.longValue();
   }

   public BigInteger getValue() {
      return this.value;
   }

   public static final byte[] toBytes(BigInteger number) {
      // Least significant byte first; for example, 513 becomes 01 02 00 00 00 00 00 00.
      byte[] result = new byte[8];
      long value = number.longValue();
      result[0] = (byte) (value & 255);
      result[1] = (byte) ((value & 65280) >> 8);
      result[2] = (byte) ((value & 16711680) >> 16);
      result[INT_THREE] = (byte) ((value & MASK_BYTE3) >> 24);
      result[INT_FOUR] = (byte) ((value & MASK_BYTE4) >> 32);
      result[INT_FIVE] = (byte) ((value & MASK_BYTE5) >> 40);
      result[INT_SIX] = (byte) ((value & MASK_BYTE6) >> 48);
      result[INT_SEVEN] = (byte) ((value & MASK_BYTE7) >> 56);
      // The mask above drops bit 63, so it is restored here. For example, 2^63 gives seven zero
      // bytes followed by 0x80.
      if (number.testBit(63)) {
         int i = 7;
         result[i] = (byte) (result[i] | 128);
      }
      return result;
   }

   public static final long readLong(byte[] bytes, int offset) {
      return readBigInteger(bytes, offset).longValue();
   }

   public static final BigInteger readBigInteger(byte[] bytes, int offset) {
      // Needs at least eight bytes from offset, otherwise it throws
      // ArrayIndexOutOfBoundsException. Each byte is shifted into place and masked, so sign
      // extension of negative bytes cannot leak into higher bits.
      long value = ((long) bytes[offset + 7] << SHIFT_56 & MASK_BYTE7) + ((long) bytes[offset + 6] << SHIFT_48 & MASK_BYTE6) + ((long) bytes[offset + 5] << SHIFT_40 & MASK_BYTE5) + ((long) bytes[offset + INT_FOUR] << SHIFT_32 & MASK_BYTE4) + ((long) bytes[offset + INT_THREE] << SHIFT_24 & MASK_BYTE3) + ((long) bytes[offset + 2] << 16 & 16711680) + ((long) bytes[offset + 1] << 8 & 65280) + (bytes[offset] & 255L);
      BigInteger result = BigInteger.valueOf(value);
      // A top byte with its high bit set makes the result at least 2^63, so the BigInteger stays
      // non-negative.
      if ((bytes[offset + 7] & (-128)) == SIGN_BYTE) {
         result = result.setBit(63);
      }
      return result;
   }

   public static final long readLong(byte[] bytes) {
      return readLong(bytes, 0);
   }

   @Override
   public boolean equals(Object obj) {
      boolean is = false;
      if (obj != null && (obj instanceof EightByteInteger)) {
          is = this.value.equals(((EightByteInteger) obj).getValue());
      }
      return is;
   }

   @Override
   public int hashCode() {
       return this.value.hashCode();
   }

   @Override
   public String toString() {
       return "ZipEightByteInteger value: " + this.value;
   }
}
