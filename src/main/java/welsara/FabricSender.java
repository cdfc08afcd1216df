/*
 * Wraps a sender object for the Sender interface, holding it only through a WeakReference. The
 * player flag and name are fixed at construction; the UUID, its string form and the IP are looked
 * up lazily from the live handle and cached once found. Once the handle is collected, sends and
 * command dispatch do nothing, and permission checks return false except for a null permission.
 */
package welsara;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;

import lombok.NonNull;
import lombok.SneakyThrows;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FabricSender implements Sender {

	private final FabricPlugin plugin;
	private final WeakReference senderRef;
	private final String name;
	private final boolean player;

	/**
	 * Set only by getUniqueId for a player, so non-player senders keep NIL_UUID and all compare
	 * equal.
	 */
	private UUID uuid = NIL_UUID;
	private String uuidString = null;
	/**
	 * Cached by getIp after the first non-null lookup; a null result is not stored, so the lookup
	 * is retried on the next call.
	 */
	private String ip;

	private static String[] strings;
	static { initStrings(); }

	public FabricSender(FabricPlugin plugin, Object sender) {
		this.plugin = plugin;
		this.senderRef = new WeakReference(sender);
		player = sender instanceof class_2168 && ((class_2168) sender).method_43737();
		if(player) {
			this.name = ((class_2168) sender).method_9214();
		} else {
			name = strings[ 0 ];
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj == this || obj instanceof FabricSender && ((FabricSender) obj).getUniqueId().equals(getUniqueId());
	}

	@Override
	public int hashCode() {
		return getUniqueId().hashCode();
	}

	public void executeCommand(@NotNull String message) {
		if(!(senderRef.get() instanceof class_2168) || message.isEmpty()) {
			return;
		}
		this.plugin.getServer().method_3734().method_44252((class_2168) (Object) getHandle(), message);
	}

	@Override
	public String getDisplayName() {
		return getName();
	}

	@Override
	public Object getHandle() {
		return senderRef.get();
	}

	@Override
	public @Nullable String getIp() {
		String cached = ip;
		if(cached == null) {
			Object s = senderRef.get();
			if (s != null) {
				ip = cached = getIpAddress(s);
			}
		}
		return cached;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public @Nullable String getServerName() {
		return null;
	}

	@Override
	public @NonNull UUID getUniqueId() {
		UUID tempUuid = uuid;
		// Only a player with a live handle is looked up, and a stored UUID stops further lookups;
		// a null from method_5667 keeps NIL_UUID, so the next call tries again.
		if(tempUuid.equals(NIL_UUID) && this.player && senderRef.get() != null) {
			UUID uuid = getPlayer().method_5667();
			if(uuid != null) {
				this.uuid = tempUuid = uuid;
			}
		}
		return tempUuid;
	}

	@Override
	public String getUuidString() {
		String userStr = uuidString;
		if(userStr == null || userStr.equals(strings[ 1 ])) {
			uuidString = userStr = getUniqueId().toString();
		}
		return userStr;
	}

	@Override
	@SneakyThrows
	public boolean hasPermission(@Nullable String permission) {
		if(permission == null) {
			return true;
		}

		Object sender = getHandle();
		// For a command source without a permissions API (and for non-player sources) the vanilla op level decides
		if ((!plugin.isPermissionsApiPresent() || !player) && sender instanceof class_2168) {
			return ((class_2168) sender).method_9259(3);
		}

		// Reached only with the permissions API present and a player sender; a collected handle,
		// or a player for whom method_14239 is true, is denied.
		if (!(sender instanceof class_2168) || !isOnline()) {
			return false;
		}

		// get() waits for the future returned by Permissions.check, and its checked exceptions
		// escape unchecked through @SneakyThrows.
		return (Boolean) Permissions.check(getUniqueId(), permission).get();
	}

	@Override
	public boolean isConsole() {
		return !this.player;
	}

	@Override
	public boolean isOnline() {
		// For a live player, online means method_14239 is false; otherwise it only means the
		// handle is still reachable, which a collected player fails.
		if(this.player && getHandle() != null) {
			return !this.getPlayer().method_14239();
		}
		return senderRef.get() != null;
	}

	private final class_3222 getPlayer() {
		// A null handle passes the cast and then throws NullPointerException on the call, so
		// callers check the handle first.
		return ((class_2168) (Object) getHandle()).method_44023();
	}

	@Override
	public boolean isPlayer() {
		return this.player;
	}

	public void sendTranslatable(@NonNull String message) {
		if (message == null) throw new NullPointerException(strings[ 2 ]);
		if(senderRef.get() == null) return;
		if(isPlayer()) {
			// On the server thread the message is sent directly; from any other thread the call
			// re-enters itself through runSync, repeating the null and player checks there.
			if(plugin.isOnServerThread()) {
				// Protocol version 770 or higher selects TextMode.MODERN, so 770 gives MODERN and
				// 769 gives LEGACY.
				Object component = plugin.getCache().deserialize(StringEncoder.encode(message, this.plugin.getProtocolVersion() >= 770 ? TextMode.MODERN : TextMode.LEGACY));
				getPlayer().field_13987.method_52396((class_2561) component);
			} else {
				plugin.runSync(() -> {
					sendTranslatable(message);
				});
			}
		}
	}

	public void sendFormatted(String formattedMessage) {
		Object sender = this.senderRef.get();
		// Unlike sendTranslatable, this method and sendMessage skip the thread and player checks,
		// so any live class_2168 receives the text.
		if (sender instanceof class_2168) {
			((class_2168) sender).method_45068((class_2561) plugin.getCache().deserialize(formattedMessage));
		}
	}

	@Override
	public void sendMessage(String miniMessageMessage) {
		Object sender = this.getHandle();
		if(sender instanceof class_2168) {
			((class_2168) sender).method_45068((class_2561) plugin.getCache().toStyledComponent(miniMessageMessage));
		}
	}

	@Override
	public void sendPluginMessage(String channel, byte[] data) {
		Object sender = this.getHandle();
		if(sender == null) {
			return;
		}
		if(this.isPlayer()) {
			ServerPlayNetworking.send(getPlayer(), new PluginMessagePayload(channel, data));
		}
	}

	public static String getIpAddress(Object s) {
		if(s instanceof class_2168) {
			class_3222 serverPlayer = ((class_2168) s).method_44023();
			// A class_2168 without a player yields null; with one, the lookup recurses on its
			// field_13987.
			return serverPlayer == null ? null : getIpAddress(serverPlayer.field_13987);
		} else if(s instanceof class_3244 || s instanceof class_2535) {
			// a player in game, or a connection still logging in
			InetSocketAddress socketAddress = (InetSocketAddress) (s instanceof class_2535 ? ((class_2535) s).method_10755() : ((class_3244) s).method_48107());
			if(socketAddress != null) {
				InetAddress address = socketAddress.getAddress();
				if(address != null) {
					return address.getHostAddress();
				}
			}
		}
		return null;
	}

	private static final void initStrings() {
		strings = new String[]{
				StringDecoder.decode("", 1679786367), //0
				StringDecoder.decode("", 55170796), //1
				StringDecoder.decode("", -27250928), //2
		};
	}
}
