// Stand-in for the Velocity proxy itself (not served by any registry): the ProxyServer the plug-in gets injected,
// with its players, servers, plug-ins, console, events, commands and scheduler. Everything the proxy would show goes
// to standard output as "[tag] text" and is also kept in output() for tests.
package standin;

import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginDescription;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.plugin.meta.PluginDependency;
import com.velocitypowered.api.proxy.ConsoleCommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.config.ProxyConfig;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.proxy.server.ServerInfo;
import com.velocitypowered.api.scheduler.Scheduler;
import com.velocitypowered.api.util.ProxyVersion;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.TranslatableComponent;

public final class VelocityProxy implements ProxyServer {
    private final Map<String, Server> servers = new LinkedHashMap<>();
    private final Map<String, VelocityPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Set<String> ops = ConcurrentHashMap.newKeySet();
    private volatile boolean onlineMode;
    private final List<PluginContainer> plugins = new CopyOnWriteArrayList<>();
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final ExecutorService workers = Executors.newCachedThreadPool(VelocityProxy::daemon);
    private final Console console = new Console();
    private final VelocityEvents events = new VelocityEvents(this);
    private final VelocityCommands commands = new VelocityCommands(this);
    private final VelocityScheduler scheduler = new VelocityScheduler(this);
    // Velocity's form of the version: the release, then the commit and build.
    private final ProxyVersion version = new ProxyVersion("Velocity", "3.3.0-SNAPSHOT (git-standin-b0)");
    private volatile boolean stopped;

    public VelocityProxy() {
        // The server list is fixed to these two names in this order. Velocity builds it from its
        // configuration file.
        for (String name : List.of("lobby", "survival")) {
            servers.put(name, new Server(new ServerInfo(name)));
        }
    }

    // ---- what a test reads ----

    /** Every line printed so far, "[tag] text". */
    public List<String> output() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    /** The texts printed under one tag, e.g. recorded("kick Steve"). */
    public List<String> recorded(String tag) {
        String prefix = "[" + tag + "] ";
        List<String> texts = new ArrayList<>();
        for (String line : output()) {
            if (line.startsWith(prefix)) {
                texts.add(line.substring(prefix.length()));
            }
        }
        return texts;
    }

    public boolean isStopped() {
        return stopped;
    }

    // ---- runner words and console lines ----

