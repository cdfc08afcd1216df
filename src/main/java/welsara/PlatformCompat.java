/*
 * Records at class load whether two classes named in the classNames table can be loaded, and
 * exposes the results as two flags. It also sends JSON chat to a Bukkit player. initStrings must
 * run before the Class.forName probes, so it is the first step of the static block.
 */
package welsara;

import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.entity.Player;

public class PlatformCompat {
	private static boolean bungeeChatPresent = false;
	private static boolean spigotPresent = false;
	private static String[] classNames;

	static {
		initStrings();
		try {
			Class.forName(classNames[0]);
			bungeeChatPresent = true;
		} catch (ClassNotFoundException ignored) {
		}
		try {
			Class.forName(classNames[1]);
			spigotPresent = true;
		} catch (ClassNotFoundException ignored) {
		}
	}

	public static boolean isBungeeChatPresent() {
		return bungeeChatPresent;
	}

	public static boolean isSpigotPresent() {
		return spigotPresent;
	}

    /**
     * Parses the JSON into components and sends them through the player's spigot() view.
     */
    public static void sendJsonMessage(Player player, String message) {
    	player.spigot().sendMessage(ComponentSerializer.parse(message));
	}

    private static final void initStrings() {
        String[] ss = new String[2];
        ss[0] = StringDecoder.decode("", 1009905072);
        ss[1] = StringDecoder.decode("", 1895402399);
        classNames = ss;
    }
}
