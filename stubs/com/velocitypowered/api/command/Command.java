// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.command;

/** Marker for everything that can be registered with the CommandManager. */
public interface Command {
}
