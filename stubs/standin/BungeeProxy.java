// Stand-in for the BungeeCord proxy program itself: the ProxyServer implementation that the real
// bungeecord-api leaves abstract. Events, commands and the plugin list go through the real PluginManager;
// this class holds the servers, the listener, the online players and the console, and prints (and records)
// what the proxy would show: kicks, denials, messages, plugin messages, server switches and log lines.
package standin;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.AsyncEvent;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.event.TabCompleteEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import net.md_5.bungee.protocol.ProtocolConstants;

/**
 * Logins, server switches and tab completion run synchronously on the calling thread without any
 * network: client addresses get ports counted up from 50000, and a server connection succeeds as
 * soon as its events allow it.
 */
public class BungeeProxy extends ProxyServer {
    /** Every line printed, in order, as printed ("[kind who] text"). */
    public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    final File pluginsFolder;
    final Logger logger;
    final PluginManager pluginManager;
    final BungeeScheduler scheduler = new BungeeScheduler();
    final BungeeConsole console = new BungeeConsole(this);
    final Map<String, ServerInfo> servers = new LinkedHashMap<>();
    final ListenerInfo listener;
    final BungeeConfig config = new BungeeConfig(this);
    final Map<String, BungeePlayer> players = new ConcurrentHashMap<>();
    final Set<String> ops = ConcurrentHashMap.newKeySet();
    final List<Plugin> plugins = new ArrayList<>();
    boolean exitOnStop;
    private boolean stopped;
    private int nextPort = 50000;

