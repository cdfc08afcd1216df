/*
 * Connects the platform plugin interface to a Fabric dedicated server. onInitializeServer
 * registers the plugin, builds its info and logger, and hooks the server starting and stopping
 * events. The starting hook stores the MinecraftServer, looks up the mod container, probes for an
 * optional permissions class and then calls start, while the stopping hook calls disable. Config,
 * modules, the sender cache, the executor and the lifecycle flags live in the shared
 * ModuleManager, to which most methods delegate. Delays and periods are given in ticks and turned
 * into milliseconds at 50 per tick, and methods that touch the server need the starting event to
 * have fired.
 */
package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_155;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricPlugin
implements DedicatedServerModInitializer,
PlatformPlugin {
    private static final Logger LOGGER;
    private PluginInfo pluginInfo;
    private java.util.logging.Logger julLogger;
    private ModContainer modContainer;
    private SchedulerHolder scheduler;
    private MinecraftServer server;
    /**
     * Owns the config, module list, command module, sender cache, executor and the started,
     * starting and stopping flags read by the methods below.
     */
    private final ModuleManager state = new ModuleManager(this);
    private final FabricTextSerializer cache = new FabricTextSerializer();
    /**
     * Set true only when the class named by strings[1] loads during server start.
     */
    private boolean permissionsApiPresent = false;
    /**
     * Filled once by the static initializer; the entries hold the config file name, the probed
     * class name, and log and exception message text.
     */
    private static String[] strings;

    @Override
    public void shutdownScheduler() {
        // The holder is only assigned in start, so this needs start to have run first.
        this.scheduler.shutdown();
    }

    @Override
    public ConfigSection getConfigFile() {
        return this.state.config;
    }

    @Override
    public PluginModule[] scanModules() {
        return this.state.scanModules();
    }

    @Override
    public void disable() {
        this.state.stop();
    }

    @Override
    public boolean enableModule(PluginModule module) {
        // A module is registered as sender provider or command module only if enable returns true,
        // and one module can fill both roles.
        boolean enabled = module.enable();
        if (enabled) {
            if (module instanceof SenderProvider) {
                this.setProvider((SenderProvider)module);
            }
            if (module instanceof BrigadierCommandModule) {
                this.setCommandModule((CommandModule)module);
            }
        }
        return enabled;
    }

    @Override
    public ServiceLocator getServiceLocator() {
        return this.state.serviceLocator;
    }

    @Override
    public CommandModule getCommandModule() {
        return this.state.commandModule;
    }

    @Override
    public void setCommandModule(CommandModule commandModule) {
        this.state.commandModule = commandModule;
    }

    @Override
    public Sender getCurrentSender() {
        return this.state.current;
    }

    @Override
    public PluginModule getModule(Class clz) {
        return this.state.getModule(clz);
    }

    @Override
    public PluginModule[] getModules() {
        return this.state.modules;
    }

    @Override
    public String getName() {
        return this.pluginInfo.getName();
    }

    @Override
    public int getOnlineCount() {
        return this.state.getOnlineCount();
    }

    @Override
    public Sender[] getOnlineUsers() {
        return this.state.getOnlineUsers();
    }

    @Override
    public Map getSenderCache() {
        return this.state.senders;
    }

    @Override
    public ThreadPoolExecutor getExecutor() {
        // The current executor is kept when it exists and is not shut down. It is also kept when
        // neither started nor starting is set, in which case it may be null or shut down. Only a
        // missing or shut-down executor during an active lifecycle makes ModuleManager build a new
        // one.
        ThreadPoolExecutor executor = this.state.executor;
        boolean hasExecutor = executor != null && !executor.isShutdown();
        boolean isLifecycleActive = this.state.started.get() || this.state.starting.get();
        if (hasExecutor || !isLifecycleActive) {
            return executor;
        }
        ThreadFactoryBuilder builder = this.state.createThreadFactory();
        return this.state.createExecutor(builder);
    }

    @Override
    public long getUptime() {
        return this.state.getUptime();
    }

    @Override
    public final byte getPlatformId() {
        return 3;
    }

    @Override
    public String getVersion() {
        return this.pluginInfo.getVersion();
    }

    @Override
    public Sender getConsoleSender() {
        return this.getSender(this.server.method_3739());
    }

    @Override
    public ConfigSection loadConfigFile() {
        // Reads the file named by strings[0] inside the data folder and keeps the result in the
        // manager so getConfigFile returns it.
        ConfigSection cs = this.loadConfig(new File(this.getDataFolder(), strings[0]));
        this.state.config = cs;
        return cs;
    }

    @Override
    public File getDataFolder() {
        // A plugin id of abc gives the folder abc under Fabric's config directory.
        return FabricLoader.getInstance().getConfigDir().resolve(this.pluginInfo.getId()).toFile();
    }

    public int getProtocolVersion() {
        return class_155.method_31372();
    }

    @Override
    public java.util.logging.Logger getLogger() {
        return this.julLogger;
    }

    @Override
    public void start() {
        // A new scheduler holder is made before the manager starts, so getScheduler has one during
        // and after startup.
        this.scheduler = new SchedulerHolder();
        this.state.start();
    }

    @Override
    public boolean isStopping() {
        return this.state.stopping.get();
    }

    @Override
    public boolean isEnabled() {
        return this.state.started.get();
    }

    @Override
    public boolean isRunning() {
        return this.state.running;
    }

    @Override
    public ConfigSection loadConfig(File file) {
        return this.state.fileLoader.load(this, file);
    }

    public ScheduledExecutorService getScheduler() {
        return this.scheduler.getScheduler(this.state);
    }

    @Override
    public boolean isOnlineMode() {
        return this.server.method_3828();
    }

    @Override
    public boolean isOnServerThread() {
        return this.server.method_18854();
    }

    @Override
    public boolean isProxy() {
        return false;
    }

    /**
     * An absent player manager yields an empty list instead of null.
     */
    public List getOnlinePlayers() {
        class_3324 playerManager = this.getServer().method_3760();
        if (playerManager == null) {
            return Collections.emptyList();
        }
        return playerManager.method_14571();
    }

    public void onInitializeServer() {
        // Steps run in order: the plugin is published first, pluginInfo is built before its id
        // names the logger, and the hooks are registered before the manager is initialised.
        PluginHolder.defaults.setPlugin(this);
        this.pluginInfo = new PluginInfo(ServiceLocator.locate(PluginInfo.class));
        String pluginId = this.pluginInfo.getId();
        this.julLogger = new PrefixedLogger(LoggerFactory.getLogger(pluginId), pluginId);
        ServerLifecycleEvents.SERVER_STARTING.register(this::onServerStarting);
        ServerLifecycleEvents.SERVER_STOPPING.register(this::onServerStopping);
        this.state.init();
    }

    private final void onServerStarting(MinecraftServer server) {
        this.server = server;
        // Stays null when no mod with the plugin id is loaded.
        this.modContainer = FabricLoader.getInstance().getModContainer(this.pluginInfo.getId()).orElse(null);
        try {
            // Loading succeeds only if the class is on the classpath; otherwise a warning is
            // logged and startup goes on without it.
            Class.forName(strings[1]);
            this.permissionsApiPresent = true;
        }
        catch (ClassNotFoundException ex) {
            this.julLogger.warning(strings[2]);
        }
        this.start();
    }

    private final void onServerStopping(MinecraftServer server) {
        this.disable();
    }

    @Override
    public void disposeResources(@Nullable Marker[] resources) {
        // A null array does nothing, and entries that are not Disposable are skipped.
        if (resources == null) {
            return;
        }
        for (Marker resource : resources) {
            if (!(resource instanceof Disposable)) continue;
            ((Disposable)resource).dispose();
        }
    }

    @Override
    public boolean registerIfPresent(String name, Marker[] resource) {
        return this.state.registerIfPresent(name, resource);
    }

    @Override
    public void runSync(Runnable r) {
        this.server.method_19537(r);
    }

    @Override
    public void runSyncLater(Runnable r, long delay) {
        // The delay is spent on the scheduler thread, then r is handed to the server thread
        // through runSync.
        this.runAsyncLater(() -> this.runSync(r), delay);
    }

    @Override
    public void runAsync(Runnable r) {
        this.getExecutor().execute(r);
    }

    @Override
    public void runAsyncLater(Runnable r, long delay) {
        // Only negative delays are refused; zero schedules the task with no wait.
        if (delay < 0L) {
            throw new IllegalArgumentException(strings[3] + delay);
        }
        try {
            // Ticks become milliseconds, so a delay of 20 waits 1000 ms.
            this.getScheduler().schedule(r, delay * 50L, TimeUnit.MILLISECONDS);
        }
        catch (RejectedExecutionException ex) {
            this.handleSchedulingFailure(ex);
        }
    }

    @Override
    public void runTask(Runnable r) {
        this.runAsync(r);
    }

    @Override
    public void runSyncTimer(Runnable r, long delay, long period) {
        // Each run of the timer only passes r to the server thread, so r itself always runs there.
        this.runAsyncTimer(() -> this.runSync(r), delay, period);
    }

    @Override
    public void runAsyncTimer(Runnable r, long delay, long period) {
        try {
            // Delay and period are ticks times 50 ms. A period of zero or less makes
            // scheduleAtFixedRate throw IllegalArgumentException, which is not caught here.
            this.getScheduler().scheduleAtFixedRate(r, delay * 50L, period * 50L, TimeUnit.MILLISECONDS);
        }
        catch (RejectedExecutionException ex) {
            this.handleSchedulingFailure(ex);
        }
    }

    private final void handleSchedulingFailure(Exception ex) {
        // While the manager is starting, a rejected schedule is only logged; at any other time the
        // original exception is rethrown unchecked.
        if (!this.state.starting.get()) {
            throw sneakyThrow(ex);
        }
        this.getLogger().warning(strings[4]);
    }

    @Override
    public void writeToDataFolder(String message) {
        ConfigSection.extractResource(this.getDataFolder(), message, false);
    }

    @Override
    public void setFileLoader(FileLoader loader) {
        this.state.fileLoader = loader;
    }

    @Override
    public void setProvider(SenderProvider provider) {
        this.state.provider = provider;
    }

    @Override
    public void onLoad() {
    }

    // Fabric's events cannot be unregistered
    @Override
    public void stopServices() {
    }

    @Override
    public String getEnvironment() {
        return this.server.method_3827();
    }

    @Override
    public void registerResources(@Nullable Marker[] resources) {
    }

    @Override
    public Sender removeSender(Object key) {
        // Keys are normalised exactly as in getSender so that an entry cached there is found here.
        // A class_3222 is first replaced by its method_64396 value, then a class_2168 maps to
        // method_9214 and anything else to toString.
        if (key instanceof class_3222) {
            key = ((class_3222)key).method_64396();
        }
        String key2 = key instanceof class_2168 ? ((class_2168)key).method_9214() : key.toString();
        return (Sender)this.state.senders.remove(key2);
    }

    @Override
    public Sender getSender(Object key) {
        Map cache = this.state.senders;
        if (key instanceof class_3222) {
            key = ((class_3222)key).method_64396();
        }
        String key2 = key instanceof class_2168 ? ((class_2168)key).method_9214() : key.toString();
        Sender entry = (Sender)cache.get(key2);
        // The cached entry is reused only if its handle is the very same object as the normalised
        // key. An equal but different object, or a miss, gets a fresh FabricSender, and the cache
        // is trimmed before the new entry goes in.
        if (entry == null || entry.getHandle() != key) {
            entry = new FabricSender(this, key);
            this.state.trimCache();
            cache.put(key2, entry);
        }
        return entry;
    }

    public ModContainer getModContainer() {
        return this.modContainer;
    }

    public MinecraftServer getServer() {
        return this.server;
    }

    public ModuleManager getState() {
        return this.state;
    }

    public FabricTextSerializer getCache() {
        return this.cache;
    }

    public boolean isPermissionsApiPresent() {
        return this.permissionsApiPresent;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -278513992), StringDecoder.decode("", 149699833), StringDecoder.decode("", -1251058270), StringDecoder.decode("", -1155808927), StringDecoder.decode("", -1266100580)};
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Strings are filled before anything else in the class can read them.
        FabricPlugin.initStrings();
        LOGGER = LoggerFactory.getLogger(FabricPlugin.class);
    }
}
