// Stand-in for a Bukkit/Paper game server, which no registry serves: it loads the plug-in named by plugin.yml on the
// classpath, runs its hooks, its events, commands and scheduler, and turns console lines and runner words into what a
// server and its clients do. Everything it shows goes to standard output, one prefixed line each, and is also kept
// in `output` for tests in the same process.
package standin;

import io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler;
import io.papermc.paper.threadedregions.scheduler.RegionScheduler;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The stand-in server. Console lines: a runner word, else a command dispatched as the console.
 * Runner words: join NAME [IP], quit NAME, as NAME COMMANDLINE (leading '/' optional), chat NAME TEXT,
 * tab NAME|console LINE, op NAME, perm NAME PERMISSION, online (the server's online mode; offline until then), stop.
 * Output prefixes: [server] [log NAME] [error] [console] [message NAME] [deny NAME] [join NAME]
 * [quit NAME] [command NAME] [command-cancelled NAME] [chat NAME] [chat-cancelled NAME] [tab NAME]
 * [plugin-message NAME] [runner].
 */
public final class BukkitRunner implements Server, PluginManager, BukkitScheduler, ServicesManager, Messenger,
        GlobalRegionScheduler, RegionScheduler {
    private static volatile BukkitRunner current;

    /** Every line shown, in order. */
    public final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final File serverFolder;
    private volatile Thread mainThread;
    private final ScheduledThreadPoolExecutor main = new ScheduledThreadPoolExecutor(1, r -> {
        mainThread = new Thread(r, "Server thread");
        mainThread.setDaemon(true);
        return mainThread;
    });
    private final ScheduledThreadPoolExecutor async = new ScheduledThreadPoolExecutor(4, r -> {
        Thread t = new Thread(r, "Async task");
        t.setDaemon(true);
        return t;
    });
    private final AtomicInteger taskIds = new AtomicInteger();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, BukkitPlayer> online = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<UUID, String> knownNames = Collections.synchronizedMap(new HashMap<>());
    private final Set<String> ops = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, Set<String>> granted = Collections.synchronizedMap(new HashMap<>());
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = Collections.synchronizedMap(new HashMap<>());
    private final Set<String> channels = Collections.synchronizedSet(new HashSet<>());
    private final ConsoleCommandSender console = new Console();
    private JavaPlugin plugin;
    private boolean enabled;
    private volatile boolean stopped;
    private volatile boolean onlineMode;

    private BukkitRunner(File serverFolder) {
        this.serverFolder = serverFolder;
        main.prestartAllCoreThreads();
    }

    public static void main(String[] args) throws Exception {
        BukkitRunner server = start(new File("run/bukkit"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!server.stopped && (line = in.readLine()) != null) {
            server.line(line);
        }
        server.stop();
        System.exit(0);
    }

    /** Starts a server in serverFolder (the plug-in's data folder is serverFolder/plugins/NAME): load, onLoad, onEnable. */
    public static BukkitRunner start(File serverFolder) {
        BukkitRunner server = new BukkitRunner(serverFolder);
        current = server;
        Bukkit.setServer(server);
        server.onMain(() -> {
            server.load();
            return null;
        });
        return server;
    }

    /** The server last started. */
    public static BukkitRunner server() {
        return current;
    }

    private void load() throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = BukkitRunner.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("no plugin.yml on the classpath");
            }
            description = new PluginDescriptionFile(in);
        }
        String name = description.getName();
        File dataFolder = new File(serverFolder, "plugins/" + name);
        // The data folder is created before the plug-in is constructed; Bukkit leaves that folder
        // to the plug-in, which has to create it itself.
        dataFolder.mkdirs();
        print("[server] Loading " + name + " " + description.getVersion() + " (" + description.getMain() + ") in " + dataFolder);
        plugin = JavaPluginLoader.load(this, description, dataFolder, pluginLogger(name));
        plugins.add(plugin);
        plugin.onLoad();
        registerCommands(description);
        print("[server] Enabling " + name);
        try {
            enabled = true;
            plugin.onEnable();
        } catch (Throwable t) {
            error("Error occurred while enabling " + name, t);
            disable();
        }
        print("[server] Done");
    }

    private void registerCommands(PluginDescriptionFile description) {
        String prefix = description.getName().toLowerCase(Locale.ENGLISH) + ":";
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
            Map<String, Object> body = e.getValue();
            PluginCommand command = new PluginCommand(e.getKey(), plugin);
            Object aliases = body.get("aliases");
            List<String> aliasList = new ArrayList<>();
            if (aliases instanceof List) {
                for (Object a : (List<?>) aliases) {
                    aliasList.add(String.valueOf(a));
                }
            } else if (aliases != null) {
                aliasList.add(aliases.toString());
            }
            command.setPermission(body.get("permission") == null ? null : body.get("permission").toString());
            command.setPermissionMessage(body.get("permission-message") == null ? null : body.get("permission-message").toString());
            command.setUsage(body.get("usage") == null ? null : body.get("usage").toString());
            List<String> labels = new ArrayList<>();
            labels.add(e.getKey());
            labels.addAll(aliasList);
            for (String label : labels) {
                String l = label.toLowerCase(Locale.ENGLISH);
                commands.putIfAbsent(l, command);
                commands.putIfAbsent(prefix + l, command);
            }
        }
    }

    private Logger pluginLogger(String name) {
        Logger logger = new Logger(name, null) {
        };
        logger.setUseParentHandlers(false);
        SimpleFormatter formatter = new SimpleFormatter();
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord r) {
                print("[log " + name + "] " + r.getLevel() + " " + formatter.formatMessage(r) + (r.getThrown() == null ? "" : ": " + r.getThrown()));
                if (r.getThrown() != null) {
                    r.getThrown().printStackTrace();
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    // ---- lines ----

    /** Handles one console line (a runner word or a console command) and waits for its main-thread part. */
    public void line(String raw) {
        String line = raw.strip();
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split("\\s+", 3);
        String word = words[0].toLowerCase(Locale.ENGLISH);
        try {
            switch (word) {
                case "join":
                    join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
                    break;
                case "quit":
                    BukkitPlayer quitting = player(words[1]);
                    onMain(() -> {
                        disconnect(quitting, "[quit " + words[1] + "]");
                        return null;
                    });
                    break;
                case "as":
                    BukkitPlayer typing = player(words[1]);
                    onMain(() -> playerCommand(typing, words[2]));
                    break;
                case "chat":
                    chat(player(words[1]), words[2]);
                    break;
                case "tab":
                    CommandSender completing = "console".equalsIgnoreCase(words[1]) ? console : player(words[1]);
                    String[] typed = raw.stripLeading().split("\\s+", 3); // a trailing space starts a new argument
                    onMain(() -> tab(completing, typed.length > 2 ? typed[2] : ""));
                    break;
                case "op":
                    ops.add(words[1].toLowerCase(Locale.ENGLISH));
                    print("[server] Made " + words[1] + " a server operator");
                    break;
                case "online":
                    onlineMode = true;
                    print("[server] Online mode on");
                    break;
                case "perm":
                    granted.computeIfAbsent(words[1].toLowerCase(Locale.ENGLISH), k -> Collections.synchronizedSet(new HashSet<>())).add(words[2]);
                    print("[server] Gave " + words[1] + " " + words[2]);
                    break;
                case "stop":
                    stop();
                    break;
                default:
                    String command = line.startsWith("/") ? line.substring(1) : line;
                    onMain(() -> {
                        if (!dispatch(console, command)) {
                            console.sendMessage("Unknown command: " + command.split(" ")[0]);
                        }
                        return null;
                    });
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            print("[runner] missing argument in: " + line);
        } catch (NotOnline e) {
            print("[runner] " + e.getMessage());
        } catch (Exception e) {
            error("Line failed: " + line, e.getCause() != null ? e.getCause() : e);
        }
    }

    private BukkitPlayer player(String name) {
        BukkitPlayer p = online.get(name.toLowerCase(Locale.ENGLISH));
        if (p == null) {
            throw new NotOnline(name + " is not online");
        }
        return p;
    }

    /** Pre-login on the calling thread (never the main thread in the runner), then login and join on the main thread. */
    private void join(String name, String ip) throws Exception {
        if (online.containsKey(name.toLowerCase(Locale.ENGLISH))) {
            print("[runner] " + name + " is already online");
            return;
        }
        // Every player gets the offline-mode UUID made from the name, even after the online word;
        // in online mode Bukkit gives each player the account UUID from authentication.
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        InetAddress address = InetAddress.getByName(ip);
        AsyncPlayerPreLoginEvent pre = new AsyncPlayerPreLoginEvent(name, address, id);
        callEvent(pre);
        if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            print("[deny " + name + "] " + pre.getLoginResult() + ": " + pre.getKickMessage());
            return;
        }
        onMain(() -> {
            // The socket address always has port 0; Bukkit reports the port the client connected
            // from.
            BukkitPlayer p = new BukkitPlayer(this, name, id, new InetSocketAddress(address, 0));
            PlayerLoginEvent login = new PlayerLoginEvent(p);
            callEvent(login);
            if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
                print("[deny " + name + "] " + login.getResult() + ": " + login.getKickMessage());
                return null;
            }
            online.put(name.toLowerCase(Locale.ENGLISH), p);
            knownNames.put(id, name);
            print("[join " + name + "] " + address.getHostAddress());
            callEvent(new PlayerJoinEvent(p));
            return null;
        });
    }

    private Void playerCommand(BukkitPlayer p, String typed) {
        String message = typed.startsWith("/") ? typed : "/" + typed;
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, message);
        callEvent(event);
        if (event.isCancelled()) {
            print("[command-cancelled " + p.getName() + "] " + event.getMessage());
            return null;
        }
        print("[command " + p.getName() + "] " + event.getMessage());
        String command = event.getMessage().substring(1);
        if (!dispatch(p, command)) {
            p.sendMessage("Unknown command: " + command.split(" ")[0]);
        }
        return null;
    }

    /** The chat event runs on the calling thread (off the main thread, as on the host). */
    private void chat(BukkitPlayer p, String text) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, text, new LinkedHashSet<>(getOnlinePlayers()));
        callEvent(event);
        if (event.isCancelled()) {
            print("[chat-cancelled " + p.getName() + "] " + event.getMessage());
            return;
        }
        print("[chat " + p.getName() + "] " + event.getMessage());
        for (Player r : event.getRecipients()) {
            // Each recipient always gets "<name> text"; Bukkit builds the line from the event's
            // format string, which listeners can change.
            r.sendMessage("<" + p.getName() + "> " + event.getMessage());
        }
    }

    /** Completes a typed line ("label args..."), as the client's tab key asks the host. */
    public List<String> tab(CommandSender sender, String typed) {
        String[] parts = (typed.startsWith("/") ? typed.substring(1) : typed).split(" ", -1);
        List<String> result = new ArrayList<>();
        if (parts.length == 1) {
            // Lists every matching label, prefixed ones too, with no permission check; Bukkit's
            // command map leaves out commands the sender lacks permission for.
            for (String label : commands.keySet()) {
                if (label.startsWith(parts[0].toLowerCase(Locale.ENGLISH))) {
                    result.add(label);
                }
            }
            Collections.sort(result);
        } else {
            PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ENGLISH));
            if (command != null && (command.getPermission() == null || sender.hasPermission(command.getPermission()))) {
                result = command.tabComplete(sender, parts[0].toLowerCase(Locale.ENGLISH), Arrays.copyOfRange(parts, 1, parts.length));
            }
        }
        print("[tab " + sender.getName() + "] " + String.join(", ", result));
        return result;
    }

    /** Runs "label args..." for sender; false if no command has that label. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        String label = parts[0].toLowerCase(Locale.ENGLISH);
        PluginCommand command = commands.get(label);
        if (command == null) {
            return false;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable t) {
            error("Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getName(), t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** Takes the player off the server and shows line. */
    void disconnect(BukkitPlayer p, String line) {
        // Leaving only removes the player and prints the line; no PlayerQuitEvent is fired, unlike
        // Bukkit, which fires one when a player leaves.
        if (online.remove(p.getName().toLowerCase(Locale.ENGLISH), p)) {
            print(line);
        }
    }

    /** Shutdown: the plug-in's onDisable on the main thread, then its tasks and listeners go. */
    public void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        print("[server] Stopping");
        onMain(() -> {
            disable();
            return null;
        });
        main.shutdownNow();
        async.shutdownNow();
        print("[server] Stopped");
    }

    private void disable() {
        if (enabled) {
            enabled = false;
            print("[server] Disabling " + plugin.getName());
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                error("Error occurred while disabling " + plugin.getName(), t);
            }
        }
        cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    // ---- recording, for tests ----

    /** Shows a line (continuation lines repeat its [tag]) and keeps it in output. Stack traces go to standard error. */
    public void print(String line) {
        int tag = line.indexOf("] ") + 2;
        synchronized (output) {
            output.add(line);
            System.out.println(tag < 2 ? line : line.replace("\n", "\n" + line.substring(0, tag)));
            System.out.flush();
        }
    }

    void error(String message, Throwable t) {
        print("[error] " + message + ": " + t);
        t.printStackTrace();
    }

    /** The rest of each shown line that starts with prefix, e.g. lines("[message Steve] "). */
    public List<String> lines(String prefix) {
        List<String> out = new ArrayList<>();
        synchronized (output) {
            for (String l : output) {
                if (l.startsWith(prefix)) {
                    out.add(l.substring(prefix.length()));
                }
            }
        }
        return out;
    }

    /** Waits up to millis for a shown line that starts with prefix; returns it or null. */
    public String waitFor(String prefix, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            List<String> found = lines(prefix);
            if (!found.isEmpty()) {
                return prefix + found.get(0);
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    private <T> T onMain(Callable<T> c) {
        try {
            return isPrimaryThread() ? c.call() : main.submit(c).get();
        } catch (ExecutionException e) {
            throw new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    boolean hasPermission(String name, String permission) {
        String key = name.toLowerCase(Locale.ENGLISH);
        // Ops get every permission and others only what perm granted; plugin.yml permission
        // defaults are not applied, whereas on Bukkit ops get only permissions whose default is
        // true or op, and every player gets those whose default is true.
        return ops.contains(key) || granted.getOrDefault(key, Set.of()).contains(permission);
    }

    boolean isOnline(BukkitPlayer p) {
        return online.get(p.getName().toLowerCase(Locale.ENGLISH)) == p;
    }

    // ---- Server ----

    // Paper's form: game version, build and commit, then the game version again.
    @Override
    public String getVersion() {
        // A fixed version string; a real server reports its own build.
        return "1.21.4-DEV-standin (MC: 1.21.4)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.21.4-R0.1-SNAPSHOT";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // Returns a snapshot that later joins and quits leave unchanged and that callers can
        // modify; Bukkit returns an unmodifiable live view of the online players.
        synchronized (online) {
            return new ArrayList<>(online.values());
        }
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        synchronized (online) {
            for (BukkitPlayer p : online.values()) {
                if (p.getUniqueId().equals(id)) {
                    return p;
                }
            }
        }
        return new BukkitPlayer(this, knownNames.get(id), id, null);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public Messenger getMessenger() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ENGLISH));
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public boolean getOnlineMode() {
        return onlineMode;
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    @Override
    public GlobalRegionScheduler getGlobalRegionScheduler() {
        return this;
    }

    @Override
    public RegionScheduler getRegionScheduler() {
        return this;
    }

    // ---- PluginManager ----

    @Override
    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        HandlerList.register(listener, owner);
    }

    @Override
    public void callEvent(Event event) {
        HandlerList.call(event, this::error);
    }

    // ---- BukkitScheduler, Folia schedulers ----

    private BukkitTask schedule(Plugin owner, Runnable r, long delay, long period, ScheduledExecutorService on) {
        Task task = new Task(owner, period > 0);
        Runnable body = () -> {
            try {
                r.run();
            } catch (Throwable t) {
                error("Task #" + task.id + " for " + owner.getName() + " generated an exception", t);
            } finally {
                if (!task.repeating) {
                    tasks.remove(task);
                }
            }
        };
        tasks.add(task);
        // A tick is always 50 ms of wall time here, so delays and periods never stretch as they do
        // on a server whose ticks run long.
        long start = Math.max(0, delay) * 50;
        task.future = period > 0 ? on.scheduleAtFixedRate(body, start, period * 50, TimeUnit.MILLISECONDS)
                : on.schedule(body, start, TimeUnit.MILLISECONDS);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin owner, Runnable task) {
        return schedule(owner, task, 0, 0, main);
    }

    @Override
    public BukkitTask runTaskLater(Plugin owner, Runnable task, long delay) {
        return schedule(owner, task, delay, 0, main);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin owner, Runnable task, long delay, long period) {
        return schedule(owner, task, delay, Math.max(1, period), main);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin owner, Runnable task, long delay) {
        return schedule(owner, task, delay, 0, async);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin owner, Runnable task, long delay, long period) {
        return schedule(owner, task, delay, Math.max(1, period), async);
    }

    @Override
    public <T> Future<T> callSyncMethod(Plugin owner, Callable<T> task) {
        return main.submit(task);
    }

    @Override
    public void cancelTasks(Plugin owner) {
        for (Task t : tasks) {
            if (t.owner == owner) {
                t.cancel();
            }
        }
    }

    @Override
    public void execute(Plugin owner, Runnable run) {
        // Runs as runTask on the one main thread; Folia runs global tasks on its own global region
        // thread.
        runTask(owner, run);
    }

    @Override
    public void execute(Plugin owner, Location location, Runnable run) {
        // The location is ignored and the task goes to the one main thread; Folia runs it on the
        // thread of the region that owns the location.
        runTask(owner, run);
    }

    private final class Task implements BukkitTask {
        final int id = taskIds.incrementAndGet();
        final Plugin owner;
        final boolean repeating;
        volatile Future<?> future;

        Task(Plugin owner, boolean repeating) {
            this.owner = owner;
            this.repeating = repeating;
        }

        @Override
        public void cancel() {
            if (future != null) {
                future.cancel(false);
            }
            tasks.remove(this);
        }
    }

    // ---- ServicesManager, Messenger ----

    @Override
    public <T> void register(Class<T> service, T provider, Plugin owner, ServicePriority priority) {
        RegisteredServiceProvider<?> old = services.get(service);
        // Keeps one provider per service, replaced only by one of equal or higher priority;
        // Bukkit's services manager keeps every registration and hands out the highest-priority
        // one.
        if (old == null || old.getPriority().compareTo(priority) <= 0) {
            services.put(service, new RegisteredServiceProvider<>(provider, priority));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin owner, String channel) {
        return channels.contains(owner.getName() + " " + channel);
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin owner, String channel) {
        // Stores the channel name as given, with no format check; Bukkit's messenger checks the
        // name and throws IllegalArgumentException on a malformed one.
        channels.add(owner.getName() + " " + channel);
    }

    private static final class NotOnline extends RuntimeException {
        NotOnline(String message) {
            super(message);
        }
    }

    private final class Console implements ConsoleCommandSender {
        @Override
        public void sendMessage(String message) {
            print("[console] " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    }
}
