package welsara;

import com.velocitypowered.api.command.SimpleCommand;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@TypeMarker
@Platform(value = 2)
public class VelocityCommand implements Command2, SimpleCommand {

   private final Command2 sender;
   private final String permission;
   private final PlatformPlugin dispatcher;
   private final String[] aliases;

   public VelocityCommand(Command2 command, String str, PlatformPlugin addon, String[] aliasArray) {
      this.sender = command;
      this.permission = str;
      this.dispatcher = addon;
      this.aliases = aliasArray;
   }

   public List suggest(SimpleCommand.Invocation invocation) {
      return suggest(dispatcher.getSender(invocation.source()), invocation.arguments());
   }

   public void execute(SimpleCommand.Invocation invocation) {
      execute(dispatcher.getSender(invocation.source()), invocation.arguments());
   }

   @Override
   public void execute(@NotNull Sender commandSender, String[] strArr) {
      try {
         this.dispatcher.getCommandModule().execute(this.sender, commandSender, strArr);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   @Override
   public String getName() {
      return this.sender.getName();
   }

   @Override
   public @Nullable String getPermission() {
      return this.permission;
   }

   @Override
   public @NotNull List suggest(@NotNull Sender commandSender, String[] strArr) {
      return this.dispatcher.getCommandModule().tabComplete(this, getName(), commandSender, strArr);
   }

   public boolean hasPermission(SimpleCommand.Invocation invocation) {
      String permission = getPermission();
      return permission == null || invocation.source().hasPermission(permission);
   }

   @Override
   public String[] getAliases() {
      return this.aliases;
   }
}
