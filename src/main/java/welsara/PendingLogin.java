/*
 * Value holder pairing a player's info with a key and an optional refusal text; only the refusal
 * can change after construction. equals and hashCode cover all three fields, so changing the
 * refusal changes both, and the object must not be changed while it sits in a hash-based set or
 * map.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class PendingLogin {

    private final PlayerInfo source;
    private final Object key;
    private String refusal;

    public PendingLogin(@NotNull PlayerInfo source, @NotNull Object key, @Nullable String refusal) {
        this.source = source;
        this.key = key;
        this.refusal = refusal;
    }

    // Bit 4 of the mask means the refusal was not given
    public PendingLogin(PlayerInfo source, Object key, String refusal, int mask, UtilityMarker marker) {
        // With mask 5 (binary 101) the value 4 is set, so the refusal is stored as null whatever
        // was passed; with mask 1 it is kept. The marker is ignored.
        this(source, key, (mask & 4) != 0 ? null : refusal);
    }

    public final PlayerInfo getSource() {
        return this.source;
    }

    public final String getRefusal() {
        return this.refusal;
    }

    public final void setRefusal(@Nullable String refusal) {
        this.refusal = refusal;
    }

    @Override
    public String toString() {
        // The labels come from the strings array that the static block fills.
        return strings[0] + this.source + strings[1] + this.key + strings[2] + this.refusal + ')';
    }

    @Override
    public int hashCode() {
        // A null refusal counts as 0, while a null source or key would throw here; for hashes 1
        // and 2 with no refusal the result is (1*31+2)*31+0 = 1023.
        return (this.source.hashCode() * 31 + this.key.hashCode()) * 31 + (this.refusal == null ? 0 : this.refusal.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) return true;
        if(!(other instanceof PendingLogin)) return false;
        PendingLogin that = (PendingLogin)other;
        if(!Intrinsics.areEqual(this.source, that.source)) return false;
        if(!Intrinsics.areEqual(this.key, that.key)) return false;
        if(!Intrinsics.areEqual(this.refusal, that.refusal)) return false;
        return true;
    }

    private static void initStrings() {
        strings = new String[] {StringDecoder.decode("", -1267352521), StringDecoder.decode("", 206505778), StringDecoder.decode("", -550053963)};
    }

    private static String[] strings;

    static {
        initStrings();
    }
}
