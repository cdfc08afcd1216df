/*
 * Adapts a WelsaRaCommand to Brigadier, acting as both the executor and the suggestion provider
 * for a command whose source type is class_2168. Each Brigadier call turns the context's source
 * into a Sender through the PlatformPlugin, splits the raw input with a stored separator, and
 * hands the pieces to the platform's command module, which does the actual running and tab
 * completion. The name comes from the wrapped command, while permission and aliases are fixed at
 * construction.
 */
package welsara;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2168;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CommandWrapper implements WelsaRaCommand, Command<class_2168>, SuggestionProvider<class_2168> {
    private final WelsaRaCommand command;
    private final String permission;
    private final PlatformPlugin platform;
    private final String[] aliases;
    /**
     * Separators read by run (index 0) and getSuggestions (index 1), filled once by the static
     * initialiser before any instance exists.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    public CommandWrapper(WelsaRaCommand command, String permission, PlatformPlugin platform, String[] aliases) {
        this.command = command;
        this.permission = permission;
        this.platform = platform;
        this.aliases = aliases;
    }

    public int run(CommandContext<class_2168> context) {
        final Sender sender = this.platform.getSender(context.getSource());
        String[] arguments = context.getInput().split(CommandWrapper.strings[0]);
        // The first piece is the typed command name, so only the rest become arguments; input with
        // nothing after the name gets an empty array instead of a copyOfRange call.
        if (arguments.length >= 2) {
            this.execute(sender, Arrays.copyOfRange(arguments, 1, arguments.length));
        }
        else {
            this.execute(sender, new String[0]);
        }
        // Brigadier treats the returned int as a success count; it is 1 whatever execute did,
        // since execute reports failures only by printing them.
        return 1;
    }

    @Override
    public void execute(@NotNull final Sender sender, final String[] arguments) {
        // Any Throwable from the command module is caught and its stack trace printed, so a
        // failing command never reaches Brigadier's own error handling.
        try {
            this.platform.getCommandModule().execute(this.command, sender, arguments);
        }
        catch (Throwable exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public String getName() {
        return this.command.getName();
    }

    @Override
    public @Nullable String getPermission() {
        return this.permission;
    }

    @Override
    public @NotNull List<String> suggest(@NotNull final Sender sender, final String[] objects) {
        // Passes this wrapper and its name so the module can resolve completions for the wrapped
        // command.
        return this.platform.getCommandModule().tabComplete(this, this.getName(), sender, objects);
    }

    public CompletableFuture<Suggestions> getSuggestions(final CommandContext<class_2168> context, final SuggestionsBuilder suggestionsBuilder) {
        // The split pieces are passed on whole, the leading command-name piece included, unlike in
        // run.
        final String[] objects = context.getInput().split(CommandWrapper.strings[1]);
        this.suggest(this.platform.getSender(context.getSource()), objects).forEach(suggestionsBuilder::suggest);
        // Every returned string is added to the builder first, so buildFuture yields an already
        // completed future.
        return suggestionsBuilder.buildFuture();
    }

    public WelsaRaCommand getCommand() {
        return this.command;
    }

    @Override
    public String[] getAliases() {
        // Returns the constructor's array itself, so later changes to that array show up here.
        return this.aliases;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -612452320), StringDecoder.decode("", 676429508)};
    }
}
