package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class RequestSigner {
   private final TextIdentity settings;
   private static String[] strings;


   static {
      initStrings();
   }

   public RequestSigner(@NotNull TextIdentity settings) {
      this.settings = settings;
   }

   public final TextIdentity getSettings() {
      return this.settings;
   }

   public final String sign(@NotNull EntryTable state, @NotNull String[] parts) {
      String[] partsCopy = Arrays.copyOf(parts, parts.length);
      TextIdentity identity = this.getSettings();
      StringBuilder builder = new StringBuilder();
      // keep only the non-empty parts
      Collection nonEmptyParts = (Collection)(new ArrayList());
      for (String part : partsCopy) {
         if (((CharSequence)part).length() > 0) {
            nonEmptyParts.add(part);
         }
      }

      String joined = CollectionUtils.joinToString(nonEmptyParts, strings[0], null, null, 0, null, null, 62, null);
      String suffix = builder.append('(' + joined).append(')').append(identity.getSecond()).append(identity.getThird()).toString();
      return MessageTemplate.unwrap(strings[1] + state + suffix);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1826166889), StringDecoder.decode("", 1532926331), StringDecoder.decode("", 1118355184), StringDecoder.decode("", -488212889), StringDecoder.decode("", -637521895), StringDecoder.decode("", -1779424376), StringDecoder.decode("", 1362448101), StringDecoder.decode("", 1159871454), StringDecoder.decode("", -129788978), StringDecoder.decode("", -1535457741), StringDecoder.decode("", -507112299), StringDecoder.decode("", 2080054052), StringDecoder.decode("", 2103682159), StringDecoder.decode("", 1880031383), StringDecoder.decode("", 755037596), StringDecoder.decode("", 97959356), StringDecoder.decode("", 1903156342), StringDecoder.decode("", -960021048), StringDecoder.decode("", -1485608418), StringDecoder.decode("", 1664917414), StringDecoder.decode("", 1574863949), StringDecoder.decode("", -14108382), StringDecoder.decode("", 253120440), StringDecoder.decode("", 1512775809), StringDecoder.decode("", -702071118), StringDecoder.decode("", 1113872250), StringDecoder.decode("", -325720808), StringDecoder.decode("", 842293096), StringDecoder.decode("", 85027477), StringDecoder.decode("", 1360723738), StringDecoder.decode("", -1296692400), StringDecoder.decode("", -207621251), StringDecoder.decode("", -1039829352), StringDecoder.decode("", 422498181), StringDecoder.decode("", -1257039743), StringDecoder.decode("", 601518234), StringDecoder.decode("", -104909178), StringDecoder.decode("", 1824877251), StringDecoder.decode("", -1509390511), StringDecoder.decode("", -678326821), StringDecoder.decode("", -724488027), StringDecoder.decode("", -1351605151), StringDecoder.decode("", 348248705), StringDecoder.decode("", 921259650), StringDecoder.decode("", -848177333), StringDecoder.decode("", -650838775), StringDecoder.decode("", 446708780), StringDecoder.decode("", 160866062), StringDecoder.decode("", -627046936), StringDecoder.decode("", 939778671), StringDecoder.decode("", 1212976849), StringDecoder.decode("", 876143704)};
   }
}
