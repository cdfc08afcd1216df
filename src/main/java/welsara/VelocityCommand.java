/*
 * Adapts a WelsaRaCommand to Velocity's SimpleCommand. Each invocation's source is turned into a
 * platform Sender through the host, execution goes through the host's command module, and
 * suggestions come from its tabComplete with this wrapper passed as the command. The permission is
 * fixed at construction, and null lets every source run the command.
 */
package welsara;

import com.velocitypowered.api.command.SimpleCommand;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@TypeMarker
@Platform(value = 2)
public class VelocityCommand implements WelsaRaCommand, SimpleCommand {

   private final WelsaRaCommand delegate;
   private final String permission;
   private final PlatformPlugin host;
   private final String[] aliases;

   public VelocityCommand(WelsaRaCommand command, String str, PlatformPlugin addon, String[] aliasArray) {
      this.delegate = command;
      this.permission = str;
      this.host = addon;
      this.aliases = aliasArray;
   }

   public List suggest(SimpleCommand.Invocation invocation) {
      // Velocity's arguments are forwarded unchanged to the Sender-based overload.
      return suggest(host.getSender(invocation.source()), invocation.arguments());
   }

   public void execute(SimpleCommand.Invocation invocation) {
      execute(host.getSender(invocation.source()), invocation.arguments());
   }

   @Override
   public void execute(@NotNull Sender commandSender, String[] strArr) {
      try {
         this.host.getCommandModule().execute(this.delegate, commandSender, strArr);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   @Override
   public String getName() {
      return this.delegate.getName();
   }

   @Override
   public @Nullable String getPermission() {
      return this.permission;
   }

   @Override
   public @NotNull List suggest(@NotNull Sender commandSender, String[] strArr) {
      // The command's own name is passed as the alias, so alias-based completion branches see the
      // name.
      return this.host.getCommandModule().tabComplete(this, getName(), commandSender, strArr);
   }

   public boolean hasPermission(SimpleCommand.Invocation invocation) {
      String permission = getPermission();
      // A null permission allows every source; otherwise Velocity's permission check on the source
      // decides.
      return permission == null || invocation.source().hasPermission(permission);
   }

   @Override
   public String[] getAliases() {
      return this.aliases;
   }
}
