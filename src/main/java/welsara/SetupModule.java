/*
 * Module active only when the platform id is 3. On load it runs the main module's onLoad and then
 * registers a login query listener; on disable it shuts down the plugin's scheduler.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@Platform(value = 3)
public final class SetupModule extends PluginModule {

	public SetupModule(@NotNull PlatformPlugin plugin) {
		super(plugin);
	}

	@Override
    public void onDisable() {
        plugin.shutdownScheduler();
    }

	@Override
	public boolean isActive() {
		return plugin.getPlatformId() == 3;
	}

	@Override
	public void onEnable() {
	}

	@Override
    public void onLoad() {
        ((WelsaRaPlugin) plugin.getModule(WelsaRaPlugin.class)).onLoad();
        new LoginQueryListener(plugin).register();
    }
}
