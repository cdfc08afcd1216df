/*
 * The contract for a command: its name, its aliases, an optional permission, what it does, and its
 * tab suggestions.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WelsaRaCommand {
   @NotNull
   String getName();

   @NotNull
   String[] getAliases();

   @Nullable
   String getPermission();

   void execute(@NotNull Sender sender, @NotNull String[] args);

   /**
    * Commands that do not override this suggest nothing.
    */
   @NotNull
   default List suggest(@NotNull Sender sender, @NotNull String[] args) {
      return ListFactory.emptyList();
   }
}
