/*
 * Velocity's variant of the shared punish task, adding nothing to it.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class VelocityPunishTask extends AbstractPunishTask {
   public VelocityPunishTask(@NotNull PlatformPlugin host) {
      super(host);
   }
}
