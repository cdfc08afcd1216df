/*
 * Base class for the platform command modules. On enable it fills a fixed list of twelve commands.
 * onCommand finds a command by exact name, checks its permission and then hands it to runAsync as
 * a CommandRunnable. Lookups walk the list in registration order, and getCommands returns a copy,
 * so changes to that copy do not reach the registry.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class CommandModule extends PluginModule {
   private final List<WelsaRaCommand> commands = new ArrayList<>();

   public CommandModule(PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
      this.registerCommands();
   }

   public void registerCommands() {
      // Clearing first keeps a second enable from registering every command twice.
      this.commands.clear();
      Collections.addAll(this.commands, new LockdownCommand(this.plugin), new AdminCommand(this.plugin), new HistoryCommand(this.plugin), new LookupCommand(this.plugin),
            new ListCommand(this.plugin), new IpHistoryCommand(this.plugin), new AltListCommand(this.plugin), new RollbackCommand(this.plugin),
            new ReasonCommand(this.plugin), new IpLookupCommand(this.plugin), new EntryInfoCommand(this.plugin), new WarningCommand(this.plugin));
   }

   /**
    * Does nothing, so commands enter the list only through registerCommands.
    */
   public void registerCommand(WelsaRaCommand command) {
   }

   public Collection<WelsaRaCommand> getCommands() {
      return new ArrayList<>(this.commands);
   }

   public WelsaRaCommand findCommand(String label) {
      for (WelsaRaCommand command : this.commands) {
         // The match is exact and case-sensitive, and the first command with that name wins.
         if (command.getName().equals(label)) {
            return command;
         }
      }
      return null;
   }

   public void execute(WelsaRaCommand command, Sender sender, String[] args) {
      this.onCommand(sender, command.getName(), args);
   }

   public void onCommand(Sender sender, String label, String[] args) {
      WelsaRaCommand command = this.findCommand(label);
      if (command == null) {
         PluginTask.context.sendMessage(sender, Messages.UNKNOWN_COMMAND);
      } else if (command.getPermission() != null && !sender.hasPermission(command.getPermission())) {
         PluginTask.context.sendMessage(sender, Messages.NO_PERMISSION);
      } else {
         // The unknown-command and permission checks run on the caller's thread, and only the
         // command itself is handed to runAsync.
         this.plugin.runAsync(new CommandRunnable(sender, args, (AbstractCommand) command, label));
      }
   }

   public List tabComplete(WelsaRaCommand command, String label, Sender sender, String[] args) {
      // With no arguments this returns an empty list without asking the command.
      return args.length == 0 ? ListFactory.emptyList() : AbstractCommand.Companion.tabComplete(command, label, sender, this.plugin, args);
   }
}
