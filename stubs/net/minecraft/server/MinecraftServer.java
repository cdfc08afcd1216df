// Stand-in for the game's MinecraftServer (not served). It owns the server thread (one thread that runs submitted
// tasks in order), the console command source, the player manager and the command manager, and it prints and
// records everything the server shows (see print/output).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private volatile Thread thread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "Server thread");
        thread = t;
        return t;
    });
    private final class_2168 console = new class_2168(this, "Server", null);
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();

    /** [getCommandSource] the console's command source. */
    public class_2168 method_3739() {
        return console;
    }

    /** [isOnlineMode] offline: player UUIDs come from their names. */
    public boolean method_3828() {
        // Offline mode is fixed here; the game returns its online-mode setting.
        return false;
    }

    /** [isOnThread] true on the server thread. */
    public boolean method_18854() {
        return Thread.currentThread() == thread;
    }

    /** [execute] runs the task now when on the server thread, else queues it to the server thread. */
    public void method_19537(Runnable task) {
        if (method_18854()) {
            task.run();
        } else {
            executor.execute(task);
        }
    }

    /** [getVersion] the game version. */
    public String method_3827() {
        return "1.21.5";
    }

    /** [getPermissionLevel] of a player by profile: 4 for an operator, else 0. */
    public int method_3835(GameProfile profile) {
        // Every operator gets 4 here; the game uses the level stored for that operator.
        return playerManager.isOp(profile.getId()) ? 4 : 0;
    }

    /** [getPlayerManager] */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** [getCommandManager] */
    public class_2170 method_3734() {
        return commandManager;
    }

    // ---- used by the runner and the other stand-ins ----

    /** Queues a task to the server thread. */
    public CompletableFuture<Void> submit(Runnable task) {
        return CompletableFuture.runAsync(task, executor);
    }

    /** Stops the server thread after the queued tasks. */
    public void stopThread() {
        executor.shutdown();
    }

    /** Prints a line to standard output and records it. */
    public void print(String line) {
        output.add(line);
        System.out.println(line);
    }

    /** Every line printed so far. */
    public List<String> output() {
        synchronized (output) {
            return new ArrayList<>(output);
        }
    }

    /** The texts of the printed lines that start with the given prefix, e.g. "[kick Steve]". */
    public List<String> output(String prefix) {
        List<String> found = new ArrayList<>();
        for (String line : output()) {
            if (line.startsWith(prefix)) {
                found.add(line.substring(prefix.length()).trim());
            }
        }
        return found;
    }
}
