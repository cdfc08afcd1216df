package welsara;

public interface PunishmentEntry {
    long getCreatedAt();
    void setCreatedAt(final long p0);
    long getExpiresAt();
    void setExpiresAt(final long p0);
    long getRemovedAt();
    void setRemovedAt(final long p0);
    long getUpdatedAt();
    void setUpdatedAt(final long p0);
    long getLastSeen();
    void setLastSeen(final long p0);
    int getSeverity();
    void setSeverity(final int p0);
    int getVersion();
    void setVersion(final int p0);
    void setReason(final String p0);
    void setActor(final String p0);
    String getReason();
    String getActor();
    void setServer(final String p0);
}
