package welsara;

public interface CommandContext {
   // The replies to senders, the one instance CommandContext2.context also names (this interface is initialised
   // before CommandContext2, so the instance is made here).
   SenderContext logger = new SenderContext();

   PlatformPlugin getHost();

   WelsaRaPlugin getPlugin();

   DatabaseManager getDatabase();

   PunishmentNotifier getNotifier();

   CommandSender2 getSender();

   default WelsaRaPlugin getCore() {
      return this.getPlugin();
   }

   default CommandSender2 getSource() {
      return this.getSender();
   }
}
