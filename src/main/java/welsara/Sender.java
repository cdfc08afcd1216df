package welsara;

import java.util.UUID;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

public interface Sender
{
    void sendMessage(final @NonNull String message);

    boolean isOnline();
    
    boolean hasPermission(final @Nullable String permission);
    
    @NonNull String getUuidString();
    
    @NonNull UUID getUniqueId();
    
    @Nullable String getDisplayName();
    
    @Nullable Object getHandle();
    
    @NonNull String getName();
    
    @Nullable String getServerName();

    @Nullable String getIp();

    boolean isConsole();

    boolean isPlayer();

    void sendPluginMessage(final String channel, final byte[] data);
    
    // Whether the sender may see what a setting restricts (the restricted address list, the query command, the
    // admin lookup): the console may.
    default boolean isPrivileged() {
        return this.isConsole();
    }

    default boolean isAllowed() {
        // Follows isPrivileged, so overriding isPrivileged changes both.
        return this.isPrivileged();
    }

    // ConsoleSender's flags and setters; nothing else calls them. A sender is no operator and not silent, its raw name
    // is its name, and the host senders keep what the host gives them, so the setters keep nothing.
    default boolean isSilent() {
        return false;
    }

    default boolean isOp() {
        return false;
    }

    default @NonNull String getRawName() {
        return this.getName();
    }

    default void setLoginName(final String loginName) {
    }

    default void setDisplayName(final @NonNull String displayName) {
    }

    default void setServerName(final String serverName) {
    }

    /**
     * Empty, so one array can be shared by every caller.
     */
    Sender[] EMPTY_ARRAY = new Sender[0];
    /**
     * Sanitizer.shouldSkip skips this uuid.
     */
    UUID NIL_UUID = new UUID(0L, 0L);
}
