/*
 * An abstract module that also declares SenderProvider, leaving its methods to subclasses.
 */
package welsara;

public abstract class OnlinePlayerProviderBase extends PluginModule implements SenderProvider {
   public OnlinePlayerProviderBase(PlatformPlugin plugin) {
      super(plugin);
   }
}
