// Runner for the Fabric stand-in host: plays the Fabric loader and a dedicated game server.
// It reads every fabric.mod.json on the class path, builds each "server" entrypoint with its no-arg constructor and
// calls onInitializeServer(), then starts the server thread, fires SERVER_STARTING and the command registration
// callback, and reads lines from standard input:
//   join <name> [ip]    a player logs in: QUERY_START, wait for the synchronizer's futures, then the player is
//                       online unless the login handler was disconnected ("[disconnect <name>] text")
//   as <name> <line>    that player (or console) runs a command through the dispatcher
//   tab <name> <line>   that player (or console) asks for completions ("[suggest <name>] a, b")
//   quit <name>         the player leaves
//   op <name>           the player becomes operator (permission level 4, every permission)
//   stop                SERVER_STOPPING, players kicked, exit (end of input does the same)
//   anything else       a console command, run through the dispatcher on the server thread
// In a test: FabricRunner.start(dir), FabricRunner.run(line), FabricRunner.server().output(prefix), FabricRunner.stop().
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.suggestion.Suggestion;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.LoginPacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.Version;
import net.fabricmc.loader.api.metadata.ModDependency;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3248;
import net.minecraft.class_7157;
import net.minecraft.server.MinecraftServer;

public final class FabricRunner {
    private static final String[] DEPENDENCY_KINDS = {"depends", "recommends", "suggests", "conflicts", "breaks"};
    private static volatile MinecraftServer server;

