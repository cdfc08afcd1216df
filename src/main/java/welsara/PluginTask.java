/*
 * The base for runnable tasks bound to a host plugin. scheduleSelf hands the task to the host's
 * async runner. run and cancel do nothing unless overridden. The accessors look the main modules
 * up on the host by class on every call, so a task always sees the host's current instances.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public abstract class PluginTask implements Runnable, CommandContext {
   private final PlatformPlugin host;

   public PluginTask(@NotNull PlatformPlugin host) {
      this.host = host;
   }

   public void run() {
   }

   public void scheduleSelf() {
      // The task runs on whichever async executor the host provides.
      this.host.runAsync(this);
   }

   public void cancel() {
   }

   public PlatformPlugin getHost() {
      return this.host;
   }

   public ServiceLocator getServices() {
      return this.host.getServiceLocator();
   }

   public WelsaRaPlugin getPlugin() {
      // Each module getter casts the host's lookup result to the class it asked for.
      return (WelsaRaPlugin) this.host.getModule(WelsaRaPlugin.class);
   }

   public DatabaseManager getDatabase() {
      return (DatabaseManager) this.host.getModule(DatabaseManager.class);
   }

   public PunishmentNotifier getNotifier() {
      return (PunishmentNotifier) this.host.getModule(PunishmentNotifier.class);
   }

   public Sender getSender() {
      return context.currentSender().get();
   }

   // Another name for getPlugin, for its one caller (AdminCommand).
   public WelsaRaPlugin getWelsaRa() {
      return this.getPlugin();
   }

   public PendingEntries getPendingEntries() {
      return (PendingEntries) this.host.getModule(PendingEntries.class);
   }

   public static void send(@NotNull Sender sender, @NotNull Object message) {
      // String.valueOf turns a null message into the text "null".
      context.sendMessage(sender, String.valueOf(message));
   }
}
