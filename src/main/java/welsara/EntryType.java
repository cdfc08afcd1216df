/*
 * Lists the kinds of entry, each with a lower-case label that toString returns and fromName
 * accepts; each kind's code comes from its declaration order.
 */
package welsara;

import java.util.Arrays;
import java.util.List;

public enum EntryType {
   BAN("ban"),
   MUTE("mute"),
   WARNING("warn"),
   KICK("kick"),
   // An allow entry: it exempts the uuid or address it names from the login ban check.
   BYPASS("bypass");

   public static final Companion Companion = new Companion();
   private final String label;

   EntryType(String label) {
      this.label = label;
   }

   /**
    * Codes follow declaration order, from BAN 0 to BYPASS 4, so reordering or inserting constants
    * shifts every code after the change.
    */
   public final int getCode() {
      return this.ordinal();
   }

   @Override
   public String toString() {
      return this.label;
   }

   public static EntryType fromName(String name) {
      for (EntryType type : values()) {
         // Accepts either the label or the constant name, ignoring case: "warn" and "Warning" both
         // give WARNING, and anything else falls through to null.
         if (type.label.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
            return type;
         }
      }

      return null;
   }

   public static List<EntryType> all() {
      return Arrays.asList(values());
   }

   public final EntryType getBaseType() {
      return this;
   }

   public static final class Companion {
      private Companion() {
      }

      public EntryType fromName(String name) {
         return EntryType.fromName(name);
      }

      public List<EntryType> all() {
         return EntryType.all();
      }
   }
}
