package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class CommandModule extends PluginModule {
   private final List<Command2> commands = new ArrayList<>();

   public CommandModule(PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
      this.registerCommands();
   }

   public void registerCommands() {
      this.commands.clear();
      Collections.addAll(this.commands, new LockdownCommand(this.plugin), new AdminCommand(this.plugin), new HistoryCommand(this.plugin), new LookupCommand(this.plugin),
            new ListCommand(this.plugin), new IpHistoryCommand(this.plugin), new AltListCommand(this.plugin), new QueryCommand(this.plugin),
            new ReasonCommand(this.plugin), new IpLookupCommand(this.plugin), new DatabaseCommand(this.plugin), new WarningCommand(this.plugin));
   }

   public void registerCommand(Command2 command) {
   }

   public Collection<Command2> getCommands() {
      return new ArrayList<>(this.commands);
   }

   public Command2 findCommand(String label) {
      for (Command2 command : this.commands) {
         if (command.getName().equals(label)) {
            return command;
         }
      }
      return null;
   }

   public void execute(Command2 command, Sender sender, String[] args) {
      this.onCommand(sender, command.getName(), args);
   }

   public void onCommand(Sender sender, String label, String[] args) {
      Command2 command = this.findCommand(label);
      if (command == null) {
         PluginTask.context.sendMessage(sender, Messages.UNKNOWN_COMMAND);
      } else if (command.getPermission() != null && !sender.hasPermission(command.getPermission())) {
         PluginTask.context.sendMessage(sender, Messages.NO_PERMISSION);
      } else {
         this.plugin.runAsync(new CommandRunnable(sender, args, (AbstractCommand) command, label));
      }
   }

   public List tabComplete(Command2 command, String label, Sender sender, String[] args) {
      return args.length == 0 ? ListFactory.emptyList() : AbstractCommand.Companion.tabComplete(command, label, sender, this.plugin, args);
   }
}
