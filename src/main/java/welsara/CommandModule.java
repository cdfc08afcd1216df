package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class CommandModule extends BaseCommand {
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
      Collections.addAll(this.commands, new CommandHandler2(this.plugin), new AdminCommand(this.plugin), new HistoryCommand(this.plugin), new LookupCommand(this.plugin),
            new ListCommand(this.plugin), new ListPunishmentsCommand(this.plugin), new PunishmentListCommand(this.plugin), new QueryCommand(this.plugin),
            new ReasonCommand(this.plugin), new UnpunishCommand(this.plugin), new DatabaseCommand(this.plugin), new PunishmentInfo(this.plugin));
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

   public void execute(Command2 command, CommandSender2 sender, String[] args) {
      this.onCommand(sender, command.getName(), args);
   }

   public void onCommand(CommandSender2 sender, String label, String[] args) {
      Command2 command = this.findCommand(label);
      if (command == null) {
         CommandContext2.context.sendMessage(sender, Messages.UNKNOWN_COMMAND);
      } else if (command.getPermission() != null && !sender.hasPermission(command.getPermission())) {
         CommandContext2.context.sendMessage(sender, Messages.NO_PERMISSION);
      } else {
         this.plugin.runAsync(new CommandRunnable(sender, args, (BaseCommand2) command, label));
      }
   }

   public List tabComplete(Command2 command, String label, CommandSender2 sender, String[] args) {
      return args.length == 0 ? ListFactory.emptyList() : BaseCommand2.EMPTY.tabComplete(command, label, sender, this.plugin, args);
   }
}
