/*
 * Answers string checks against a table of sixteen entries that is decoded once, when the class
 * loads. Brand, edition and version queries are passed through to DatabaseManager. isSupported and
 * isAllowed compare exactly against fixed entries. resolveAlias maps a few inputs, ignoring case,
 * to replacement entries.
 */
package welsara;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ObfuscatedStrings {
   private static String[] strings;
   public final String getBrand() {
      return DatabaseManager.getBrand();
   }

   public final String getEdition() {
      return DatabaseManager.getEdition();
   }

   public final String getVersion() {
      return DatabaseManager.getVersion();
   }

   static {
      initStrings();
   }

   private ObfuscatedStrings() {
   }

   public ObfuscatedStrings(UtilityMarker marker) {
      this();
   }

   /**
    * Exact, case-sensitive match against entry 0 or entry 1.
    */
   public final boolean isSupported(@NotNull String value) {
      return Intrinsics.areEqual(value, strings[0]) || Intrinsics.areEqual(value, strings[1]);
   }

   @NotNull
   public final String resolveAlias(@NotNull String value) {
      String lowered = value.toLowerCase(Locale.ENGLISH);
      // The hashCode switch only preselects a branch, and equals confirms the match, so a
      // different string with a colliding hash still falls through.
      switch (lowered.hashCode()) {
         case -894935028:
            if (lowered.equals(strings[7])) {
               return strings[14];
            }
            break;
         case 104382626:
            if (lowered.equals(strings[8])) {
               return strings[11];
            }
            break;
         case 3274:
            if (lowered.equals(strings[9])) {
               return strings[15];
            }
            break;
         case 106616951:
            if (lowered.equals(strings[10])) {
               return strings[13];
            }
            break;
         case 839186932:
            if (lowered.equals(strings[6])) {
               return strings[12];
            }
      }

      // Unmatched input comes back exactly as given, in its original case, not as the lowered
      // copy.
      return value;
   }

   public final boolean isAllowed(@NotNull String value) {
      // True unless the value exactly equals entry 4 or entry 5.
      return !Intrinsics.areEqual(value, strings[4]) && !Intrinsics.areEqual(value, strings[5]);
   }

   private static final void initStrings() {
      String[] values = new String[16];
      values[0] = StringDecoder.decode("", -264379123);
      values[1] = StringDecoder.decode("", -1075176603);
      values[2] = StringDecoder.decode("", 2089886555);
      values[3] = StringDecoder.decode("", -233012218);
      values[4] = StringDecoder.decode("", 469082839);
      values[5] = StringDecoder.decode("", 567634777);
      values[6] = StringDecoder.decode("", -724243033);
      values[7] = StringDecoder.decode("", -1897713272);
      values[8] = StringDecoder.decode("", 1724303680);
      values[9] = StringDecoder.decode("", -706533294);
      values[10] = StringDecoder.decode("", 750980006);
      values[11] = StringDecoder.decode("", 2145577217);
      values[12] = StringDecoder.decode("", -985063981);
      values[13] = StringDecoder.decode("", 296962160);
      values[14] = StringDecoder.decode("", 1211578263);
      values[15] = StringDecoder.decode("", 287694089);
      strings = values;
   }
}
