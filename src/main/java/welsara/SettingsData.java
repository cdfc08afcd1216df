/*
 * Holds one optional permission string and returns it exactly as given, null included.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

public final class SettingsData {
   @Nullable
   private final String permission;

   public SettingsData(@Nullable String permission) {
      this.permission = permission;
   }

   @Nullable
   public final String getPermission() {
      return this.permission;
   }
}
