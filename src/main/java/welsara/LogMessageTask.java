/*
 * Wraps one fixed message as a Runnable that logs it at info level through the plugin's underlying
 * logger.
 */
package welsara;

public final class LogMessageTask implements Runnable {
   final WelsaRaPlugin plugin;
   final String message;

   public LogMessageTask(WelsaRaPlugin plugin, String message) {
      this.plugin = plugin;
      this.message = message;
   }

   @Override
   public final void run() {
      plugin.plugin.getLogger().info(this.message);
   }
}
