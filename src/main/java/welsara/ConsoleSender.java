/*
 * Represents the console as a Sender with a fixed name, display name and UUID. It reports itself
 * as the console, not a player and not online, and it holds no permission and no op. Setters and
 * plugin messages do nothing. sendMessage and getHandle call Errors.throwNothing and then throw
 * AbortException, so neither of them returns normally.
 */
package welsara;

import java.util.UUID;

public final class ConsoleSender implements Sender {

	final String name;
	final String displayName;
	final UUID uuid;

	/**
	 * The raw argument becomes the name and the server argument becomes the display name; getName
	 * and getRawName both return the raw value.
	 */
	public ConsoleSender(String raw, String server, UUID uuid) {
		this.name = raw;
		this.displayName = server;
		this.uuid = uuid;
	}

	@Override
	public void sendMessage(String message) {
		unsupportedSend(message);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object getHandle() {
		return unsupportedHandle();
	}


	@Override
	public boolean hasPermission(String permission) {
		// Every permission node is denied for the console, whatever its text.
		return false;
	}

	@Override
	public boolean isSilent() {
		return false;
	}

	@Override
	public void setLoginName(String loginName) {
			
	}

	@Override
	public boolean isConsole() {
		return true;
	}

	@Override
	public boolean isPlayer() {
		return false;
	}

	@Override
	public boolean isOnline() {
		return false;
	}

	@Override
	public String getIp() {
		return null;
	}
	
	@Override
	public String getServerName() {
		return null;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public String getUuidString() {
		// uuid must be non-null here, otherwise this throws NullPointerException.
		return uuid.toString();
	}

	@Override
	public String getRawName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String displayName) {

	}

	@Override
	public void sendPluginMessage(String channel, byte[] data) {

	}

	@Override
	public boolean isOp() {
		return false;
	}

	@Override
	public void setServerName(String serverName) {
	}

	public Void unsupportedSend(String message) {
		Errors.throwNothing();
		throw new AbortException();
	}

	public Void unsupportedHandle() {
		Errors.throwNothing();
		throw new AbortException();
	}

}
