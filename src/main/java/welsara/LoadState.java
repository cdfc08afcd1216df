package welsara;

import java.util.Arrays;
import java.util.List;

/**
 * The punishment tables, one per entry type; the constant's name is the table's name.
 */
public enum LoadState {
   BANS(EntryType.BAN),
   MUTES(EntryType.MUTE),
   WARNINGS(EntryType.WARNING),
   KICKS(EntryType.KICK),
   BYPASSES(EntryType.BYPASS);

   private final EntryType type;

   LoadState(EntryType type) {
      this.type = type;
   }

   public final EntryType getType() {
      return this.type;
   }

   public final boolean isEnabled() {
      return true;
   }

   public static LoadState of(EntryType type) {
      return values()[type.ordinal()];
   }

   public static List<LoadState> enabledTypes() {
      return Arrays.asList(values());
   }
}
