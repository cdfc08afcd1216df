// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.command;

import java.util.List;

/** A command that receives its arguments split on spaces. */
public interface SimpleCommand extends Command {
    void execute(Invocation invocation);

    default List<String> suggest(Invocation invocation) {
        return List.of();
    }

    default boolean hasPermission(Invocation invocation) {
        return true;
    }

    interface Invocation {
        CommandSource source();

        String[] arguments();
    }
}
