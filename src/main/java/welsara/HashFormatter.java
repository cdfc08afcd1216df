/*
 * Acts as a one-argument function that turns an EntryTable into a MessageTemplate. It appends the
 * table's string form to a fixed prefix, unwraps the result, and then combines it with a second
 * fixed string through appendSchema. The string table is filled before INSTANCE is created.
 */
package welsara;

import kotlin.jvm.functions.Function1;

final class HashFormatter implements Function1 {
   public static final HashFormatter INSTANCE;
   private static String[] strings;

   public final String hash(EntryTable state) {
      return MessageTemplate.appendSchema(MessageTemplate.unwrap(strings[0] + state), strings[1]);
   }

   @Override
   public Object invoke(Object o) {
      return MessageTemplate.of(this.hash((EntryTable) o));
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1270532836), StringDecoder.decode("", 1059069994)};
   }

   static {
      initStrings();
      INSTANCE = new HashFormatter();
   }
}
