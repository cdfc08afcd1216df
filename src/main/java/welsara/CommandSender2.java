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
    
    CommandSender2[] EMPTY_ARRAY = new CommandSender2[0];
    UUID NIL_UUID = new UUID(0L, 0L);
}
