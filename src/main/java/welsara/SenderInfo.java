package welsara;

import java.util.UUID;

/**
 * Two UUIDs that name a sender: its own and the one it acts for.
 */
public final class SenderInfo {
    private final UUID uuid;
    private final UUID ownerUuid;

    public SenderInfo(UUID uuid, UUID ownerUuid) {
        this.uuid = uuid;
        this.ownerUuid = ownerUuid;
    }
}
