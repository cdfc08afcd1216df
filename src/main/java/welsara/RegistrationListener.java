package welsara;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

/**
 * Registers the group commands each time the game builds its command tree: CommandRegistrar.registerCommand registers
 * a wrapper's aliases as group commands, so the group names the settings allow reach it as the aliases of the main
 * command (the first of the plug-in's commands).
 */
public final class RegistrationListener implements CommandRegistrationCallback {
   private final WelsaRaPlugin plugin;
   private final CommandRegistrar registrar;

   public RegistrationListener(WelsaRaPlugin plugin, CommandRegistrar registrar) {
      this.plugin = plugin;
      this.registrar = registrar;
   }

   @Override
   public void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
      Command2 main = this.registrar.getCommands().iterator().next();
      this.registrar.registerCommand(new CommandWrapper(main, main.getPermission(), this.registrar.plugin, BaseCommand2.EMPTY.getGroupNames(this.plugin)), dispatcher);
   }
}
