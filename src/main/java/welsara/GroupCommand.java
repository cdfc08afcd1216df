/*
 * Command that forwards each run, with its name and arguments, to a CommandModule's onCommand. It
 * reports the permission given at construction, which may be null, instead of the prefixed
 * default.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@TypeMarker
public final class GroupCommand extends AbstractCommand {

  private final String permission;
  private final CommandModule delegate;

  public GroupCommand(@NotNull String name, @Nullable String permission, @NotNull CommandModule delegate) {
    super(name, delegate.plugin);
    this.permission = permission;
    this.delegate = delegate;
  }

  @Override
  public String getPermission() {
    return permission;
  }

  @Override
  public void execute(@NotNull Sender sender, @NotNull String[] args) {
    delegate.onCommand(sender, getName(), args);
  }
}
