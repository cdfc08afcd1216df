/*
 * Wraps a confirmed admin action in a Runnable so a scheduler can run it later. The constructor
 * only stores its arguments. Each run() calls AdminCommand.checkAndClean with the stored database,
 * the stored sender and true.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ConfirmedActionTask implements Runnable {
   private final AdminCommand command;
   private final PluginConfig config;
   private final DatabaseManager database;
   private final Sender sender;
   private final PlatformPlugin plugin;
   private final WelsaRaPlugin core;

   public ConfirmedActionTask(@NotNull AdminCommand command, @NotNull PluginConfig config, @NotNull DatabaseManager database, @NotNull Sender sender, @NotNull PlatformPlugin plugin, @NotNull WelsaRaPlugin core) {
      this.command = command;
      this.config = config;
      this.database = database;
      this.sender = sender;
      this.plugin = plugin;
      this.core = core;
   }

   @Override
   public void run() {
      AdminCommand.checkAndClean(this.database, this.sender, true);
   }
}
