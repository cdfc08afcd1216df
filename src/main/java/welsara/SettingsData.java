package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * The settings of a reason template (PunishmentRecord.getData()): the permission a sender needs to use it, none for all.
 */
public final class SettingsData {
   @Nullable
   private final String source;

   public SettingsData(@Nullable String source) {
      this.source = source;
   }

   @Nullable
   public final String getSource() {
      return this.source;
   }
}
