package welsara;

public abstract class OnlinePlayerProviderBase extends BaseCommand implements SenderProvider {
   public OnlinePlayerProviderBase(Plugin2 plugin) {
      super(plugin);
   }
}
