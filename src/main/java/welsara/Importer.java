/*
 * Provides the shared machinery for importers that copy ban, mute and warning entries from another
 * data source into a DatabaseConnection. Subclasses implement migrateTable to read their source
 * rows and hand each one to insertRecord, directly or through insertRecordWithDefaults, or to
 * processRecord for prebuilt EntryData. insertRecord turns names into id strings through
 * resolveName, which keeps a lazily created name-to-id cache per instance. It then skips entries
 * already stored, inserts the rest and bumps the counters that sendStatus reports. Calling run
 * never performs an import.
 */
package welsara;

import java.io.FileNotFoundException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

@TypeMarker
public abstract class Importer extends PluginTask {
   @NotNull
   private final String name;
   @NotNull
   private String prefix;
   private final int bufferSize;
   private final long timeout;
   @NotNull
   private final Logger logger;
   @NotNull
   private final Lazy nameCache;
   @NotNull
   private final Lazy counter;
   @NotNull
   private final Lazy ipBanCounter;
   private static String[] strings;

   static {
      initStrings();
   }

   public Importer(@NotNull PlatformPlugin plugin, @NotNull String name, @NotNull String prefix, int bufferSize, long timeout) {
      super(plugin);
      this.name = name;
      this.prefix = prefix;
      this.bufferSize = bufferSize;
      this.timeout = timeout;
      this.logger = plugin.getLogger();
      // The cache and both counters are created only when their getters first run, and each getter
      // returns that same instance afterward.
      this.nameCache = LazyFactory.of(Importer::createCache);
      this.counter = LazyFactory.of(Importer::createCounter);
      this.ipBanCounter = LazyFactory.of(Importer::createIpBanCounter);
   }

   // Bits of mask select defaults: 4 prefix, 8 buffer size, 16 timeout.
   public Importer(PlatformPlugin plugin, String name, String prefix, int bufferSize, long timeout, int mask, UtilityMarker marker) {
      // PlayerDataDatabase passes mask 24, which sets bits 8 and 16, so it gets buffer size 4096
      // and timeout 5000 while keeping the prefix it supplies.
      this(plugin, name, (mask & 4) != 0 ? strings[0] : prefix, (mask & 8) != 0 ? 4096 : bufferSize, (mask & 16) != 0 ? 5000L : timeout);
   }

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final String getPrefix() {
      return this.prefix;
   }

   public final void setPrefix(@NotNull String prefix) {
      this.prefix = prefix;
   }

   public final int getBufferSize() {
      return this.bufferSize;
   }

   public final long getTimeout() {
      return this.timeout;
   }

   @NotNull
   public final Logger getLogger() {
      return this.logger;
   }

   @NotNull
   public final HashMap getCache() {
      return (HashMap)this.nameCache.getValue();
   }

   @NotNull
   public final AtomicLong getCounter() {
      return (AtomicLong)this.counter.getValue();
   }

   @NotNull
   public final AtomicLong getIpBanCounter() {
      return (AtomicLong)this.ipBanCounter.getValue();
   }

   public boolean isNameEqual(@NotNull String other) {
      return StringUtils.equals(this.name, other, true);
   }

   public boolean isEnabled() {
      return true;
   }

   public boolean isAsync() {
      return true;
   }

   public void sendStatus(@NotNull Sender sender) {
      // Reports two totals: getCounter, which insertRecordWithDefaults uses under mask bit 0x200,
      // and the IP ban counter, which insertRecord bumps only for bans that carry an address.
      PluginTask.context.send(sender, TextConcat.concat(Messages.statusMessage.format(strings[1], this.getCounter()), strings[2], this.getIpBanCounter()));
   }

   public abstract void migrateTable(@NotNull String name, @NotNull Connection connection, @NotNull DatabaseConnection database, boolean importIps) throws FileNotFoundException, InterruptedException, UnknownHostException, SQLException;

   /**
    * Never returns normally: if Errors.throwNothing comes back, an AbortException is thrown, so
    * the Void return type exists only to satisfy callers.
    */
   public Void throwUnsupported() {
      Errors.throwNothing();
      throw new AbortException();
   }

   @NotNull
   public final String resolveName(@Nullable String playerName) {
      // A null name or one containing '#' skips both the cache and the resolver and yields
      // strings[3].
      if (playerName != null && !StringUtils.contains(playerName, '#', false, 2, null)) {
         String cached = (String)this.getCache().get(playerName);
         if (cached != null) {
            return cached;
         }

         String resolved;
         // With the resolver setting on, a failed lookup returns strings[4] without caching, so
         // the name is looked up again on the next call; with the setting off the id is computed
         // locally from the name.
         if (this.getPlugin().getSettings().isUseResolver()) {
            UuidLookup lookup = Sanitizer.resolver.findUuid(playerName);
            if (lookup == null) {
               return strings[4];
            }

            resolved = String.valueOf(lookup.getUuid());
         } else {
            resolved = StringUtils2.uuidFromName(playerName);
         }

         // Both successful paths store the result, so later calls for the same name come from the
         // cache even if the resolver setting changes.
         this.getCache().put(playerName, resolved);
         return resolved;
      }

      return strings[3];
   }

   @NotNull
   public String lookupName(@NotNull UUID uuid) {
      String found = Sanitizer.resolver.findName(uuid.toString());
      if (found == null) {
         found = strings[5];
      }

      return found;
   }

