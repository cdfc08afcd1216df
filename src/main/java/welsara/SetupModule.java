package welsara;

import org.jetbrains.annotations.NotNull;

@ForPlatform(id = 3)
public final class SetupModule extends BaseCommand {

	public SetupModule(@NotNull Plugin2 plugin) {
		super(plugin);
	}

	@Override
    public void stop() {
        plugin.shutdown();
    }

	@Override
	public boolean isSupported() {
		return plugin.getPlatform() == 3;
	}

	@Override
	public void start() {
	}

	@Override
    public void onLoad() {
        ((WelsaRaPlugin) plugin.getModule(WelsaRaPlugin.class)).onLoad();
        new LoginQueryListener(plugin).register();
    }
}
