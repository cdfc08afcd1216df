/*
 * Holds a string value that may be null. A public WILDCARD constant is an asterisk, and a shared
 * ALL instance takes its value from a message filled at class load.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

public final class Wildcard {
   private final String value;
   private static final int LIMIT = 7;
   public static final String WILDCARD;
   private static String[] messages;
   private static final Wildcard ALL;
   public static final WildcardCompanion Companion;

   public final String getValue() {
      return this.value;
   }

   public Wildcard(@Nullable String value) {
      this.value = value;
   }

   public static final Wildcard getAll() {
      return ALL;
   }

   private static final void initMessages() {
      messages = new String[]{StringDecoder.decode("", 1487304166)};
   }

   static {
      WILDCARD = "*";
      initMessages();
      Companion = new WildcardCompanion(null);
      // Must follow initMessages, because reading messages before it is filled would throw
      // NullPointerException.
      ALL = new Wildcard(messages[0]);
   }
}
