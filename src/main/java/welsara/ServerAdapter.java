/*
 * Contract for the host-platform layer: finding plugins and players, listing servers, reporting
 * versions and sending messages or notices to targets passed as plain Objects.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ServerAdapter {
    PlatformPlugin getSource();

    AbstractPunishTask resolve(@NotNull final PlatformPlugin plugin);

    Object findPlugin(@NotNull final String key);

    List getDependents(@NotNull final String key);

    Collection listServers();

    String getServerVersion();

    void sendNotice(@NotNull final Object target, @NotNull final CharSequence message, @NotNull final String prefix, final boolean cancel, @NotNull final String reason);

    PlayerInfo findPlayer(@NotNull final Object target, final boolean quietly);

    void sendMessage(@NotNull final Object target, @NotNull final CharSequence message);

    String describe(@NotNull final Object target);

    boolean hasPlugin(@NotNull final String key);

    // The version of the host the adapter serves.
    default String getVersion() {
        // Implementations get this from getSource alone and may override it; it is looked up anew
        // on every call.
        return this.getSource().getEnvironment();
    }
}
