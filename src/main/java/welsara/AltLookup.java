/*
 * Finds other accounts that have shared an IP address with a target user. load() resolves the
 * target with findUser, collects every non-null IP from the target's history rows, and then
 * queries the history table for each IP, newest first. For each other uuid it keeps the first row
 * it sees, then checks that account for a ban and stores it as a HistoryEntry. The getters read
 * the list that load() filled. Before load(), or when the target is unknown, the list is empty and
 * getMetadata() returns null.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AltLookup {
   private final String target;
   private final DatabaseConnection connection;
   private final int limit;
   private QueryMetadata metadata;
   private final List<HistoryEntry> accounts = new ArrayList<>();

   /**
    * The sender and the flag are accepted but not stored. Only the limit is kept, and showCount
    * reads it.
    */
   public AltLookup(@NotNull String target, @NotNull DatabaseConnection connection, @Nullable Sender sender, boolean flag, int limit) {
      this.target = target;
      this.connection = connection;
      this.limit = limit;
   }

   // Default-arguments constructor: bits 4, 8 and 16 of the mask give no sender, false and no limit (0).
   public AltLookup(String target, DatabaseConnection connection, Sender sender, boolean flag, int limit, int mask, UtilityMarker marker) {
      this(target, connection, (mask & 4) != 0 ? null : sender, (mask & 8) == 0 && flag, (mask & 16) != 0 ? 0 : limit);
   }

   @NotNull
   public final AltLookup load() throws SQLException {
      this.metadata = this.connection.findUser(this.target);
      // An unknown target leaves metadata null and the account list empty, which isEmpty and
      // isSkipped then report.
      if (this.metadata == null) {
         return this;
      }

      String uuid = this.metadata.getUuid();
      // The LinkedHashSet drops repeated addresses and keeps the order they were first seen in, so
      // each IP is queried once.
      Set<String> ips = new LinkedHashSet<>();
      for (Object row : this.connection.fetchAll(uuid)) {
         String ip = ((QueryMetadata)row).getIp();
         if (ip != null) {
            ips.add(ip);
         }
      }

      Map<String, QueryMetadata> alts = new LinkedHashMap<>();
      for (String ip : ips) {
         try (PreparedQuery query = this.connection.prepare("SELECT uuid, name, date_seen FROM " + SqlConnection.HISTORY + " WHERE ip = ? ORDER BY date_seen DESC").bind(ip);
              ResultSet rows = this.connection.getStats().query(query)) {
            while (rows.next()) {
               String alt = rows.getString(1);
               // The target's own uuid is skipped case-insensitively, and containsKey keeps the
               // first row per alt. For example, an alt seen on IP A and then on IP B keeps its
               // newest row from A.
               if (alt != null && !alt.equalsIgnoreCase(uuid) && !alts.containsKey(alt)) {
                  alts.put(alt, new QueryMetadata(alt, rows.getString(2), ip, new Date(rows.getLong(3))));
               }
            }
         }
      }

      for (QueryMetadata alt : alts.values()) {
         // At most one BAN record is asked for. An empty result leaves the entry's ban data null,
         // which hasAlts and getFooter treat as not banned.
         List bans = this.connection.selectRecords(alt.getUuid(), null, EntryType.BAN, null, false, 1);
         // When the row has no name, the uuid is shown in its place.
         String name = alt.getName() != null ? alt.getName() : alt.getUuid();
         this.accounts.add(new HistoryEntry(name, name, alt.getUuid(), alt.getDate(), bans.isEmpty() ? null : (EntryData)bans.get(0), null));
      }

      return this;
   }

   @Nullable
   public final QueryMetadata getMetadata() {
      return this.metadata;
   }

   @NotNull
   public final List<HistoryEntry> getAccounts() {
      return this.accounts;
   }

   public final int getCount() {
      return this.accounts.size();
   }

   public final boolean isHidden() {
      return this.accounts.isEmpty();
   }

   /**
    * True once any alt carries a ban record, so this reports banned alts rather than merely shared
    * addresses.
    */
   public final boolean hasAlts() {
      for (HistoryEntry account : this.accounts) {
         if (account.getPrimaryData() != null) {
            return true;
         }
      }

      return false;
   }

   public final boolean hasSharedIp() {
      return !this.accounts.isEmpty();
   }

   public final boolean showCount() {
      // A limit of 0 never shows the count. For example, a limit of 3 with 5 accounts gives true,
      // and with 3 accounts gives false.
      return this.limit > 0 && this.accounts.size() > this.limit;
   }

   @NotNull
   public final CharSequence getDetails() {
      List<String> names = new ArrayList<>();
      for (HistoryEntry account : this.accounts) {
         names.add(account.getActor());
      }

      return String.join(", ", names);
   }

   public final boolean isEmpty() {
      return this.metadata == null;
   }

   public final boolean isSkipped() {
      return this.isEmpty();
   }

   public final boolean isCounted() {
      return this.showCount();
   }

   @NotNull
   public final String getPlainText() {
      return this.getDetails().toString();
   }

   @NotNull
   public final CharSequence getSummary() {
      return this.getDetails();
   }

   @NotNull
   public final CharSequence getFooter() {
      // Lists only the alts that have a ban, joined by ", ". With none, the result is an empty
      // string.
      List<String> names = new ArrayList<>();
      for (HistoryEntry account : this.accounts) {
         if (account.getPrimaryData() != null) {
            names.add(account.getActor());
         }
      }

      return String.join(", ", names);
   }
}
