/*
 * Runnable that waits briefly if the plugin is not yet running. It then calls executeWith on a new
 * ServiceLocator for the plugin, passing a located ServiceLocator and true.
 */
package welsara;

class DelayedEnableTask implements Runnable {
   final BukkitPlugin plugin;

   @Override
   public void run() {
      try {
         if (!this.plugin.isRunning()) {
            // Pauses 1.25 seconds only when isRunning is false; a running plugin proceeds at once.
            Thread.sleep(1250L);
         }

         new ServiceLocator(this.plugin).executeWith(ServiceLocator.locate(ServiceLocator.class), true);
      } catch (InterruptedException e) {
         // The InterruptedException itself is thrown onward, not wrapped.
         throw DelayedEnableTask.<RuntimeException>rethrow(e);
      }
   }

   DelayedEnableTask(BukkitPlugin plugin) {
      this.plugin = plugin;
   }

   // Rethrows a checked exception unchanged without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
