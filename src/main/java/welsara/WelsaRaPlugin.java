package welsara;

/**
 * The plug-in's main component: it holds the settings read from the main settings file.
 */
public final class WelsaRaPlugin extends BaseCommand {
   private PluginConfig settings;

   public WelsaRaPlugin(Plugin2 plugin) {
      super(plugin);
   }

   public PluginConfig getSettings() {
      return this.settings;
   }

   public void setSettings(PluginConfig settings) {
      this.settings = settings;
   }

   @Override
   public void onLoad() {
      this.settings = new PluginConfig(this.plugin.getDatabaseConfig());
   }
}
