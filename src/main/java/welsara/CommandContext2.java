package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The base of the plug-in's commands and tasks: the host, the plug-in's components, and the sender the running
 * command replies to.
 */
public abstract class CommandContext2 implements Runnable {
   public static final SenderContext context = new SenderContext();
   private final Plugin2 host;

   public CommandContext2(@NotNull Plugin2 host) {
      this.host = host;
   }

   // The tasks override it.
   public void run() {
   }

   public void scheduleSelf() {
      this.host.runAsync(this);
   }

   public void cancel() {
   }

   public Plugin2 getHost() {
      return this.host;
   }

   public LoadTask getServices() {
      return this.host.getServiceLocator();
   }

   public WelsaRaPlugin getPlugin() {
      return (WelsaRaPlugin) this.host.getModule(WelsaRaPlugin.class);
   }

   public DatabaseManager getDatabase() {
      return (DatabaseManager) this.host.getModule(DatabaseManager.class);
   }

   public PunishmentNotifier getNotifier() {
      return (PunishmentNotifier) this.host.getModule(PunishmentNotifier.class);
   }

   public CommandSender2 getSender() {
      return context.currentSender().get();
   }
}
