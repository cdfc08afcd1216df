package welsara;

/**
 * The base of the online-player modules, one for each host.
 */
public abstract class OnlinePlayerProviderBase extends BaseCommand implements SenderProvider {
   public OnlinePlayerProviderBase(Plugin2 plugin) {
      super(plugin);
   }
}
