/*
 * Pairs a sender's uuid with an owner uuid, storing both exactly as given.
 */
package welsara;

import java.util.UUID;

public final class SenderInfo {
    private final UUID uuid;
    private final UUID ownerUuid;

    public SenderInfo(UUID uuid, UUID ownerUuid) {
        this.uuid = uuid;
        this.ownerUuid = ownerUuid;
    }
}
