/*
 * Contract for a punishment record: created, expiry, removal, update and last-seen timestamps as
 * longs, plus severity, version, reason and actor, each with a getter and setter; the server value
 * can only be set.
 */
package welsara;

public interface PunishmentEntry {
    long getCreatedAt();
    void setCreatedAt(final long value);
    long getExpiresAt();
    void setExpiresAt(final long value);
    long getRemovedAt();
    void setRemovedAt(final long value);
    long getUpdatedAt();
    void setUpdatedAt(final long value);
    long getLastSeen();
    void setLastSeen(final long value);
    int getSeverity();
    void setSeverity(final int value);
    int getVersion();
    void setVersion(final int value);
    void setReason(final String value);
    void setActor(final String value);
    String getReason();
    String getActor();
    void setServer(final String value);
}
