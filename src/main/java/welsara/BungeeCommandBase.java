package welsara;

import java.util.Collection;

import net.md_5.bungee.api.plugin.Plugin;

@PlatformModule(
   platform = 1
)
public abstract class BungeeCommandBase extends Listener {
   public BungeeCommandBase(Plugin2 plugin) {
      super(plugin);
   }

   @Override
   public boolean isActive() {
      return this.plugin.getPlatform() == 1;
   }

   @Override
   public void registerCommands() {
      super.registerCommands();
      for (Command2 cmd : (Collection<Command2>) this.getCommands()) {
         this.registerCommand2(new ProxyCommand(cmd, cmd.getPermission(), this.plugin, new String[0]));
      }
   }

   public void registerCommand2(Command2 command) {
      Plugin bungeePlugin = (Plugin) this.plugin;
      bungeePlugin.getProxy().getPluginManager().registerCommand(bungeePlugin, (ProxyCommand) command);
   }
}
