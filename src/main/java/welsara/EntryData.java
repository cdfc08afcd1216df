/*
 * Holds one entry of a given EntryType (ban, mute, warning, kick or bypass): the target uuid and
 * address, the reason, who issued it and on which server, its start and end times, and its flags.
 * Every field is fixed at construction except the id and the warned flag, which setters change.
 * matches decides whether the entry applies to a given uuid or address at a given time.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EntryData {
   private final EntryType type;
   private final String uuid;
   private final String ip;
   private final String reason;
   private final String executorUuid;
   private final String executorName;
   private final String server;
   private final String serverOrigin;
   private final long time;
   private final long until;
   private final byte template;
   private final boolean silent;
   private final boolean ipBan;
   private final boolean active;
   /**
    * id and warned are the only fields that change after construction; the constructors set id,
    * while warned starts false.
    */
   private long id;
   private boolean warned;

   public EntryData(@NotNull EntryType type, @Nullable String uuid, @Nullable String ip, @Nullable CharSequence reason, @Nullable String executorUuid, @Nullable String executorName, @Nullable String server, @Nullable String serverOrigin, long time, long until, byte template, boolean silent, boolean ipBan, boolean active, long id) {
      this.type = type;
      this.uuid = uuid;
      this.ip = ip;
      // A CharSequence reason is stored as its String form, and a null reason stays null.
      this.reason = reason == null ? null : reason.toString();
      this.executorUuid = executorUuid;
      this.executorName = executorName;
      this.server = server;
      this.serverOrigin = serverOrigin;
      this.time = time;
      this.until = until;
      this.template = template;
      this.silent = silent;
      this.ipBan = ipBan;
      this.active = active;
      this.id = id;
   }

   // Default-arguments constructor: bits 10 to 14 of the mask give template 0, not silent, no ip ban, active, id 0.
   public EntryData(EntryType type, String uuid, String ip, CharSequence reason, String executorUuid, String executorName, String server, String serverOrigin, long time, long until, byte template, boolean silent, boolean ipBan, boolean active, long id, int mask, UtilityMarker marker) {
      this(type, uuid, ip, reason, executorUuid, executorName, server, serverOrigin, time, until,
            (mask & 0x400) != 0 ? 0 : template,
            (mask & 0x800) != 0 ? false : silent,
            (mask & 0x1000) != 0 ? false : ipBan,
            (mask & 0x2000) != 0 ? true : active,
            (mask & 0x4000) != 0 ? 0L : id);
   }

   public final EntryType getType() {
      return this.type;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final String getIp() {
      return this.ip;
   }

   public final String getReason() {
      return this.reason;
   }

   public final String getExecutorUuid() {
      return this.executorUuid;
   }

   public final String getExecutorName() {
      return this.executorName;
   }

   public final String getServer() {
      return this.server;
   }

   public final String getServerOrigin() {
      return this.serverOrigin;
   }

   public final long getTime() {
      return this.time;
   }

   public final long getUntil() {
      return this.until;
   }

   public final byte getTemplate() {
      return this.template;
   }

   public final boolean isSilent() {
      return this.silent;
   }

   public final boolean isIpBan() {
      return this.ipBan;
   }

   public final boolean isActive() {
      return this.active;
   }

   public final long getId() {
      return this.id;
   }

   public final void setId(long id) {
      this.id = id;
   }

   public final boolean isWarned() {
      return this.warned;
   }

   public final void setWarned(boolean warned) {
      this.warned = warned;
   }

   public final boolean matches(@Nullable String uuid, @Nullable String ip, long now) {
      // The target is hit when the uuid matches ignoring case, or, only for an ip ban, when the
      // address matches exactly; a null uuid or address never matches its side.
      boolean target = uuid != null && uuid.equalsIgnoreCase(this.uuid) || this.ipBan && ip != null && ip.equals(this.ip);
      // An until of zero or less means no end. For example, until 1000 matches at now 999 but not
      // at now 1000, because the end instant itself counts as over; an inactive entry never
      // matches.
      return target && this.active && (this.until <= 0L || this.until > now);
   }

   @Override
   public String toString() {
      // Lists every field except warned.
      return "EntryData(id=" + this.id + ", type=" + this.type + ", uuid=" + this.uuid + ", ip=" + this.ip + ", reason=" + this.reason
            + ", executorUuid=" + this.executorUuid + ", executorName=" + this.executorName + ", server=" + this.server
            + ", serverOrigin=" + this.serverOrigin + ", time=" + this.time + ", until=" + this.until + ", template=" + this.template
            + ", silent=" + this.silent + ", ipBan=" + this.ipBan + ", active=" + this.active + ')';
   }

   // The callers' other name: the name is the address.
   public final String getName() {
      return this.getIp();
   }
}
