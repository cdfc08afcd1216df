// Stand-in for the Vault API (net.milkbowl.vault), which no registry serves: only what the plug-in calls. No provider is registered unless a test registers one.
package net.milkbowl.vault.chat;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class Chat {
    public abstract String getPlayerPrefix(String world, OfflinePlayer player);

    public abstract String getPlayerPrefix(Player player);

    public abstract String getGroupPrefix(String world, String group);

    public abstract String getPlayerSuffix(String world, OfflinePlayer player);

    public abstract String getPlayerSuffix(Player player);

    public abstract String getGroupSuffix(String world, String group);
}
