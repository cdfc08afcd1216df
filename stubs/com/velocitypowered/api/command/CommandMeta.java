// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.command;

import java.util.Collection;

/** The aliases a command is registered under. */
public interface CommandMeta {
    Collection<String> getAliases();

    interface Builder {
        Builder aliases(String... aliases);

        Builder plugin(Object plugin);

        CommandMeta build();
    }
}
