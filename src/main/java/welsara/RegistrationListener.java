/*
 * Fabric command-registration callback that, on each registration pass, wraps one command from
 * FabricCommandModule together with its permission and registers the wrapper with the dispatcher
 * it was given.
 */
package welsara;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

// The group names the settings allow reach FabricCommandModule as the aliases of the main command (the first command).
public final class RegistrationListener implements CommandRegistrationCallback {
   private final WelsaRaPlugin plugin;
   private final FabricCommandModule registrar;

   public RegistrationListener(WelsaRaPlugin plugin, FabricCommandModule registrar) {
      this.plugin = plugin;
      this.registrar = registrar;
   }

   @Override
   public void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
      // iterator().next() throws NoSuchElementException if the registrar holds no commands, so at
      // least one must be added before this callback fires.
      WelsaRaCommand main = this.registrar.getCommands().iterator().next();
      this.registrar.registerCommand(new CommandWrapper(main, main.getPermission(), this.registrar.plugin, AbstractCommand.Companion.getGroupNames(this.plugin)), dispatcher);
   }
}
