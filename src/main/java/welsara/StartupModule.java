package welsara;

import org.jetbrains.annotations.NotNull;

@PlatformModule(
   platform = 2
)
public final class StartupModule extends BaseCommand {
   public StartupModule(@NotNull Plugin2 plugin) {
      super(plugin);
   }

   @Override
   public void onLoad() {
      this.plugin.load();
   }

   @Override
   public boolean isActive() {
      return this.plugin.getPlatform() == 2;
   }

   @Override
   public void onEnable() {
      WelsaRaPlugin welsara = (WelsaRaPlugin)this.plugin.getModule(WelsaRaPlugin.class);
      welsara.enable();
      Plugin2 plugin = this.plugin;
      Marker[] markers = new Marker[]{new PlatformListener(this.plugin)};
      plugin.registerListeners(markers);
   }
}
