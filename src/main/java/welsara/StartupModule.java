/*
 * Drives startup on platform 2. Loading is forwarded to the plugin, while enabling first enables
 * the WelsaRaPlugin module and then registers a VelocityConnectListener as a resource.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@Platform(
   value = 2
)
public final class StartupModule extends PluginModule {
   public StartupModule(@NotNull PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public void onLoad() {
      this.plugin.onLoad();
   }

   @Override
   public boolean isActive() {
      return this.plugin.getPlatformId() == 2;
   }

   @Override
   public void onEnable() {
      WelsaRaPlugin welsara = (WelsaRaPlugin)this.plugin.getModule(WelsaRaPlugin.class);
      welsara.enable();
      PlatformPlugin plugin = this.plugin;
      Marker[] markers = new Marker[]{new VelocityConnectListener(this.plugin)};
      plugin.registerResources(markers);
   }
}