    private FabricRunner() {
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("org.slf4j.simpleLogger.logFile") == null) {
            System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        }
        try {
            start(Paths.get("run", "fabric"));
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
            System.exit(1);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!run(line)) {
                break;
            }
        }
        if (server != null) {
            stop();
        }
        System.exit(0);
    }

    /** The running server, or null. */
    public static MinecraftServer server() {
        return server;
    }

    /** Loads the mods, calls their server entrypoints and starts the server; gameDir holds config/. */
    public static MinecraftServer start(Path gameDir) throws Exception {
        Path configDir = gameDir.resolve("config");
        Files.createDirectories(configDir);
        Event.clearAll();
        List<ModContainer> mods = new ArrayList<>();
        // The only built-in mods are minecraft and fabricloader, at fixed versions; the Fabric
        // loader also provides others, such as java.
        mods.add(builtin("minecraft", "Minecraft", "1.21.5"));
        mods.add(builtin("fabricloader", "Fabric Loader", "0.16.14"));
        List<String> entrypoints = new ArrayList<>();
        Enumeration<URL> descriptors = FabricRunner.class.getClassLoader().getResources("fabric.mod.json");
        while (descriptors.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(descriptors.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mods.add(readMod(JsonParser.parseReader(reader).getAsJsonObject(), entrypoints));
            }
        }
        new FabricLoader(configDir, mods);
        MinecraftServer started = new MinecraftServer();
        server = started;
        // Only "server" entrypoints run, each through its no-arg constructor; the Fabric loader
        // first runs every "main" entrypoint and also accepts adapters and field or method
        // references.
        for (String className : entrypoints) {
            started.print("[runner] server entrypoint " + className);
            Object entrypoint = Class.forName(className).getDeclaredConstructor().newInstance();
            ((DedicatedServerModInitializer) entrypoint).onInitializeServer();
        }
        // SERVER_STARTED is never fired, unlike Fabric API, which fires it once the server is
        // running.
        started.submit(() -> {
            ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(started);
            CommandRegistrationCallback.EVENT.invoker().register(started.method_3734().method_9235(),
                    new class_7157() { }, class_2170.class_5364.DEDICATED);
        }).get();
        started.print("[runner] server started");
        return started;
    }

    private static ModContainer builtin(String id, String name, String version) {
        return new ModContainer(new ModMetadata(id, name, new Version(version), List.of()));
    }

    private static ModContainer readMod(JsonObject json, List<String> entrypoints) {
        String id = json.get("id").getAsString();
        List<ModDependency> dependencies = new ArrayList<>();
        for (String kind : DEPENDENCY_KINDS) {
            if (json.has(kind)) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject(kind).entrySet()) {
                    // Only the dependency id is kept, so version ranges are not checked and the
                    // kind is lost: a conflicts or breaks entry counts the same as depends. The
                    // Fabric loader refuses to start on an unmet or conflicting dependency.
                    dependencies.add(new ModDependency(entry.getKey()));
                }
            }
        }
        if (json.has("entrypoints") && json.getAsJsonObject("entrypoints").has("server")) {
            JsonArray server = json.getAsJsonObject("entrypoints").getAsJsonArray("server");
            for (JsonElement entry : server) {
                entrypoints.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        String name = json.has("name") ? json.get("name").getAsString() : id;
        return new ModContainer(new ModMetadata(id, name, new Version(json.get("version").getAsString()), dependencies));
    }

    /** Handles one input line; returns false after "stop". Returns when the server has handled it. */
    public static boolean run(String line) {
        String[] words = line.trim().split(" +", 3);
        String word = words[0];
        try {
            if (word.equals("stop")) {
                stop();
            } else if (word.isEmpty()) {
                return true;
            } else if (word.equals("join") && words.length >= 2) {
                join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
            } else if (word.equals("op") && words.length >= 2) {
                server.method_3760().op(offlineUuid(words[1]));
                server.print("[runner] " + words[1] + " is operator");
            } else if (word.equals("quit") && words.length >= 2) {
                server.submit(() -> {
                    class_3222 player = online(words[1]);
                    if (player != null) {
                        // The player is removed without firing Fabric API's play-connection
                        // DISCONNECT event.
                        server.method_3760().remove(player);
                        server.print("[quit " + words[1] + "]");
                    }
                }).get();
            } else if ((word.equals("as") || word.equals("tab")) && words.length == 3) {
                server.submit(() -> {
                    class_3222 player = words[1].equals("console") ? null : online(words[1]);
                    if (player == null && !words[1].equals("console")) {
                        return;
                    }
                    class_2168 source = player == null ? server.method_3739() : player.method_64396();
                    if (word.equals("as")) {
                        server.method_3734().method_44252(source, words[2]);
                    } else {
                        List<Suggestion> found = server.method_3734().method_9235()
                                .getCompletionSuggestions(words[2], source).join().getList();
                        server.print("[suggest " + words[1] + "] "
                                + found.stream().map(Suggestion::getText).collect(Collectors.joining(", ")));
                    }
                }).get();
            } else {
                server.submit(() -> server.method_3734().method_44252(server.method_3739(), line.trim())).get();
            }
        } catch (Exception ex) {
            System.out.println("[error] " + line + ": " + ex);
            ex.printStackTrace(System.out);
        }
        return !word.equals("stop");
    }

    private static class_3222 online(String name) {
        class_3222 player = server.method_3760().find(name);
        if (player == null) {
            server.print("[runner] " + name + " is not online");
        }
        return player;
    }

    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static void join(String name, String ip) throws Exception {
        if (server.method_3760().find(name) != null) {
            server.print("[runner] " + name + " is already online");
            return;
        }
        GameProfile profile = new GameProfile(offlineUuid(name), name);
        class_2535 connection = new class_2535(new InetSocketAddress(ip, 25565));
        class_3248 handler = new class_3248(server, profile, connection);
        List<Future<?>> waits = new ArrayList<>();
        // Only QUERY_START is fired; Fabric API's login INIT event and its play-connection INIT
        // and JOIN events are not.
        server.submit(() -> ServerLoginConnectionEvents.QUERY_START.invoker()
                .onLoginStart(handler, server, new LoginPacketSender() { }, waits::add)).get();
        for (Future<?> wait : waits) {
            try {
                wait.get();
            } catch (Exception ex) {
                ex.printStackTrace(System.out);
                handler.method_14380(class_2561.method_43470("Login failed: " + ex.getCause()));
            }
        }
        server.submit(() -> {
            if (handler.disconnectReason() == null) {
                server.method_3760().add(new class_3222(server, profile, connection));
                server.print("[join " + name + "] " + ip);
            }
        }).get();
    }

    /** SERVER_STOPPING, every player kicked; then the server thread ends. */
    public static void stop() throws Exception {
        MinecraftServer stopping = server;
        try {
            stopping.submit(() -> {
                ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(stopping);
                for (class_3222 player : stopping.method_3760().method_14571()) {
                    player.field_13987.method_52396(class_2561.method_43470("Server closed"));
                }
            }).get();
        } finally {
            // SERVER_STOPPED is never fired after the thread ends, unlike Fabric API.
            stopping.stopThread();
            stopping.print("[runner] server stopped");
            server = null;
        }
    }
}
