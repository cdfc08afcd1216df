package welsara;

import java.util.Arrays;
import java.util.List;

/**
 * Each table holds the entries of one EntryType, and the constants are listed in the same order as
 * EntryType.
 */
public enum EntryTable {
   BANS(EntryType.BAN),
   MUTES(EntryType.MUTE),
   WARNINGS(EntryType.WARNING),
   KICKS(EntryType.KICK),
   BYPASSES(EntryType.BYPASS);

   // The name of the settings table the admin command's time-zone statement writes to (a hidden string around it);
   // the schema has no such table.
   public static final String SETTINGS = "SETTINGS";
   public static final EntryTable GLOBAL = of(EntryType.BAN);
   public static final Companion Companion = new Companion();
   public static final Companion registry = Companion;
   private final EntryType type;

   EntryTable(EntryType type) {
      this.type = type;
   }

   public final EntryType getType() {
      return this.type;
   }

   public final boolean isEnabled() {
      return true;
   }

   // Whether a lookup over every server counts the table: those of the lasting punishments, whose entries hold on
   // the servers their scope names; a kick is over once made, and a bypass exempts rather than punishes.
   public final boolean isGlobalType() {
      return this != KICKS && this != BYPASSES;
   }

   public static EntryTable of(EntryType type) {
      // Looks up by ordinal, so reordering or inserting a constant in either enum pairs a type
      // with the wrong table; BYPASS (4) gives BYPASSES.
      return values()[type.ordinal()];
   }

   public static List<EntryTable> enabledTypes() {
      return Arrays.asList(values());
   }

   public static final class Companion {
      private Companion() {
      }

      public List<EntryTable> enabledTypes() {
         return EntryTable.enabledTypes();
      }

      public List<EntryTable> all() {
         return EntryTable.enabledTypes();
      }
   }
}
