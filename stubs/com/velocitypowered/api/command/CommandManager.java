// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.command;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Holds the proxy's commands by alias and dispatches command lines to them. */
public interface CommandManager {
    CommandMeta.Builder metaBuilder(String alias);

    void register(CommandMeta meta, Command command);

    CompletableFuture<Boolean> executeAsync(CommandSource source, String cmdLine);

    CompletableFuture<List<String>> offerSuggestions(CommandSource source, String cmdLine);
}
