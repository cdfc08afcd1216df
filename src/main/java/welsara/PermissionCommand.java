/*
 * A VelocityCommand whose tab completion is handed to the plugin's CommandModule, passing this
 * command and its name along with the sender and arguments.
 */
package welsara;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionCommand extends VelocityCommand {
   /**
    * Holds the PlatformPlugin given to the constructor, not the WelsaRaCommand.
    */
   private final PlatformPlugin owner;

   @Override
   @NotNull
   public List suggest(@NotNull Sender sender, @NotNull String[] args) {
      CommandModule commandModule = this.owner.getCommandModule();
      // Fails with a NullPointerException when the plugin has no command module.
      Intrinsics.checkNotNull(commandModule, strings[0]);

      return commandModule.tabComplete((WelsaRaCommand)this, this.getName(), sender, args);
   }
   private static final void initStrings() {
      PermissionCommand.strings = new String[]{StringDecoder.decode("", -437246763)};
   }
   static {
      PermissionCommand.initStrings();
   }
   private static String[] strings;

   public PermissionCommand(@NotNull WelsaRaCommand owner, @NotNull PlatformPlugin plugin, @Nullable String permission, @NotNull String[] aliases) {
      // Copying aliases keeps the superclass from sharing the caller's array.
      super(owner, permission, plugin, Arrays.copyOf(aliases, aliases.length));
      this.owner = plugin;
   }

   // Bit 4 of the mask selects the command's own permission as the default.
   public PermissionCommand(WelsaRaCommand command, PlatformPlugin plugin, String permission, String[] aliases, int mask, UtilityMarker marker) {
      // Other bits of mask, and marker, do not affect the call.
      this(command, plugin, (mask & 4) != 0 ? command.getPermission() : permission, aliases);
   }
}
