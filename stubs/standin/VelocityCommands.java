// Stand-in for the Velocity proxy's command manager (part of the Velocity stand-in host; no registry serves it):
// commands by alias, dispatch of command lines with source and arguments, suggestions, and the proxy's own
// "server" command that moves a player to another registered server.
package standin;

import com.velocitypowered.api.command.Command;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandMeta;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.command.SimpleCommand;
import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import net.kyori.adventure.text.Component;

final class VelocityCommands implements CommandManager {
    private record Invocation(CommandSource source, String[] arguments)
            implements SimpleCommand.Invocation {
    }

    private final VelocityProxy proxy;
    private final Map<String, Command> byAlias = new TreeMap<>();

    VelocityCommands(VelocityProxy proxy) {
        this.proxy = proxy;
        register(metaBuilder("server").build(), (SimpleCommand) this::serverCommand);
    }

    @Override
    public CommandMeta.Builder metaBuilder(String alias) {
        Set<String> aliases = new LinkedHashSet<>(List.of(alias.toLowerCase(Locale.ROOT)));
        return new CommandMeta.Builder() {
            @Override
            public CommandMeta.Builder aliases(String... more) {
                for (String a : more) {
                    aliases.add(a.toLowerCase(Locale.ROOT));
                }
                return this;
            }

            @Override
            public CommandMeta.Builder plugin(Object owner) {
                // The owning plug-in passed here is dropped, so the built meta names no plug-in;
                // Velocity keeps it in the command meta.
                return this;
            }

            @Override
            public CommandMeta build() {
                Collection<String> fixed = List.copyOf(aliases);
                return new CommandMeta() {
                    @Override
                    public Collection<String> getAliases() {
                        return fixed;
                    }
                };
            }
        };
    }

    @Override
    public synchronized void register(CommandMeta meta, Command command) {
        for (String alias : meta.getAliases()) {
            byAlias.put(alias, command);
        }
    }

    private synchronized Command find(String alias) {
        return byAlias.get(alias.toLowerCase(Locale.ROOT));
    }

    @Override
    public CompletableFuture<Boolean> executeAsync(CommandSource source, String cmdLine) {
        return CompletableFuture.supplyAsync(() -> execute(source, cmdLine), proxy.workers());
    }

    private boolean execute(CommandSource source, String line) {
        String name = VelocityProxy.nameOf(source);
        try {
            // Only whether the result is allowed is checked below. A command line that a listener
            // puts into the result is ignored here, whereas Velocity would run that replacement
            // line instead.
            CommandExecuteEvent event = proxy.getEventManager().fire(new CommandExecuteEvent()).join();
            if (!event.getResult().isAllowed()) {
                proxy.print("deny-command " + name, line);
                return false;
            }
            int space = line.indexOf(' ');
            String alias = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1).strip();
            Invocation invocation = new Invocation(source, rest.isEmpty() ? new String[0] : rest.split(" +"));
            Command command = find(alias);
            if (!(command instanceof SimpleCommand simple) || !simple.hasPermission(invocation)) {
                proxy.print("unknown " + name, line);
                return false;
            }
            simple.execute(invocation);
            return true;
        } catch (Throwable t) {
            proxy.error("command '" + line + "' of " + name + " failed", t);
            return false;
        }
    }

    @Override
    public CompletableFuture<List<String>> offerSuggestions(CommandSource source, String cmdLine) {
        return CompletableFuture.supplyAsync(() -> suggest(source, cmdLine), proxy.workers());
    }

    private List<String> suggest(CommandSource source, String line) {
        int space = line.indexOf(' ');
        try {
            if (space < 0) {
                List<String> aliases = new ArrayList<>();
                synchronized (this) {
                    for (Map.Entry<String, Command> e : byAlias.entrySet()) {
                        if (e.getKey().startsWith(line.toLowerCase(Locale.ROOT)) && e.getValue() instanceof SimpleCommand s
                                && s.hasPermission(new Invocation(source, new String[0]))) {
                            aliases.add(e.getKey());
                        }
                    }
                }
                return aliases;
            }
            String alias = line.substring(0, space);
            Invocation invocation = new Invocation(source, line.substring(space + 1).split(" ", -1));
            if (find(alias) instanceof SimpleCommand simple && simple.hasPermission(invocation)) {
                return List.copyOf(simple.suggest(invocation));
            }
        } catch (Throwable t) {
            proxy.error("suggestions for '" + line + "' failed", t);
        }
        return List.of();
    }

    /** The proxy's own /server [name]: shows the servers, or moves the player to one. */
    private void serverCommand(SimpleCommand.Invocation invocation) {
        if (!(invocation.source() instanceof VelocityPlayer player)) {
            invocation.source().sendMessage(Component.text("Only players can connect to a server."));
            return;
        }
        if (invocation.arguments().length == 0) {
            List<String> names = new ArrayList<>();
            for (RegisteredServer server : proxy.getAllServers()) {
                names.add(server.getServerInfo().getName());
            }
            player.sendMessage(Component.text("Servers: " + String.join(", ", names)));
            return;
        }
        RegisteredServer target = proxy.getServer(invocation.arguments()[0]).orElse(null);
        if (target == null) {
            player.sendMessage(Component.text("No server named " + invocation.arguments()[0]));
        } else if (target == player.current) {
            player.sendMessage(Component.text("Already connected to " + target.getServerInfo().getName()));
        } else {
            proxy.connect(player, (VelocityProxy.Server) target);
        }
    }
}
