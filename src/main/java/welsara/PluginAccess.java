/*
 * Gives instance-style access to the plugin reference and enabled flag that PluginHolder stores
 * statically, so every PluginAccess object reads and writes the same shared state. setPlugin must
 * run before getPlugin.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class PluginAccess {
   private static String[] strings;

   static {
      initStrings();
   }

   private PluginAccess() {}

   public final boolean isEnabled() {
      return PluginHolder.isEnabled();
   }

   public final void setEnabled(boolean value) {
      PluginHolder.setEnabled(value);
   }

   @NotNull
   public final PlatformPlugin getPlugin() {
      PlatformPlugin plugin = PluginHolder.instance;
      if (plugin != null) {
         return plugin;
      }

      // Accessing the plugin before it was assigned fails here.
      Intrinsics.throwUninitializedPropertyAccessException(PluginAccess.strings[0]);
      // Never reached, because the call above always throws; it only satisfies the return type.
      return null;
   }

   public final void setPlugin(@NotNull PlatformPlugin value) {
      PluginHolder.instance = value;
   }

   public PluginAccess(UtilityMarker marker) {
      this();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -50069861)};
   }
}