    /** One input line: a runner word (join, as, quit, op, tab, online, stop) or else a console command. Waits for it. */
    public void line(String raw) {
        String line = raw.stripLeading();
        if (line.isBlank() || stopped) {
            return;
        }
        int space = line.indexOf(' ');
        String word = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1);
        String name = rest.strip().split(" ", 2)[0];
        String after = rest.strip().contains(" ") ? rest.stripLeading().substring(name.length() + 1) : "";
        switch (word) {
            case "join" -> join(name, after.isBlank() ? "127.0.0.1" : after.strip());
            case "quit" -> quit(name);
            case "online" -> {
                onlineMode = true;
                print("online", "online mode on");
            }
            case "op" -> {
                ops.add(name.toLowerCase(Locale.ROOT));
                print("op " + name, "all permissions granted");
            }
            case "as" -> {
                VelocityPlayer player = online(name);
                if (player != null) {
                    commands.executeAsync(player, stripSlash(after.strip())).join();
                }
            }
            case "tab" -> {
                CommandSource source = name.equalsIgnoreCase("console") ? console : online(name);
                if (source != null) {
                    List<String> s = commands.offerSuggestions(source, stripSlash(after)).join();
                    print("suggest " + name, String.join(", ", s));
                }
            }
            case "stop" -> stop();
            default -> commands.executeAsync(console, stripSlash(line.strip())).join();
        }
    }

    private static String stripSlash(String line) {
        return line.startsWith("/") ? line.substring(1) : line;
    }

    private VelocityPlayer online(String name) {
        VelocityPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        if (player == null) {
            print("error", name + " is not online");
        }
        return player;
    }

    /** A player connects: registered on the proxy, then sent to the first server of the connection order. */
    public void join(String name, String ip) {
        String key = name.toLowerCase(Locale.ROOT);
        VelocityPlayer player = new VelocityPlayer(this, name, ip);
        if (players.putIfAbsent(key, player) != null) {
            print("error", name + " is already online");
            return;
        }
        // No LoginEvent, PostLoginEvent or PlayerChooseInitialServerEvent is fired before this
        // first connection, unlike a login on Velocity.
        connect(player, servers.values().iterator().next());
    }

    /** Sends a player to a server: ServerPreConnectEvent (may deny or redirect), then ServerConnectedEvent. */
    void connect(VelocityPlayer player, Server target) {
        // Once allowed, the move below always succeeds at once with no backend involved, so a
        // failed connection and its KickedFromServerEvent never occur here as they can on
        // Velocity.
        ServerPreConnectEvent event = events.fire(new ServerPreConnectEvent(player, target)).join();
        if (!player.isActive()) {
            return;
        }
        ServerPreConnectEvent.ServerResult result = event.getResult();
        if (!result.isAllowed()) {
            if (player.getCurrentServer().isEmpty()) {
                disconnect(player, "connection to " + target.getServerInfo().getName() + " denied");
            } else {
                print("deny " + player.getUsername(), "connection to " + target.getServerInfo().getName() + " denied");
            }
            return;
        }
        Server to = (Server) result.getServer().get();
        if (to != target) {
            print("redirect " + player.getUsername(), target.getServerInfo().getName() + " -> " + to.getServerInfo().getName());
        }
        Server previous = player.current;
        player.current = to;
        print((previous == null ? "join " : "connect ") + player.getUsername(), to.getServerInfo().getName());
        events.fire(new ServerConnectedEvent(player, to)).join();
    }

    public void quit(String name) {
        VelocityPlayer player = online(name);
        // No DisconnectEvent is fired when a player leaves this way or is kicked through
        // disconnect, unlike on Velocity.
        if (player != null && player.leave()) {
            players.remove(name.toLowerCase(Locale.ROOT), player);
            print("quit " + player.getUsername(), "left the proxy");
        }
    }

    /** A kick; while the player is still logging in (on no server) it is a denial. */
    void disconnect(VelocityPlayer player, String reason) {
        if (!player.leave()) {
            return;
        }
        players.remove(player.getUsername().toLowerCase(Locale.ROOT), player);
        print((player.current == null ? "deny " : "kick ") + player.getUsername(), reason);
    }

    /** The host's shutdown: ProxyShutdownEvent, then the scheduler stops. */
    public synchronized void stop() {
        if (stopped) {
            return;
        }
        events.fire(new ProxyShutdownEvent()).join();
        stopped = true;
        scheduler.shutdown();
        print("velocity", "stopped");
    }

    // ---- output ----

    void print(String tag, String text) {
        synchronized (output) {
            for (String part : text.split("\n", -1)) {
                String line = "[" + tag + "] " + part;
                output.add(line);
                System.out.println(line);
            }
        }
    }

    void error(String what, Throwable t) {
        StringWriter trace = new StringWriter();
        t.printStackTrace(new PrintWriter(trace));
        print("error", what + ": " + trace.toString().stripTrailing());
    }

    static String plain(Component component) {
        StringBuilder text = new StringBuilder();
        appendPlain(text, component);
        return text.toString();
    }

    private static void appendPlain(StringBuilder text, Component component) {
        if (component instanceof TextComponent t) {
            text.append(t.content());
        } else if (component instanceof TranslatableComponent t) {
            text.append(t.key());
        }
        for (Component child : component.children()) {
            appendPlain(text, child);
        }
    }

    static String nameOf(Object source) {
        return source instanceof Player p ? p.getUsername() : "console";
    }

    boolean isOp(String name) {
        return ops.contains(name.toLowerCase(Locale.ROOT));
    }

    ExecutorService workers() {
        return workers;
    }

    static Thread daemon(Runnable r) {
        Thread thread = new Thread(r, "velocity-worker");
        thread.setDaemon(true);
        return thread;
    }

    void addPlugin(PluginContainer container) {
        plugins.add(container);
    }

    // ---- ProxyServer ----

    @Override
    public Collection<Player> getAllPlayers() {
        synchronized (players) {
            return List.copyOf(players.values());
        }
    }

    @Override
    public Optional<Player> getPlayer(String username) {
        return Optional.ofNullable(players.get(username.toLowerCase(Locale.ROOT)));
    }

    @Override
    public Collection<RegisteredServer> getAllServers() {
        return List.copyOf(servers.values());
    }

    @Override
    public Optional<RegisteredServer> getServer(String name) {
        return Optional.ofNullable(servers.get(name.toLowerCase(Locale.ROOT)));
    }

    @Override
    public ConsoleCommandSource getConsoleCommandSource() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return new PluginManager() {
            @Override
            public Optional<PluginContainer> getPlugin(String id) {
                return plugins.stream().filter(c -> c.getDescription().getId().equals(id)).findFirst();
            }

            @Override
            public Collection<PluginContainer> getPlugins() {
                return List.copyOf(plugins);
            }

            @Override
            public Optional<PluginContainer> fromInstance(Object instance) {
                return plugins.stream().filter(c -> c.getInstance().orElse(null) == instance).findFirst();
            }
        };
    }

    @Override
    public EventManager getEventManager() {
        return events;
    }

    @Override
    public CommandManager getCommandManager() {
        return commands;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ProxyConfig getConfiguration() {
        return new ProxyConfig() {
            @Override
            public List<String> getAttemptConnectionOrder() {
                // The connection order is always every registered server in insertion order, not a
                // list read from configuration as on Velocity.
                return List.copyOf(servers.keySet());
            }

            @Override
            public boolean isOnlineMode() {
                // Online mode starts off here and only the runner's online word turns it on,
                // whereas Velocity's default configuration has it on.
                return onlineMode;
            }
        };
    }

    @Override
    public ProxyVersion getVersion() {
        return version;
    }

    // ---- the proxy's own objects ----

    static final class Server implements RegisteredServer {
        private final ServerInfo info;

        Server(ServerInfo info) {
            this.info = info;
        }

        @Override
        public ServerInfo getServerInfo() {
            return info;
        }

        @Override
        public String toString() {
            return info.getName();
        }
    }

    final class Console implements ConsoleCommandSource {
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public void sendMessage(Component message) {
            print("msg console", plain(message));
        }
    }

    /** A loaded plug-in and what its velocity-plugin.json says. */
    static final class Container implements PluginContainer, PluginDescription {
        private final String id;
        private final String name;
        private final String version;
        private final List<PluginDependency> dependencies;
        private volatile Object instance;

        Container(String id, String name, String version, List<PluginDependency> dependencies) {
            this.id = id;
            this.name = name;
            this.version = version;
            this.dependencies = dependencies;
        }

        void setInstance(Object instance) {
            this.instance = instance;
        }

        @Override
        public PluginDescription getDescription() {
            return this;
        }

        @Override
        public Optional<?> getInstance() {
            return Optional.ofNullable(instance);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public Optional<String> getName() {
            return Optional.ofNullable(name);
        }

        @Override
        public Optional<String> getVersion() {
            return Optional.ofNullable(version);
        }

        @Override
        public Collection<PluginDependency> getDependencies() {
            return dependencies;
        }
    }
}
