/*
 * Base for commands: executeChecked puts the sender into the shared context, then runs the
 * subclass's execute unless the no-argument usage reply or a player cooldown stops it, and turns
 * failures into replies. The sender is removed from the context in the outer finally, and each
 * player run that was not skipped is marked for cooldown even when it throws.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@TypeMarker
public abstract class AbstractCommand extends PluginTask implements WelsaRaCommand {
  private final String name;
  private final boolean consoleAllowed;
  private final boolean playerAllowed;
  public static final AbstractCommandCompanion Companion = new AbstractCommandCompanion(null);
  public AbstractCommand(@NotNull String name, @NotNull PlatformPlugin plugin) {
    super(plugin);
    this.name = name;
    // Both flags are true for every instance, but the getters are not final, so subclasses may
    // override them.
    consoleAllowed = true;
    playerAllowed = true;
    }
  
  public boolean isConsoleAllowed() {
    return consoleAllowed;
  }

  public boolean isPlayerAllowed() {
    return playerAllowed;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String[] getAliases() {
    return new String[0];
  }

  @Override
  public String getPermission() {
    // A fixed prefix followed by the command name.
    return strings[0] + getName();
  }
  public final void executeChecked(@NotNull Sender sender, @NotNull String[] args, @NotNull String label) {
    SenderContext context = PluginTask.context;
    try {
      context.currentSender().set(sender);
      CommandCooldowns cooldowns = (CommandCooldowns) getServices().get(CommandCooldowns.class);
      boolean skipped = false;
      try {
        // Since isPlayerAllowed stays true unless overridden, execute never sees an empty args
        // array.
        if (isPlayerAllowed() && args.length == 0) {
          PluginTask.context.reply(Messages.forKey(getName() + strings[1]));
          throw new AbortException();
        }
        // a player that is still marked is not run again unless allowed to bypass it
        if (sender.isPlayer() && cooldowns.isActive((byte) 3, sender.getUuidString()) && !sender.hasPermission(strings[2])) {
          skipped = true;
        }
        if (!skipped) {
          execute(sender, args);
        }
      }
      catch (PayloadException e) {
        // strings[3] becomes the arguments joined with strings[5], and strings[4] becomes the
        // label with a leading slash; both are passed as suppliers.
        String msg = Placeholders.replaceLazy(Placeholders.replaceLazy(String.valueOf(e.getPayload()), strings[3], () -> joinArgs(args)), strings[4], () -> withSlash(label));
        CommandUtils.sendMessage(this, msg);
      }
      catch (Exception e2) {
        CommandUtils.sendMessage(this, Messages.COMMAND_ERROR);
        // The handler's return value is ignored here, unlike in the commands that rethrow
        // unhandled errors.
        getDatabase().handleError(e2);
      }
      finally {
        if (sender.isPlayer() && !skipped) {
          cooldowns.mark((byte) 3, sender.getUuidString());
        }
      }
    } finally {
      context.currentSender().remove();
    }
  }

  private static final Object joinArgs(String[] args) {
    return ArgumentReader.joinToString(args, strings[5], null, null, 0, null, null, 62, null);
  }

  private static final Object withSlash(String label) {
    return '/' + label;
  }

  private static final String[] strings = new String[6];
  static {
    strings[0] = StringDecoder.decode("", -1507537904);
    strings[1] = StringDecoder.decode("", -847883227);
    strings[2] = StringDecoder.decode("", -522621318);
    strings[3] = StringDecoder.decode("", 1570338300);
    strings[4] = StringDecoder.decode("", 143068638);
    strings[5] = StringDecoder.decode("", 738618058);
  }
}
