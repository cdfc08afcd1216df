// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.command;

import net.kyori.adventure.audience.Audience;

/** Whoever runs a command: the console or a player. Messages arrive through Audience.sendMessage. */
public interface CommandSource extends Audience {
    boolean hasPermission(String permission);
}
