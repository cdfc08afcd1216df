/*
 * Builds an update-check address at class load. Once enabled, it runs an update check task on a
 * single scheduled thread immediately and then every two days. onDisable shuts that thread down,
 * waits up to one second, and drops the reference.
 */
package welsara;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.Nullable;

public class UpdateCheckScheduler extends PluginModule {
	private static @Nullable String downloadUrl;
	private @Nullable ScheduledExecutorService scheduler;
	private static String[] strings;

	static {
		initStrings();
		try {
			downloadUrl = strings[1];
			// The address is built by concatenating decoded and constant pieces. If any step
			// throws, the trace is printed and downloadUrl keeps whatever had been built up to
			// that point.
			downloadUrl = downloadUrl + Constants.URL_HEAD;
			downloadUrl = downloadUrl + EmptyStrings.EMPTY;
			downloadUrl = downloadUrl + Constants.URL_MIDDLE;
			downloadUrl = downloadUrl + Placeholders.text;
			downloadUrl = downloadUrl + Constants.URL_TAIL;
			downloadUrl = downloadUrl + UrlSuffix.TEXT.replace(strings[2], strings[3]);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public UpdateCheckScheduler(PlatformPlugin plugin) {
		super(plugin);
	}

	@Override
    public void onDisable() {
        ScheduledExecutorService tmp = this.scheduler;
        if (tmp != null) {
            try {
                tmp.shutdown();
                // Waits at most one second. A failure or interrupt here is printed, and the field
                // is still cleared afterwards.
                tmp.awaitTermination(1L, TimeUnit.SECONDS);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        this.scheduler = null;
    }

    @Override
    public void onEnable() {
		PlatformPlugin plugin = this.plugin;
		((WelsaRaPlugin) plugin.getModule(WelsaRaPlugin.class)).onEnable();
        String url = downloadUrl;
        // With a null or empty address, no scheduler is created and nothing is scheduled.
        if (url != null && !url.isEmpty()) {
            scheduler = Executors.newScheduledThreadPool(1, plugin.getExecutor().getThreadFactory());
            Object[] args = {url, plugin};
            scheduler.scheduleAtFixedRate(new UpdateCheckTask(args), 0L, 2L, TimeUnit.DAYS);
            // The task holds its own copy in args. After scheduling, the field is replaced, so
            // getDownloadUrl no longer returns the address the task uses.
            downloadUrl = strings[0];
        }
	}

	// The address the update check asks.
	public static String getDownloadUrl() {
		// Before onEnable schedules the check, this is the built address; afterwards, it is the
		// replacement value.
		return downloadUrl;
	}

	private static final void initStrings() {
		strings = new String[]{StringDecoder.decode("", 907516342),
				StringDecoder.decode("", 1754775042),
				StringDecoder.decode("", -1516610241),
				StringDecoder.decode("", -1624326644)};
	}
}
