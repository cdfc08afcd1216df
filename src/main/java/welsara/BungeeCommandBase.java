/*
 * Registers this module's commands with the proxy's plugin manager when the platform id is 1,
 * wrapping each in a BungeeCommand with no aliases.
 */
package welsara;

import net.md_5.bungee.api.plugin.Plugin;

@Platform(
   value = 1
)
public abstract class BungeeCommandBase extends CommandModule {
   public BungeeCommandBase(PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public boolean isActive() {
      return this.plugin.getPlatformId() == 1;
   }

   @Override
   public void registerCommands() {
      super.registerCommands();
      for (WelsaRaCommand cmd : this.getCommands()) {
         this.registerCommand(new BungeeCommand(cmd, cmd.getPermission(), this.plugin, new String[0]));
      }
   }

   @Override
   public void registerCommand(WelsaRaCommand command) {
      // Both casts assume the platform plugin is itself the proxy Plugin and the command is a
      // BungeeCommand; otherwise a ClassCastException is thrown.
      Plugin bungeePlugin = (Plugin) this.plugin;
      bungeePlugin.getProxy().getPluginManager().registerCommand(bungeePlugin, (BungeeCommand) command);
   }
}
