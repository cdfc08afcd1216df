package welsara;

import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

@PlatformModule(
   platform = 1
)
public final class DisconnectModule extends PlayerModule implements ProxyListener {
   private static String[] strings;

   static {
      initStrings();
   }

   public DisconnectModule(@NotNull Plugin2 plugin) {
      super(plugin);
   }

   @Override
   public void onLoad() {
      Plugin2 plugin = this.plugin;
      plugin.registerOnLoad(new Marker[]{(Marker)this});
   }

   @Override
   public void onEnable() {
      if (this.plugin.getPlatform() != 1) {
         String message = strings[0];
         throw new IllegalArgumentException(message.toString());
      } else {
         this.plugin.registerHandler((PlayerHandler)this);
         Plugin2 plugin = this.plugin;
         plugin.registerListeners(new Marker[]{(Marker)this});
      }
   }

   @EventHandler
   public final void onPlayerDisconnect(@NotNull PlayerDisconnectEvent event) {
      this.plugin.handleDisconnect(event.getPlayer());
      WelsaRaPlugin welsara = (WelsaRaPlugin)this.plugin.getModule(WelsaRaPlugin.class);
      int count = welsara.getCount();
      ConfigSource config = StorageFactory.create(this.plugin);
      Intrinsics.checkNotNull(config, strings[1]);
      welsara.setCount(Math.max(count, ((BungeeBridge)config).getPlayerCount()));
   }

   private static final void initStrings() {
      String[] values = new String[2];
      values[0] = StringDecoder.decode("", -1494421151);
      values[1] = StringDecoder.decode("", -171173285);
      strings = values;
   }
}
