/*
 * Holds each Fabric login during the query phase while punishment data is checked on a background
 * thread. onQueryStart turns the handler's profile and connection address into a PlayerInfo and a
 * PendingLogin, then hands runQuery to the login synchronizer. runQuery lets the notifier's
 * storage process the pending login, then passes either its refusal text or the active lockdown
 * message to the handler. The notifier and config modules are looked up once in the constructor,
 * and register (also reached through enable) must run before logins are seen.
 */
package welsara;

import com.mojang.authlib.GameProfile;

import java.util.concurrent.CompletableFuture;

import welsara.mixin.AccessLoginData;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.networking.v1.LoginPacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerLoginConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerLoginNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_3248;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LoginQueryListener implements LoginModule {
  private final PlatformPlugin plugin;

  private final PunishmentNotifier notifier;

  private final WelsaRaPlugin config;

  /**
   * Filled by the static initializer when the class loads, so indexes 0 to 4 are ready before any
   * login event arrives.
   */
  private static String[] strings;

  static {
    initStrings();
  }

  public LoginQueryListener(@NotNull PlatformPlugin plugin) {
    this.plugin = plugin;
    Object component = this.plugin.getModule(PunishmentNotifier.class);
    this.notifier = (PunishmentNotifier)component;
    component = this.plugin.getModule(WelsaRaPlugin.class);
    this.config = (WelsaRaPlugin)component;
  }

  public final PlatformPlugin getPlugin() {
    return this.plugin;
  }

  public final PunishmentNotifier getNotifier() {
    return this.notifier;
  }

  public final WelsaRaPlugin getConfig() {
    return this.config;
  }

  public LoginQueryListener register() {
    ServerLoginConnectionEvents.QUERY_START.register(
        (handler2, server, sender, synchronizer) -> {
          this.onQueryStart(handler2, server, sender, synchronizer);
        });
    return this;
  }

  public final void onQueryStart(@NotNull class_3248 handler, @NotNull MinecraftServer server, @NotNull LoginPacketSender sender, @NotNull ServerLoginNetworking.LoginSynchronizer synchronizer) {
    Intrinsics.checkNotNullParameter(handler, strings[0]);
    AccessLoginData data = (AccessLoginData)handler;
    GameProfile gameProfile = data.getProfile();
    String uuid = gameProfile.getId().toString();
    String name = gameProfile.getName();
    Intrinsics.checkNotNull(name);
    PlayerInfo info = new PlayerInfo(name, uuid, FabricSender.getIpAddress(data.getConnection()));
    PendingLogin key = new PendingLogin(info,
                                handler,
                                null,
                                4,
                                null);
    // waitFor keeps the login from going on until this future finishes, so the storage lookup and
    // any message happen before the player gets in.
    synchronizer.waitFor(CompletableFuture.runAsync(() -> {
      runQuery(this, key, handler, info, gameProfile);
    }));
  }

  private static final void runQuery(LoginQueryListener listener, PendingLogin key, class_3248 handler, PlayerInfo info, GameProfile gameProfile) {
    try {
      WelsaRaPlugin config = listener.config;
      if (config.isDebug()) {
        String line = strings[1] + info;
        config.debug(line);
      } 
      // The refusal read below is taken from the pending login after this call, so this step must
      // come first.
      listener.notifier.getStorage().processPunishment(key);
      PlatformPlugin basePlugin = listener.plugin;
      Intrinsics.checkNotNullParameter(basePlugin, strings[2]);
      FabricPlugin plugin = (FabricPlugin)basePlugin;
      TextMode textMode = TextMode.MODERN;
      // Protocol 769 or lower picks the legacy text encoding; 770 and above keep the modern one.
      if (plugin.getProtocolVersion() < 770)
        textMode = TextMode.LEGACY; 
      if (key.getRefusal() != null) {
        ServerAdapter configSource = ServerAdapterFactory.create(plugin);
        Intrinsics.checkNotNullParameter(configSource, strings[3]);
        handler.method_14380((class_2561)((FabricServerAdapter)configSource).toFabricPlugin(plugin).getCache().deserialize(StringEncoder.encode(key.getRefusal(), textMode)));
      } else {
        Lockdown punishmentListTask = listener.notifier.getActiveTask();
        // With no refusal and no active lockdown, the login goes on untouched.
        if (punishmentListTask == null)
          return; 
        // without the permissions mod the operator level decides, as FabricSender.hasPermission does
        if (punishmentListTask.getMessage() != null && (plugin.isPermissionsApiPresent() ?
          (Boolean)Permissions.check(gameProfile, strings[4])
          .get() : plugin.getServer().method_3835(gameProfile) >= 3) != true) {
          // Reached only when the lockdown has a message and the permission check came out false;
          // get() on the permission future blocks this worker thread until it resolves.
          String message = punishmentListTask.buildMessage(punishmentListTask.getTarget(), false);
          handler.method_14380((class_2561)plugin.getCache().deserialize((CharSequence)StringEncoder.encode(message, textMode)));
        } 
      } 
    } catch (Throwable thrown) {
      // Any failure is rethrown as is, so the async future completes exceptionally instead of the
      // error being lost.
      throw sneakyThrow(thrown);
    } 
  }

  @Override
  public LoginModule enable() {
    return register();
  }

  private static final void initStrings() {
    strings = new String[] { StringDecoder.decode("", -695347557), StringDecoder.decode("", 780629778), StringDecoder.decode("", -1312304948), StringDecoder.decode("", 2114278409), StringDecoder.decode("", -2004279230) };
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The RuntimeException return type lets callers write throw sneakyThrow(...), which tells the
    // compiler the path ends; the cast to T is erased at runtime, so the original throwable
    // propagates unchanged.
    throw (T) thrown;
  }
}
