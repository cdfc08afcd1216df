/*
 * Holds process-wide plugin state in static fields: an enabled flag, the current plugin instance
 * and a shared default access object.
 */
package welsara;

public final class PluginHolder {
   public static final PluginAccess defaults = new PluginAccess(null);
   private static boolean enabled = false;
   public static PlatformPlugin instance;

   public static final boolean isEnabled() {
      return enabled;
   }

   public static final void setEnabled(boolean enabled) {
      PluginHolder.enabled = enabled;
   }
}
