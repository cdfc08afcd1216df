package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A command of the plug-in: its name, aliases and permission, what it does for a sender, and what it suggests.
 */
public interface Command2 {
   @NotNull
   String getName();

   @NotNull
   String[] getAliases();

   @Nullable
   String getPermission();

   void execute(@NotNull CommandSender2 sender, @NotNull String[] args);

   // Only the host wrappers suggest anything themselves; they ask the command module.
   @NotNull
   default List suggest(@NotNull CommandSender2 sender, @NotNull String[] args) {
      return ListFactory.emptyList();
   }
}
