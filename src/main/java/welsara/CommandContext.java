package welsara;

/**
 * Shared view of the host, plug-in modules and sender that a command runs with.
 */
public interface CommandContext {
   // The replies to senders, one instance for the whole plug-in (PluginTask and its subclasses reach it as context).
   SenderContext context = new SenderContext();

   PlatformPlugin getHost();

   WelsaRaPlugin getPlugin();

   DatabaseManager getDatabase();

   PunishmentNotifier getNotifier();

   Sender getSender();
}
