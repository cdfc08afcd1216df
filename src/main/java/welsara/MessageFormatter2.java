/*
 * Kotlin function object that turns an EntryTable into a MessageTemplate. formatLocal builds a
 * prefix from a stored message and the input, then a body whose middle part depends on the owner's
 * first setting. Either of two stored values selects a shorter form; any other value inserts the
 * owner's fourth setting. invoke casts its argument and wraps the formatted string.
 */
package welsara;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class MessageFormatter2 implements Function1 {
   final RequestSigner owner;
   private static String[] messages;

   MessageFormatter2(RequestSigner owner) {
      this.owner = owner;
   }

   public final String formatLocal(EntryTable input) {
      String uuid = MessageTemplate.unwrap(messages[0] + input);
      String tagContent = messages[1];
      String pluginName = messages[2];
      String serverID = owner.getSettings().getFirst();
      String content;
      // Intrinsics.areEqual handles null, so a null first setting matches neither stored value and
      // takes the longer branch.
      if (!Intrinsics.areEqual(serverID, messages[3]) && !Intrinsics.areEqual(serverID, messages[4])) {
         content = tagContent + messages[6] + owner.getSettings().getFourth() + messages[7] + pluginName;
      } else {
         content = tagContent + messages[5] + pluginName;
      }

      return MessageTemplate.appendSchema(uuid, (CharSequence)content);
   }

   @Override
   public Object invoke(Object input) {
      // An argument that is not an EntryTable throws ClassCastException here.
      return MessageTemplate.of(formatLocal((EntryTable)input));
   }

   private static final void initMessages() {
      messages = new String[]{StringDecoder.decode("", 1345748456), StringDecoder.decode("", -926906151), StringDecoder.decode("", -645159627), StringDecoder.decode("", -2071566747), StringDecoder.decode("", 1833800416), StringDecoder.decode("", -91323629), StringDecoder.decode("", 1983449809), StringDecoder.decode("", 1949048059)};
   }

   static {
      initMessages();
   }
}
