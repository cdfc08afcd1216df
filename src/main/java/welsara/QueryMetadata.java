/*
 * An immutable-field record of one player sighting: uuid, name, address and date, each possibly
 * null. SqlConnection builds these from the history table, newest row first, and toString prints
 * every field.
 */
package welsara;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public final class QueryMetadata {
   private final String uuid;
   private final String name;
   private final String ip;
   /**
    * The Date is kept and returned exactly as given, so a caller that mutates it changes what this
    * record reports.
    */
   private final Date date;

   public QueryMetadata(@Nullable String uuid, @Nullable String name, @Nullable String ip, @Nullable Date date) {
      this.uuid = uuid;
      this.name = name;
      this.ip = ip;
      this.date = date;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final String getName() {
      return this.name;
   }

   public final String getIp() {
      return this.ip;
   }

   public final Date getDate() {
      return this.date;
   }

   @Override
   public String toString() {
      return "QueryMetadata(uuid=" + this.uuid + ", name=" + this.name + ", ip=" + this.ip + ", date=" + this.date + ')';
   }

   // The callers' other names: the id and key are the uuid, the type the address, the alternate key the name.
   public final String getId() {
      return this.getUuid();
   }

   public final String getKey() {
      return this.getUuid();
   }

   public final String getType() {
      return this.getIp();
   }

   public final String getAlternateKey() {
      return this.getName();
   }
}
