package welsara;

/**
 * The base of each host's command module: it holds the plug-in's commands and runs them for the host.
 */
public abstract class Listener extends BaseCommand {
   public Listener(Plugin2 plugin) {
      super(plugin);
   }
}
