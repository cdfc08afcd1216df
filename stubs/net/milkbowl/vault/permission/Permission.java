// Stand-in for the Vault API (net.milkbowl.vault), which no registry serves: only what the plug-in calls. No provider is registered unless a test registers one.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract boolean hasGroupSupport();

    public abstract String[] getPlayerGroups(String world, OfflinePlayer player);

    public abstract boolean playerHas(String world, OfflinePlayer player, String permission);

    public abstract String getPrimaryGroup(Player player);
}
