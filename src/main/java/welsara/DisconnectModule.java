/*
 * Handles player disconnects on platform 1 by dropping the player's cached sender and updating the
 * count held by the WelsaRaPlugin module. onEnable registers this object as a listener and throws
 * IllegalArgumentException on any other platform.
 */
package welsara;

import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

@Platform(
   value = 1
)
public final class DisconnectModule extends PluginModule implements BungeeListener {
   private static String[] strings;

   static {
      initStrings();
   }

   public DisconnectModule(@NotNull PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
      if (this.plugin.getPlatformId() != 1) {
         throw new IllegalArgumentException(strings[0]);
      } else {
         this.plugin.registerResources(new Marker[]{this});
      }
   }

   @EventHandler
   public final void onPlayerDisconnect(@NotNull PlayerDisconnectEvent event) {
      this.plugin.removeSender(event.getPlayer());
      WelsaRaPlugin welsara = (WelsaRaPlugin)this.plugin.getModule(WelsaRaPlugin.class);
      int count = welsara.getCount();
      ServerAdapter config = ServerAdapterFactory.create(this.plugin);
      // If the factory returns null, this throws NullPointerException with strings[1] as its
      // message, before the cast below.
      Intrinsics.checkNotNull(config, strings[1]);
      // The stored count never decreases here: with 40 stored and 35 reported, 40 stays; with 42
      // reported, it becomes 42.
      welsara.setCount(Math.max(count, ((BungeeServerAdapter)config).getPlayerCount()));
   }

   private static final void initStrings() {
      String[] values = new String[2];
      values[0] = StringDecoder.decode("", -1494421151);
      values[1] = StringDecoder.decode("", -171173285);
      strings = values;
   }
}
