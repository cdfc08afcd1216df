package welsara;

import java.util.UUID;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

public interface CommandSender2
{
    void sendMessage(final @NonNull String p0);

    boolean isOnline();
    
    boolean hasPermission(final @Nullable String p0);
    
    @NonNull String getUuidString();
    
    @NonNull UUID getUniqueId();
    
    @Nullable String getDisplayName();
    
    @Nullable Object getHandle();
    
    @NonNull String getName();
    
    @Nullable String getServerName();

    @Nullable String getIp();

    boolean isConsole();

    boolean isPlayer();

    void sendPluginMessage(final String p0, final byte[] p1);
    
    // Whether the sender may see what a setting restricts (the restricted address list, the query command, the
    // admin lookup): the console may.
    default boolean isPrivileged() {
        return this.isConsole();
    }

    default boolean isAllowed() {
        return this.isPrivileged();
    }

    CommandSender2[] EMPTY_ARRAY = new CommandSender2[0];
    UUID NIL_UUID = new UUID(0L, 0L);
}
