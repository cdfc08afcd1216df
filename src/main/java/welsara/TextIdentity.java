/*
 * Immutable value type holding four non-null strings. Two instances are equal only when all four
 * strings match in order, and the hash code is built from the same four fields, so the two stay
 * consistent for hashed collections. toString puts a label from the strings table before each
 * field and closes with ')'.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TextIdentity {
   @NotNull
   private final String first;
   @NotNull
   private final String second;
   @NotNull
   private final String third;
   @NotNull
   private final String fourth;
   /**
    * These three constants are assigned in the static initializer rather than at declaration,
    * before initStrings runs.
    */
   public static final String BLANK_THREE;
   public static final String BLANK_TWO;
   public static final String BLANK_ONE;
   private static String[] strings;

   @NotNull
   public final String getFirst() {
      return this.first;
   }

   @NotNull
   public final String getSecond() {
      return this.second;
   }

   @NotNull
   public final String getThird() {
      return this.third;
   }

   @NotNull
   public final String getFourth() {
      return this.fourth;
   }

   @NotNull
   public String toString() {
      // Labels strings[0] to strings[3] alternate with the four fields in order, and ')' is
      // appended last.
      Object[] parts = new Object[]{strings[0], this.first, strings[1], this.second, strings[2], this.third, strings[3], this.fourth, ')'};
      StringBuilder builder = new StringBuilder();
      int index = 0;

      for(int length = parts.length; index < length; ++index) {
         Object part = parts[index];
         builder.append(part);
      }

      String result = builder.toString();
      return result;
   }

   public int hashCode() {
      String first = this.first;
      // Combines the fields with multiplier 31, with int overflow wrapping silently. Example:
      // fields "a", "b", "c", "d" have hashes 97, 98, 99 and 100, giving 97*31+98 = 3105, then
      // 3105*31+99 = 96354, then 96354*31+100 = 2987074.
      int hash = ((first.hashCode() * 31 + this.second.hashCode()) * 31 + this.third.hashCode()) * 31 + this.fourth.hashCode();
      return hash;
   }

   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof TextIdentity)) {
         return false;
      } else {
         TextIdentity other = (TextIdentity)o;
         // Fields are compared in declaration order, and the method returns false at the first
         // mismatch.
         if (!Intrinsics.areEqual(this.first, other.first)) {
            return false;
         } else if (!Intrinsics.areEqual(this.second, other.second)) {
            return false;
         } else if (!Intrinsics.areEqual(this.third, other.third)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.fourth, other.fourth);
         }
      }
   }

   public TextIdentity(@NotNull String first, @NotNull String second, @NotNull String third, @NotNull String fourth) {
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   static {
      BLANK_ONE = "";
      BLANK_TWO = "";
      BLANK_THREE = "";
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1865836579), StringDecoder.decode("", -1237359126), StringDecoder.decode("", -1105522148), StringDecoder.decode("", 678745705)};
   }
}