   public final void processRecord(@NotNull DatabaseConnection database, @NotNull EntryData entry, @NotNull AtomicLong counter, @NotNull AtomicLong extraCounter) {
      String entryName = entry.getName();
      // An entry is new only if no record with the same name and type is found; otherwise it is
      // logged with its name and skipped.
      if (DatabaseConnections.findFirst$default(database, null, entryName, entry.getType(), false, false, 24, null) == null) {
         database.insert(entry);
         if (entry.getType() == EntryType.BAN) {
            // A new ban increments both supplied counters by one; other types are inserted without
            // counting.
            AtomicLong[] counters = new AtomicLong[]{counter, extraCounter};
            for (AtomicLong each : counters) {
               each.incrementAndGet();
            }
         }
      } else {
         this.getHost().getLogger().warning(strings[6] + entryName);
      }
   }

   public final void insertRecord(@NotNull DatabaseConnection database, @Nullable String playerName, @NotNull String reason, long time, long until, @Nullable String executorName, @Nullable UUID playerUuid, @Nullable UUID executorUuid, @Nullable String ip, @NotNull AtomicLong counter, @NotNull EntryType type) {
      String playerId;
      // A supplied UUID wins; only when it is null is the name resolved, so a null UUID with a
      // null name ends up as strings[3].
      if (playerUuid == null || (playerId = playerUuid.toString()) == null) {
         playerId = this.resolveName(playerName);
      }

      String executorId;
      if (executorUuid == null || (executorId = executorUuid.toString()) == null) {
         executorId = this.resolveName(executorName);
      }

      // Without an IP, a player id beginning with strings[7] ends the call early: nothing is
      // inserted and neither AddEntryIfAbsentTask runs.
      if (ip == null && StringUtils.startsWith(playerId, strings[7], false, 2, null)) {
         return;
      }

      EntryData existing = DatabaseConnections.findRecord$default(database, playerId, ip, type, this.getDatabase().getLookupOption(), false, false, 48, null);
      // Only a found record whose UUID equals playerId counts as a duplicate; a record matched
      // some other way still leads to an insert.
      if (existing != null && Intrinsics.areEqual(existing.getUuid(), playerId)) {
         this.getHost().getLogger().warning(strings[8] + type + strings[9] + playerName + strings[10] + ip + ')');
      } else {
         // hasIp both flags the stored entry and decides the IP ban count: a ban with an ip raises
         // the passed counter and getIpBanCounter by one each.
         boolean hasIp = ip != null;
         String serverType = this.getPlugin().getSettings().getServerType();
         String server = Wildcard.Companion.resolveServer(this.getPlugin().getSettings().getServerMode(), serverType, this.getPlugin().getDefaultScope());
         database.insert(new EntryData(type, playerId, ip, reason, executorId, executorName, server, serverType, time, until, (byte)0, false, hasIp, false, 0L, 27648, null));
         if (type == EntryType.BAN) {
            counter.incrementAndGet();
            if (hasIp) {
               this.getIpBanCounter().incrementAndGet();
            }
         }
      }

      // Runs whether the entry was inserted or skipped as a duplicate, registering the player's
      // and then the executor's name-id pair; a null name skips its task.
      if (playerName != null && playerId != null) {
         (new AddEntryIfAbsentTask(this.getHost(), playerName, playerId, strings[11])).run();
      }

      if (executorName != null && executorId != null) {
         (new AddEntryIfAbsentTask(this.getHost(), executorName, executorId, strings[12])).run();
      }
   }

   // Bits of mask select defaults for the trailing parameters of insertRecord.
   public static void insertRecordWithDefaults(Importer table, DatabaseConnection database, String playerName, String reason, long time, long until, String executorName, UUID playerUuid, UUID executorUuid, String ip, AtomicLong counter, EntryType type, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[13]);
      }

      // For example, mask 512 from PlayerDataDatabase sets only 0x200: the counter becomes
      // getCounter() while the UUIDs, IP and type stay as passed.
      if ((mask & 0x40) != 0) {
         playerUuid = null;
      }

      if ((mask & 0x80) != 0) {
         executorUuid = null;
      }

      if ((mask & 0x100) != 0) {
         ip = null;
      }

      if ((mask & 0x200) != 0) {
         counter = table.getCounter();
      }

      if ((mask & 0x400) != 0) {
         type = EntryType.BAN;
      }

      table.insertRecord(database, playerName, reason, time, until, executorName, playerUuid, executorUuid, ip, counter, type);
   }

   private static final HashMap createCache() {
      return new HashMap<>();
   }

   private static final AtomicLong createCounter() {
      return new AtomicLong();
   }

   private static final AtomicLong createIpBanCounter() {
      return new AtomicLong();
   }

   @Override
   public void run() {
      this.throwUnsupported();
   }

   private static final void initStrings() {
      // Filled once by the static initializer before any instance exists; each strings[n] use in
      // this class depends on this order.
      strings = new String[]{StringDecoder.decode("", -1326897136), StringDecoder.decode("", -730265139),
         StringDecoder.decode("", 1263872926), StringDecoder.decode("", 522400606),
         StringDecoder.decode("", -680806597), StringDecoder.decode("", -1183220526),
         StringDecoder.decode("", -1357044287), StringDecoder.decode("", -125310451),
         StringDecoder.decode("", 629054142), StringDecoder.decode("", -1880598489),
         StringDecoder.decode("", -1862841091), StringDecoder.decode("", 1150136191),
         StringDecoder.decode("", -1814507786), StringDecoder.decode("", 1045573909)};
   }
}
