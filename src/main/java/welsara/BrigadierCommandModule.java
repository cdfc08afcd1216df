/*
 * Registers each command of this module with a Brigadier dispatcher when the platform id is 3,
 * using the platform's command registration event. Each command is wrapped in a CommandWrapper.
 * The wrapper executes both the bare literal and the form with one greedy string argument, and it
 * supplies suggestions for that argument. A node is usable only when the source's sender holds the
 * command's permission.
 */
package welsara;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.tree.CommandNode;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;

@Platform(
   value = 3
)
public class BrigadierCommandModule extends CommandModule {
   private static String[] strings;

   static {
      initStrings();
   }

   public BrigadierCommandModule(PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public boolean isActive() {
      return this.plugin.getPlatformId() == 3;
   }

   @Override
   public void onEnable() {
   }

   @Override
   public void registerCommands() {
      super.registerCommands();
      // The loop runs inside the callback, so getCommands() is read each time the event fires
      // rather than once at registration.
      CommandRegistrationCallback.EVENT.register((dispatcher, reg, env) -> {
         for (WelsaRaCommand cmd : this.getCommands()) {
            this.registerCommand(new CommandWrapper(cmd, cmd.getPermission(), this.plugin, cmd.getAliases()), dispatcher);
         }
      });
   }

   public void registerCommand(CommandWrapper command, CommandDispatcher dispatcher) {
      // The greedy argument takes the rest of the input, so "cmd a b c" reaches the wrapper as one
      // string; the argument's name is strings[0].
      LiteralArgumentBuilder builder = class_2170.method_9247(command.getName())
            .requires(source -> this.plugin.getSender(source).hasPermission(command.getPermission()))
            .executes(command)
            .then(class_2170.method_9244(strings[0], StringArgumentType.greedyString()).suggests(command).executes(command));
      // Drop any existing node with the same name before registering.
      dispatcher.getRoot().getChildren().removeIf(node -> ((CommandNode) node).getName().equals(command.getName()));
      dispatcher.register(builder);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1474244111)};
   }
}
