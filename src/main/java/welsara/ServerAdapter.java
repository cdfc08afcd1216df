package welsara;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ServerAdapter {
    PlatformPlugin getSource();

    AbstractPunishTask resolve(@NotNull final PlatformPlugin plugin);

    Object getValue(@NotNull final String key);

    List getList(@NotNull final String key);

    Collection getKeys();

    String getName2();

    void sendNotice(@NotNull final Object target, @NotNull final CharSequence message, @NotNull final String first, final boolean flag, @NotNull final String second);

    PlayerInfo findPlayer(@NotNull final Object target, final boolean flag);

    void sendMessage(@NotNull final Object target, @NotNull final CharSequence message);

    String describe(@NotNull final Object target);

    boolean contains2(@NotNull final String key);

    // The version of the host the adapter serves.
    default String getVersion() {
        return this.getSource().getEnvironment();
    }
}
