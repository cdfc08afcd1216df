package welsara;

public interface CommandContext {
   // The replies to senders, the one instance PluginTask.context also names (this interface is initialised
   // before PluginTask, so the instance is made here).
   SenderContext logger = new SenderContext();

   PlatformPlugin getHost();

   WelsaRaPlugin getPlugin();

   DatabaseManager getDatabase();

   PunishmentNotifier getNotifier();

   Sender getSender();

   default WelsaRaPlugin getCore() {
      return this.getPlugin();
   }

   default Sender getSource() {
      return this.getSender();
   }
}
