package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The login-check task on the Velocity proxy: the target it names is the server a player connects to.
 */
public final class PluginWrapper extends AbstractPunishTask {
   public PluginWrapper(@NotNull Plugin2 host) {
      super(host);
   }
}
