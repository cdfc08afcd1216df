package welsara;

import java.util.UUID;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

public interface CommandSender2
{
    void setUsername(final String p0);
    
    void setNickname(final String p0);
    
    void setDisplayName(final @NonNull String p0);
    
    boolean isSpectator();
    
    boolean isValid();
    
    boolean isOnline();
    
    boolean hasPermission(final @Nullable String p0);
    
    @NonNull String getSecretKey();
    
    @NonNull UUID getUniqueId();
    
    @Nullable String getNickname();
    
    @NonNull String getUsername();
    
    @Nullable String getDisplayName();
    
    @Nullable Object getHandle();
    
    @NonNull String getName();
    
    void setName(final @NonNull String p0);
    
    void setData(final String p0, final byte[] p1);
    
    CommandSender2[] EMPTY_ARRAY = new CommandSender2[0];
    UUID NIL_UUID = new UUID(0L, 0L);
}
