package welsara;

/**
 * The base of the plug-in's modules. The module manager loads, enables and disables each module through
 * {@link #load()}, {@link #enable()} and {@link #disable()}, which call the hooks the modules override.
 */
public abstract class BaseCommand {
   public final Plugin2 plugin;
   private boolean enabled;

   public BaseCommand(Plugin2 plugin) {
      this.plugin = plugin;
   }

   public Plugin2 getPlugin() {
      return this.plugin;
   }

   public void load() {
      this.onLoad();
   }

   public boolean enable() {
      if (!this.enabled && this.isActive()) {
         this.onEnable();
         this.enabled = true;
      }
      return this.enabled;
   }

   public void disable() {
      if (this.enabled) {
         this.enabled = false;
         this.onDisable();
      }
   }

   // True while the module is enabled.
   public boolean isEnabled() {
      return this.enabled;
   }

   public void reset() {
      this.onReload();
   }

   public void onLoad() {
   }

   public void onEnable() {
   }

   public void onDisable() {
   }

   public void onReload() {
   }

   public boolean isActive() {
      return true;
   }
}
