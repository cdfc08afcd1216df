// Stand-in for the game's CommandManager (intermediary class_2170, not served): holds the brigadier dispatcher
// and runs command lines through it.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** [literal] */
    public static LiteralArgumentBuilder<class_2168> method_9247(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** [argument] */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** [getDispatcher] */
    public CommandDispatcher<class_2168> method_9235() {
        return dispatcher;
    }

    /** [executeWithPrefix] runs a command line (a leading '/' is dropped); errors go to the source. */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException ex) {
            source.method_45068(class_2561.method_43470(ex.getMessage()));
        } catch (RuntimeException ex) {
            ex.printStackTrace(System.out);
            source.method_45068(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    /** [RegistrationEnvironment] */
    public enum class_5364 {
        DEDICATED
    }
}
