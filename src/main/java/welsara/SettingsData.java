package welsara;

import org.jetbrains.annotations.Nullable;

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
