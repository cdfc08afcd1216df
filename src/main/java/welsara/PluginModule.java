/*
 * The base for plug-in modules, with overridable hooks for load, enable, disable and reload that
 * do nothing by default. load and reset always run their hook. enable and disable go through the
 * enabled flag, so each hook runs only on a real change of state.
 */
package welsara;

public abstract class PluginModule {
   public final PlatformPlugin plugin;
   private boolean enabled;

   public PluginModule(PlatformPlugin plugin) {
      this.plugin = plugin;
   }

   public PlatformPlugin getPlugin() {
      return this.plugin;
   }

   public void load() {
      this.onLoad();
   }

   public boolean enable() {
      // Repeated enable calls do nothing, and a module whose isActive is false stays disabled. The
      // flag is set only after onEnable returns, so if that hook throws, a later enable tries
      // again.
      if (!this.enabled && this.isActive()) {
         this.onEnable();
         this.enabled = true;
      }
      return this.enabled;
   }

   public void disable() {
      if (this.enabled) {
         // The flag is cleared before onDisable runs, so the module counts as disabled even if
         // that hook throws.
         this.enabled = false;
         this.onDisable();
      }
   }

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
