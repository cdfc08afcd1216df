// Stand-in for brigadier's CommandDispatcher (not served): holds the command tree, runs a command line and lists
// completions. Words are separated by single spaces; a literal matches its exact word and is tried before the
// arguments; nodes whose requirement the source fails are invisible to it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Follows only literal and argument nodes, with no redirects or forks; errors carry plain
 * messages, not brigadier's built-in exception types.
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (reader.peek() != ' ') {
                    throw new CommandSyntaxException("Incorrect argument for command: " + input);
                }
                reader.skip();
            }
            CommandNode<S> next = findChild(node, reader, source);
            if (next == null) {
                throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source, input));
    }

    private CommandNode<S> findChild(CommandNode<S> node, StringReader reader, S source) {
        int start = reader.getCursor();
        int end = reader.getString().indexOf(' ', start);
        String word = reader.getString().substring(start, end < 0 ? reader.getTotalLength() : end);
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode && child.canUse(source) && child.getName().equals(word)) {
                reader.setCursor(start + word.length());
                return child;
            }
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof ArgumentCommandNode && child.canUse(source)) {
                try {
                    ((ArgumentCommandNode<S, ?>) child).getType().parse(reader);
                    return child;
                } catch (CommandSyntaxException ex) {
                    reader.setCursor(start);
                }
            }
        }
        return null;
    }

    /** The completions for the last, partly typed part of the input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        // Descent, unlike brigadier's full parse, follows only literals followed by a space, so
        // children of an argument node are never completed.
        CommandNode<S> node = root;
        int start = 0;
        descend:
        while (true) {
            for (CommandNode<S> child : node.getChildren()) {
                if (child instanceof LiteralCommandNode && child.canUse(source)
                        && input.startsWith(child.getName() + " ", start)) {
                    node = child;
                    start += child.getName().length() + 1;
                    continue descend;
                }
            }
            break;
        }
        String typed = input.substring(start);
        List<Suggestion> found = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child instanceof LiteralCommandNode) {
                // Case-sensitive, where brigadier compares literals in lowercase.
                if (child.getName().startsWith(typed)) {
                    found.add(new Suggestion(child.getName()));
                }
            } else {
                // Without a custom provider an argument suggests nothing; brigadier would ask its
                // type.
                SuggestionProvider<S> provider = ((ArgumentCommandNode<S, ?>) child).getCustomSuggestions();
                if (provider != null) {
                    try {
                        found.addAll(provider.getSuggestions(new CommandContext<>(source, input),
                                new SuggestionsBuilder(input, start)).join().getList());
                    } catch (CommandSyntaxException ex) {
                        // no completions from this argument
                    }
                }
            }
        }
        // Unsorted and not deduplicated, unlike brigadier's Suggestions.
        return CompletableFuture.completedFuture(new Suggestions(found));
    }
}
