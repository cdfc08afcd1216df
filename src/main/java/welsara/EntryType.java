package welsara;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of entry the plug-in stores; each has its table (LoadState). toString() is the short lower-case word
 * used in permission nodes and command aliases.
 */
public enum EntryType {
   BAN("ban"),
   MUTE("mute"),
   WARNING("warn"),
   KICK("kick"),
   // An allow entry: it exempts the uuid or address it names from the login ban check.
   BYPASS("bypass");

   private final String label;

   EntryType(String label) {
      this.label = label;
   }

   public final int getCode() {
      return this.ordinal();
   }

   @Override
   public String toString() {
      return this.label;
   }

   // The type named by its word or its constant name, ignoring case; null if none is.
   public static EntryType fromName(String name) {
      for (EntryType type : values()) {
         if (type.label.equalsIgnoreCase(name) || type.name().equalsIgnoreCase(name)) {
            return type;
         }
      }

      return null;
   }

   public static List<EntryType> all() {
      return Arrays.asList(values());
   }
}
