package welsara;

public abstract class OnlinePlayerProviderBase extends BaseCommand implements SenderProvider {
   public OnlinePlayerProviderBase(PlatformPlugin plugin) {
      super(plugin);
   }
}
