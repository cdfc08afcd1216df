// Stand-in for the game's PlayerManager (intermediary class_3324, not served): the online players and the operators.
package net.minecraft;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_3324 {
    private final List<class_3222> players = new CopyOnWriteArrayList<>();
    private final Set<UUID> ops = ConcurrentHashMap.newKeySet();

    /** [getPlayerList] */
    public List<class_3222> method_14571() {
        return players;
    }

    // ---- used by the runner and the other stand-ins ----

    public void add(class_3222 player) {
        players.add(player);
    }

    public void remove(class_3222 player) {
        player.disconnected = true;
        players.remove(player);
    }

    public class_3222 find(String name) {
        for (class_3222 player : players) {
            if (player.method_64396().method_9214().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public void op(UUID uuid) {
        ops.add(uuid);
    }

    public boolean isOp(UUID uuid) {
        return ops.contains(uuid);
    }
}