    public BungeeProxy(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        this.logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        // built before the handler is added: its only log line is that it cannot load plugin libraries
        this.pluginManager = new PluginManager(this);
        logger.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                String text = formatter.formatMessage(record);
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    text = text + "\n" + trace.toString().stripTrailing();
                }
                print("log", record.getLevel().getName(), text);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        servers.put("lobby", new BungeeServerInfo(this, "lobby", new InetSocketAddress("127.0.0.1", 25565)));
        servers.put("survival", new BungeeServerInfo(this, "survival", new InetSocketAddress("127.0.0.1", 25566)));
        this.listener = new ListenerInfo(new InetSocketAddress("0.0.0.0", 25577), "", 100, 60,
                List.of("lobby", "survival"), false, Map.of(), "GLOBAL_PING", false, false, 25577, false, false);
    }

    // ---- output -------------------------------------------------------------------------------------

    /** Prints "[kind who] text" (one line per line of text) and records it. */
    void print(String kind, String who, String text) {
        String prefix = "[" + kind + (who == null ? "" : " " + who) + "] ";
        synchronized (lines) {
            for (String part : String.valueOf(text).split("\n", -1)) {
                lines.add(prefix + part);
                System.out.println(prefix + part);
            }
        }
    }

    static String plain(BaseComponent... components) {
        return components == null ? "" : BaseComponent.toPlainText(components);
    }

    static String plain(String legacy) {
        return ChatColor.stripColor(legacy);
    }

    /** The texts printed under "[kind who] ", e.g. texts("kick", "Steve"); who may be null for "[kind] ". */
    public List<String> texts(String kind, String who) {
        String prefix = "[" + kind + (who == null ? "" : " " + who) + "] ";
        List<String> found = new ArrayList<>();
        synchronized (lines) {
            for (String line : lines) {
                if (line.startsWith(prefix)) {
                    found.add(line.substring(prefix.length()));
                }
            }
        }
        return found;
    }

    /** Waits until no one-shot scheduler task is pending or running; false on timeout. */
    public boolean awaitTasks(long millis) {
        return scheduler.awaitIdle(millis);
    }

    // ---- runner words ----------------------------------------------------------------------------

    /** One input line: a runner word (join, as, tab, quit, op, stop) or a console command. */
    public void line(String input) {
        String line = input.trim();
        if (line.isEmpty()) {
            return;
        }
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "join":
                if (words.length < 2) {
                    print("runner", null, "usage: join <name> [ip]");
                } else {
                    join(words[1], words.length > 2 ? words[2].trim() : "127.0.0.1");
                }
                return;
            case "as":
                if (words.length < 3) {
                    print("runner", null, "usage: as <name> <command line>");
                } else {
                    as(words[1], words[2]);
                }
                return;
            case "tab":
                if (words.length < 3) {
                    print("runner", null, "usage: tab <name|console> <line>");
                } else {
                    tab(words[1], input.stripLeading().split("\\s+", 3)[2]); // a trailing space starts a new argument
                }
                return;
            case "quit":
                if (words.length < 2) {
                    print("runner", null, "usage: quit <name>");
                } else {
                    quit(words[1]);
                }
                return;
            case "op":
                if (words.length < 2) {
                    print("runner", null, "usage: op <name>");
                } else {
                    ops.add(words[1].toLowerCase(Locale.ROOT));
                    print("op", words[1], "all permissions granted");
                }
                return;
            case "stop":
                stop();
                return;
            default:
                if (!pluginManager.dispatchCommand(console, line)) {
                    console.sendMessage(getTranslation("command_not_found"));
                }
        }
    }

    /** A client connects: pre-login, login, post-login, then the connection to the first priority server. */
    public BungeePlayer join(String name, String ip) {
        if (getPlayer(name) != null) {
            print("deny", name, getTranslation("already_connected_proxy"));
            return null;
        }
        InetSocketAddress address;
        try {
            address = new InetSocketAddress(InetAddress.getByName(ip), nextPort++);
        } catch (Exception e) {
            print("runner", null, "bad address: " + ip);
            return null;
        }
        BungeePending pending = new BungeePending(this, name, address);
        PreLoginEvent pre = callAsync(done -> new PreLoginEvent(pending, done));
        if (pre.isCancelled()) {
            pending.deny(pre.getCancelReasonComponents());
        }
        if (!pending.connected) {
            return null;
        }
        LoginEvent login = callAsync(done -> new LoginEvent(pending, done));
        if (login.isCancelled()) {
            pending.deny(login.getCancelReasonComponents());
        }
        if (!pending.connected) {
            return null;
        }
        BungeePlayer player = new BungeePlayer(this, pending);
        pending.player = player;
        players.put(name.toLowerCase(Locale.ROOT), player);
        print("join", name, address.getAddress().getHostAddress());
        pluginManager.callEvent(new PostLoginEvent(player));
        if (player.isConnected()) {
            // The first priority server is always the target; there is no forced-host or
            // reconnect-handler lookup as in BungeeCord.
            connect(player, servers.get(listener.getServerPriority().get(0)), ServerConnectEvent.Reason.JOIN_PROXY);
        }
        return player.isConnected() ? player : null;
    }

    /** A player types a command line (a leading '/' is added when missing). */
    public void as(String name, String typed) {
        BungeePlayer player = (BungeePlayer) getPlayer(name);
        if (player == null) {
            print("runner", null, name + " is not online");
            return;
        }
        String message = typed.startsWith("/") ? typed : "/" + typed;
        ChatEvent chat = pluginManager.callEvent(new ChatEvent(player, player.getServer(), message));
        if (chat.isCancelled()) {
            print("chat-cancelled", name, message);
            return;
        }
        String sent = chat.getMessage();
        if (!chat.isCommand() || !pluginManager.dispatchCommand(player, sent.substring(1))) {
            // not a proxy command: the proxy passes it on to the player's server
            print("forward", name, sent);
        }
    }

    /** Tab completion as the proxy runs it: the command's completions, then for a player TabCompleteEvent. */
    public List<String> tab(String name, String typed) {
        CommandSender sender = name.equals("console") ? console : getPlayer(name);
        if (sender == null) {
            print("runner", null, name + " is not online");
            return List.of();
        }
        List<String> suggestions = new ArrayList<>();
        String cursor = typed.startsWith("/") ? typed.substring(1) : typed;
        pluginManager.dispatchCommand(sender, cursor, suggestions);
        if (sender != console) {
            ProxiedPlayer player = (ProxiedPlayer) sender;
            TabCompleteEvent event = pluginManager.callEvent(new TabCompleteEvent(player, player.getServer(), "/" + cursor, suggestions));
            suggestions = event.isCancelled() ? List.of() : event.getSuggestions();
        }
        print("suggest", name, String.join(", ", suggestions));
        return suggestions;
    }

    /** A player leaves. */
    public void quit(String name) {
        BungeePlayer player = (BungeePlayer) getPlayer(name);
        if (player == null) {
            print("runner", null, name + " is not online");
            return;
        }
        print("quit", name, "disconnected");
        player.close();
    }

    // ---- what the proxy does for a player ------------------------------------------------------------

    void connect(BungeePlayer player, ServerInfo target, ServerConnectEvent.Reason reason) {
        String name = player.getName();
        // The cancelled or redirected result is acted on at once; there is no server handshake
        // that could fail afterwards.
        ServerConnectEvent event = pluginManager.callEvent(new ServerConnectEvent(player, target, reason));
        if (!player.isConnected()) {
            return;
        }
        ServerInfo to = event.getTarget();
        if (event.isCancelled() || to == null) {
            if (player.getServer() == null) {
                print("deny", name, "connection to " + target.getName() + " cancelled");
                player.close();
            }
            return;
        }
        if (to != target) {
            print("redirect", name, target.getName() + " -> " + to.getName());
        }
        ServerInfo from = player.getServer() == null ? null : player.getServer().getInfo();
        if (from == to) {
            player.sendMessage(getTranslation("already_connected"));
            return;
        }
        BungeeServer server = new BungeeServer(to);
        pluginManager.callEvent(new ServerConnectedEvent(player, server));
        player.server = server;
        print("server", name, to.getName());
        pluginManager.callEvent(new ServerSwitchEvent(player, from));
    }

    /** Removes a player that was online and fires the disconnect event. */
    void remove(BungeePlayer player) {
        if (players.remove(player.getName().toLowerCase(Locale.ROOT), player)) {
            pluginManager.callEvent(new PlayerDisconnectEvent(player));
        }
    }

    private <E extends AsyncEvent<E>> E callAsync(Function<Callback<E>, E> make) {
        CompletableFuture<E> done = new CompletableFuture<>();
        // The callback's error argument is ignored, and the caller's thread blocks for up to 60
        // seconds while plugins hold intents on the event, then gets an IllegalStateException,
        // where BungeeCord does not block.
        pluginManager.callEvent(make.apply((result, error) -> done.complete(result)));
        try {
            return done.get(60, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException("login event not completed", e);
        }
    }

    // ---- ProxyServer ------------------------------------------------------------------------------------

    @Override
    public String getName() {
        return "BungeeCord stand-in";
    }

    // BungeeCord's form: the jar's implementation version, git:artifact:version:commit:build.
    @Override
    public String getVersion() {
        return "git:BungeeCord-Bootstrap:1.20-R0.2-SNAPSHOT:standin:0";
    }

    @Override
    public String getTranslation(String key, Object... args) {
        // Returns the key followed by the arguments separated by spaces, so
        // getTranslation("kick_message") is "kick_message"; BungeeCord looks the key up in its
        // message bundle and formats the arguments into that text.
        StringBuilder text = new StringBuilder(key);
        for (Object arg : args) {
            text.append(' ').append(arg);
        }
        return text.toString();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return Collections.unmodifiableCollection(new ArrayList<>(players.values()));
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public ProxiedPlayer getPlayer(UUID uuid) {
        for (BungeePlayer player : players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        return Collections.unmodifiableMap(servers);
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        return name == null ? null : servers.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        return config;
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        throw unsupported();
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        return null;
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
        throw unsupported();
    }

    @Override
    public void stop() {
        stop(getTranslation("restart"));
    }

    /** The proxy's shutdown: kick everyone, disable the plugins, cancel their tasks. */
    @Override
    public void stop(String reason) {
        synchronized (this) {
            if (stopped) {
                return;
            }
            stopped = true;
        }
        for (BungeePlayer player : new ArrayList<>(players.values())) {
            player.disconnect(reason);
        }
        for (Plugin plugin : plugins) {
            logger.info("Disabling plugin " + plugin.getDescription().getName());
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Exception disabling plugin " + plugin.getDescription().getName(), t);
            }
            scheduler.cancel(plugin);
            plugin.getExecutorService().shutdownNow();
        }
        try {
            Field instance = ProxyServer.class.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) == this) {
                instance.set(null, null); // so that a test in the same JVM can start another proxy
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (exitOnStop) {
            System.out.flush();
            System.exit(0);
        }
    }

    @Override
    public void registerChannel(String channel) {
        // Throws where BungeeCord records the channel for clients, so a plugin that registers
        // channels in onEnable fails here.
        throw unsupported();
    }

    @Override
    public void unregisterChannel(String channel) {
        throw unsupported();
    }

    @Override
    public Collection<String> getChannels() {
        throw unsupported();
    }

    @Override
    public String getGameVersion() {
        List<String> versions = ProtocolConstants.SUPPORTED_VERSIONS;
        return versions.get(0) + "-" + versions.get(versions.size() - 1);
    }

    @Override
    public int getProtocolVersion() {
        List<Integer> ids = ProtocolConstants.SUPPORTED_VERSION_IDS;
        return ids.get(ids.size() - 1);
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        throw unsupported();
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        throw unsupported();
    }

    @Override
    public CommandSender getConsole() {
        return console;
    }

    @Override
    public File getPluginsFolder() {
        return pluginsFolder;
    }

    @Override
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public int getOnlineCount() {
        return players.size();
    }

    @Override
    public void broadcast(String message) {
        console.sendMessage(message);
        for (BungeePlayer player : players.values()) {
            player.sendMessage(message);
        }
    }

    @Override
    public void broadcast(BaseComponent... message) {
        console.sendMessage(message);
        for (BungeePlayer player : players.values()) {
            player.sendMessage(message);
        }
    }

    @Override
    public void broadcast(BaseComponent message) {
        broadcast(new BaseComponent[]{message});
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return config.getDisabledCommands();
    }

    @Override
    public ProxyConfig getConfig() {
        return config;
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String partialName) {
        // Throws where BungeeCord returns the online players whose names match the partial name.
        throw unsupported();
    }

    @Override
    public Title createTitle() {
        throw unsupported();
    }

    static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("not in the BungeeCord stand-in");
    }
}
