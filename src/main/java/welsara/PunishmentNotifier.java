/*
 * Sends punishment notices to the console, the acting sender and permitted online users, and keeps
 * per-player mute lists in the platform storage in step with database entries. Messages pass
 * through sendMessage or sendToRecipients, which check the notification toggle and then filter
 * online users with the permission nodes built in matchesPermission. On a join,
 * scheduleNotification records the join and later runs processPlayer, which finds the player
 * again, reports config or database problems to permitted players and shows their unwarned
 * warnings. The database, main plugin and storage modules are looked up lazily on first use. Only
 * one Lockdown task is held at a time in activeTask.
 */
package welsara;

import java.io.Closeable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import com.zaxxer.hikari.pool.ProxyResultSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PunishmentNotifier extends PluginModule {
    public static final NotifierCompanion Companion;
    /**
     * Resolved by lookupDatabase on the first getDatabase call and reused after that; the WelsaRa
     * and storage lazies below work the same way.
     */
    private final Lazy databaseLazy = LazyFactory.of(() -> {
        return PunishmentNotifier.lookupDatabase(this);
    });
    private final Lazy welsaRaLazy = LazyFactory.of(() -> {
        return PunishmentNotifier.lookupWelsaRa(this);
    });
    /**
     * The getters for subtitle, action bar, chat and broadcast text throw if a field is read
     * before its setter or configureMessages has assigned it.
     */
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence actionBar;
    public CharSequence chatMessage;
    public CharSequence broadcastMessage;
    /**
     * Holds at most one Lockdown: startLockdown cancels the held task before replacing it,
     * onDisable cancels it, and onEnable starts one only while this is null.
     */
    private Lockdown activeTask;
    /**
     * dispatchPending removes the Locale.ROOT lowercase form of a name, so names must be added in
     * that form to be found. The backing ConcurrentHashMap lets threads add and remove without
     * outside locking.
     */
    private final Set pendingNames = Collections.newSetFromMap(new ConcurrentHashMap());
    private final Lazy storageLazy = LazyFactory.of(() -> {
        return PunishmentNotifier.lookupStorage(this);
    });
    private int count;
    /**
     * Limit passed to fetchPlayerHistory when processPlayer loads a player's warnings.
     */
    public static final int batchSize = 512;
    /**
     * Filled once by initStrings and read at fixed indexes throughout the class, so the order of
     * its elements is what every reader depends on.
     */
    private static String[] strings;

    static {
        // The static initializer runs before any instance exists, so the table is filled before
        // any method can read from it.
        initStrings();
        Companion = new NotifierCompanion(null);
    }

    /**
     * No module lookup happens here; each one waits until its getter is first called.
     */
    public PunishmentNotifier(@Nullable PlatformPlugin plugin) {
        super(plugin);
    }

    public final DatabaseManager getDatabase() {
        return (DatabaseManager) this.databaseLazy.getValue();
    }

    public final WelsaRaPlugin getWelsaRa() {
        return (WelsaRaPlugin) this.welsaRaLazy.getValue();
    }

    public final void setTitle(@NotNull CharSequence value) {
        this.title = value;
    }

    /**
     * Reading before setSubtitle or configureMessages throws an uninitialized-property exception
     * named by index 1; the return null after that call is never reached.
     */
    public final CharSequence getSubtitle() {
        CharSequence value = this.subtitle;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(strings[1]);
            return null;
        }
    }

    public final void setSubtitle(@NotNull CharSequence value) {
        this.subtitle = value;
    }

    /**
     * Uses the same uninitialized check as getSubtitle, named by index 2.
     */
    public final CharSequence getActionBar() {
        CharSequence value = this.actionBar;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(strings[2]);
            return null;
        }
    }

    public final void setActionBar(@NotNull CharSequence value) {
        this.actionBar = value;
    }

    public final CharSequence getChatMessage() {
        CharSequence value = this.chatMessage;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(strings[3]);
            return null;
        }
    }

    public final void setChatMessage(@NotNull CharSequence value) {
        this.chatMessage = value;
    }

    public final CharSequence getBroadcastMessage() {
        CharSequence value = this.broadcastMessage;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(strings[4]);
            return null;
        }
    }

    public final void setBroadcastMessage(@NotNull CharSequence value) {
        this.broadcastMessage = value;
    }

    public final Lockdown getActiveTask() {
        return this.activeTask;
    }

    public final Set getPendingNames() {
        return this.pendingNames;
    }

    public final AbstractPunishTask getStorage() {
        return (AbstractPunishTask) this.storageLazy.getValue();
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    /**
     * Only the target's permission string is used; every other argument goes to sendToRecipients
     * unchanged.
     */
    public final void sendMessage(@NotNull DatabaseConnection connection, @NotNull CharSequence message, @NotNull MessageTarget target, @Nullable EntryType type, @Nullable String scope, boolean broadcast, boolean respectToggle, @Nullable Sender sender) {
        this.sendToRecipients(connection, message, target.getPermission(), type, scope, broadcast, respectToggle, sender);
    }

    /**
     * The mask bits pick defaults: 4 sets type null, 8 sets scope null, 16 sets broadcast true, 32
     * sets respectToggle true and 64 sets sender null. For example, mask 48 keeps type, scope and
     * sender as passed and forces broadcast and respectToggle to true.
     */
    public static void sendMessage$default(PunishmentNotifier notifier, DatabaseConnection connection, CharSequence message, MessageTarget target, EntryType type, String scope, boolean broadcast, boolean respectToggle, Sender sender, int mask, Object marker) {
        if ((mask & 4) != 0) {
            type = null;
        }

        if ((mask & 8) != 0) {
            scope = null;
        }

        if ((mask & 16) != 0) {
            broadcast = true;
        }

        if ((mask & 32) != 0) {
            respectToggle = true;
        }

        if ((mask & 64) != 0) {
            sender = null;
        }

        notifier.sendMessage(connection, message, target, type, scope, broadcast, respectToggle, sender);
    }

    /**
     * With notifications off and respectToggle set, nobody receives the message; it only goes to
     * the debug log when the level is at least 10. If that does not apply and broadcast is false,
     * the method does nothing. Otherwise the message goes to the console (when console notify is
     * on), the acting sender, the event dispatcher and the online users.
     */
    public final void sendToRecipients(@NotNull DatabaseConnection connection, @NotNull CharSequence message, @Nullable String permission, @Nullable EntryType type, @Nullable String scope, boolean broadcast, boolean respectToggle, @Nullable Sender sender) {
        PluginConfig config = this.getWelsaRa().getSettings();
        if (!config.isNotificationsEnabled() && respectToggle) {
            WelsaRaPlugin plugin = this.getWelsaRa();
            if (plugin.isLevelAtLeast(10)) {
                plugin.debug((Object) (strings[5] + message + '"'));
            }

        } else if (broadcast) {
            // On platform id 3 the text goes to the provider's logger as a String instead of to a
            // console sender.
            if (config.isConsoleNotify()) {
                if (connection.getProvider().getPlatformId() == 3) {
                    Logger logger = connection.getProvider().getLogger();
                    logger.info(message.toString());
                } else {
                    PluginTask.context.sendMessage(connection.getProvider().getConsoleSender(), message);
                }
            }

            // The acting sender receives the message directly unless it is the console. Both loops
            // below skip it, so it gets only one copy.
            if (sender != null && !sender.isConsole()) {
                PluginTask.context.sendMessage(sender, message);
            }

            // The event dispatcher receives every broadcast that reaches this point, with the
            // permission exactly as passed, before the online users are checked.
            EventDispatcher.INSTANCE.broadcast(connection, connection.getProvider(), message, permission);
            // When the permission equals the fixed string at index 6, online users get nothing
            // beyond the steps above.
            if (!Intrinsics.areEqual((Object) strings[6], (Object) permission)) {
                Sender[] recipients = connection.getProvider().getOnlineUsers();
                // A null permission sends to every online user except the sender. Otherwise each
                // user is checked through matchesPermission with the type and scope.
                if (permission == null) {
                    Iterator iterator = ArrayIterators.iteratorOf(recipients);

                    while (iterator.hasNext()) {
                        Sender recipient = (Sender) iterator.next();
                        if (!Intrinsics.areEqual(recipient, sender)) {
                            Intrinsics.checkNotNull(recipient);
                            PluginTask.context.sendMessage(recipient, message);
                        }
                    }
                } else {
                    Iterator iterator = ArrayIterators.iteratorOf(recipients);

                    while (iterator.hasNext()) {
                        Sender recipient = (Sender) iterator.next();
                        if (!Intrinsics.areEqual(recipient, sender)) {
                            Intrinsics.checkNotNull(recipient);
                            if (this.matchesPermission(recipient, permission, type, scope)) {
                                PluginTask.context.sendMessage(recipient, message);
                            }
                        }
                    }
                }

            }
        }
    }

    public static void sendToRecipients$default(PunishmentNotifier notifier, DatabaseConnection connection, CharSequence message, String permission, EntryType type, String scope, boolean broadcast, boolean respectToggle, Sender sender, int mask, Object marker) {
        if ((mask & 4) != 0) {
            type = null;
        }

        if ((mask & 8) != 0) {
            scope = null;
        }

        if ((mask & 16) != 0) {
            broadcast = true;
        }

        if ((mask & 32) != 0) {
            respectToggle = true;
        }

        if ((mask & 64) != 0) {
            sender = null;
        }

        notifier.sendToRecipients(connection, message, permission, type, scope, broadcast, respectToggle, sender);
    }

    /**
     * A fixed node or the prefix at index 8 plus permission grants right away. Unless both type
     * and scope are given, the result is then false. With both, the node built from the prefix at
     * index 9, permission, scope and type grants. Failing that, the scope-free node built from
     * index 10, permission, index 11 and type grants only on the default server. For example,
     * permission "ban" with scope "lobby" checks the prefix at 9 followed by "ban.lobby." and the
     * type.
     */
    public final boolean matchesPermission(@NotNull Sender sender, @NotNull String permission, @Nullable EntryType type, @Nullable String scope) {
        String[] nodes = new String[]{strings[7], strings[8] + permission};
        boolean matched = false;
        int index = 0;

        while (index < nodes.length) {
            if (sender.hasPermission(nodes[index])) {
                matched = true;
                break;
            }

            ++index;
        }

        if (matched) {
            return true;
        }

        if (type != null && scope != null) {
            String defaultServer = this.getDatabase().getServerName();
            String senderServer = sender.getServerName();
            // A sender that reports no server counts as being on the database's server, so the
            // scope-free node can still apply to it.
            if (senderServer == null) {
                senderServer = defaultServer;
            }

            if (!sender.hasPermission(strings[9] + permission + '.' + scope + '.' + type)) {
                // the scope-less node only applies to senders on the default server
                if (Intrinsics.areEqual((Object) senderServer, (Object) defaultServer)) {
                    if (sender.hasPermission(strings[10] + permission + strings[11] + type)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Returns true only when the name was pending, and removing it means a second call with the
     * same name in any letter case returns false. The lift is handed to the database's execute
     * with the console as its source. The log line is written once that hand-off returns.
     */
    public final boolean dispatchPending(@NotNull EntryData entry, @NotNull String name) {
        // The isEmpty check skips the lowercase conversion and the set lookup when nothing is
        // pending.
        if (!this.pendingNames.isEmpty() && this.pendingNames.remove(name.toLowerCase(Locale.ROOT))) {
            Sender source = plugin.getConsoleSender();
            this.getDatabase().execute(connection -> PunishmentNotifier.sendAndRemove(source, entry, this, (DatabaseConnection) connection));
            Logger logger = plugin.getLogger();
            logger.info(strings[12] + name + '.');
            return true;
        }

        return false;
    }

    /**
     * The database types at indexes 13 and 14 choose one title, subtitle and action-bar set, and
     * every other type gets the other set. Separately, the type at index 21 chooses a chat and
     * broadcast pair, then embedded types get a second pair and all others a third. All five
     * fields are assigned, so none of the getters above throws afterwards.
     */
    public final void configureMessages(@NotNull String databaseType) {
        if (Intrinsics.areEqual((Object) databaseType, (Object) strings[13]) || Intrinsics.areEqual((Object) databaseType, (Object) strings[14])) {
            this.setTitle((CharSequence) strings[15]);
            this.setSubtitle((CharSequence) strings[16]);
            this.setActionBar((CharSequence) strings[17]);
        } else {
            this.setTitle((CharSequence) strings[18]);
            this.setSubtitle((CharSequence) strings[19]);
            this.setActionBar((CharSequence) strings[20]);
        }

        if (Intrinsics.areEqual((Object) databaseType, (Object) strings[21])) {
            this.setChatMessage((CharSequence) strings[22]);
            this.setBroadcastMessage((CharSequence) strings[23]);
        } else if (DatabaseManager.isEmbeddedType(databaseType)) {
            this.setChatMessage((CharSequence) strings[24]);
            this.setBroadcastMessage((CharSequence) strings[25]);
        } else {
            this.setChatMessage((CharSequence) strings[26]);
            this.setBroadcastMessage((CharSequence) strings[27]);
        }

    }

    @Override
    public void onDisable() {
        // The reference stays set after cancelling, so a later onEnable sees a task and does not
        // start a new lockdown.
        if (this.activeTask != null) {
            Lockdown task = this.activeTask;
            Intrinsics.checkNotNull(task);
            task.cancel();
        }

    }

    @Override
    public void onEnable() {
        // The main plugin module is enabled first. A lockdown named by index 30, with no message
        // and flag false, is started only when no task is held.
        this.getWelsaRa().onEnable();
        if (this.activeTask == null) {
            this.startLockdown(strings[30], null, false);
        }

    }

    /**
     * Linear scan of the online users comparing getUuidString to the argument with exact String
     * equality; returns the first match or null.
     */
    public final Sender findPlayer(@NotNull String uuid) {
        Object[] senders = (Object[]) plugin.getOnlineUsers();
        int index = 0;
        int length = senders.length;

        while (index < length) {
            Sender sender = (Sender) senders[index];
            if (Intrinsics.areEqual((Object) sender.getUuidString(), (Object) uuid)) {
                return sender;
            }

            ++index;
        }

        return null;
    }

    /**
     * A time of -1 returns the fixed permanent text without formatting. Any other value is shifted
     * by getTimeOffset before formatting; for example, time 0 with an offset of 3600000 is
     * formatted as the instant one hour after the epoch.
     */
    public final CharSequence formatTime(long time, boolean ignoreSetting) {
        Pair format = this.getDateFormat();
        return time == -1L ? (CharSequence) Messages.PERMANENT_TIME : (CharSequence) ((SimpleDateFormat) format.getSecond()).format((Date) (new java.sql.Date(time + this.getTimeOffset(ignoreSetting))));
    }

    /**
     * The cached pair holds the pattern it was built from and its formatter. When that pattern no
     * longer equals the current DATE_FORMAT message, the cached value is removed so the next get
     * builds a fresh one.
     */
    private final Pair getDateFormat() {
        Pair format = (Pair) this.getWelsaRa().getDateFormats().get();
        if (!Intrinsics.areEqual(format.getFirst(), (Object) Messages.DATE_FORMAT.toString())) {
            this.getWelsaRa().getDateFormats().remove();
            format = (Pair) this.getWelsaRa().getDateFormats().get();
        }

        Intrinsics.checkNotNull(format);
        return format;
    }

    /**
     * Runs inside the database task: the entry is lifted in the database under the source's UUID
     * and name with the fixed reason at index 42, then removed from the stored mute list.
     */
    private static final Unit sendAndRemove(Sender source, EntryData entry, PunishmentNotifier notifier, DatabaseConnection connection) {
        connection.liftEntry(source.getUuidString(), source.getName(), (CharSequence) strings[42], entry);
        notifier.removeMute(entry);
        return Unit.INSTANCE;
    }

    /**
     * Result sets with text dates parse the column with the TEXT format. Embedded databases with
     * epochSeconds scale the stored long to milliseconds, so 1700000000 becomes 1700000000000. All
     * others read a Timestamp. A null or empty text, a failed parse (which is also logged) or a
     * null Timestamp gives the current time.
     */
    public final Date readDate(@NotNull ResultSet set, @NotNull String column, boolean epochSeconds, @Nullable String databaseType) throws SQLException {
        if (this.hasTextDates(set)) {
            Date date;
            try {
                String text = set.getString(column);
                if (text == null || text.length() == 0) {
                    return new Date();
                }

                date = ((SimpleDateFormat) DateFormats.TEXT.get()).parse(text);
            } catch (Exception e) {
                this.getWelsaRa().logError((Throwable) e, 0);
                date = new Date();
            }

            return date;
        } else {
            // databaseType must be non-null only on this path; the text-date path never reads it.
            Intrinsics.checkNotNull(databaseType);
            if (DatabaseManager.isEmbeddedType(databaseType) && epochSeconds) {
                return (Date) (new java.sql.Date(set.getLong(column) * 1000L));
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(strings[28]));
            Timestamp timestamp = set.getTimestamp(column);
            if (timestamp == null) {
                return new Date();
            } else {
                calendar.setTime((Date) timestamp);
                return calendar.getTime();
            }
        }
    }

    /**
     * A null executor id gives null, and the id at index 29 maps to the configured console name.
     * Otherwise the stored executor name is used when display names are on and it is present; if
     * not, the name is looked up by id in the database, and an unknown user gives null.
     */
    public final String resolveName(@NotNull DatabaseConnection connection, @NotNull EntryData entry) {
        String id = entry.getExecutorUuid();
        if (id == null) {
            return null;
        } else if (Intrinsics.areEqual((Object) id, (Object) strings[29])) {
            return this.getWelsaRa().getSettings().getConsoleName();
        } else {
            String storedName = entry.getExecutorName();
            if (this.getWelsaRa().getSettings().useDisplayNames() && storedName != null) {
                return storedName;
            }

            QueryMetadata metadata = connection.findUser(id);
            return metadata != null ? metadata.getName() : null;
        }
    }

    /**
     * Returns 0 when the offset is disabled, or when the skip setting is on and ignoreSetting is
     * false; ignoreSetting overrides only the skip setting. Otherwise it returns the default
     * zone's raw plus daylight-saving offset in milliseconds, for example 3600000 + 3600000 =
     * 7200000 for a zone one hour ahead during summer time.
     */
    public final long getTimeOffset(boolean ignoreSetting) {
        if (!ignoreSetting && this.getWelsaRa().getSettings().isTimeOffsetSkipped() || !this.getWelsaRa().getSettings().isTimeOffsetEnabled()) {
            return 0L;
        }

        Calendar calendar = Calendar.getInstance();
        return (long) (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
    }

    /**
     * rawUuid must be non-null, and only its normalized form is used from here on. With skipSave
     * the method stops after the history step, so processPlayer is only scheduled for joins that
     * are also recorded.
     */
    public final void scheduleNotification(@Nullable String name, @Nullable String address, @Nullable String rawUuid, @Nullable String server, boolean skipSave) {
        Intrinsics.checkNotNull(rawUuid);
        String uuid = InputValidator.INSTANCE.normalizeNullable(rawUuid);
        PluginConfig config = this.getWelsaRa().getSettings();
        // the join goes to the history writer's queue first, where AddEntryIfAbsentTask sees it
        if (!skipSave) {
            new RecordJoinTask(this.plugin, name, uuid, address, server).run();
        }

        // Because && binds tighter than ||, this reads as: a plain server (not behind a proxy, not
        // a proxy) with join history enabled, or a skipSave call on an online-mode proxy.
        if (!config.isBehindProxy() && !this.plugin.isProxy() && !config.isJoinHistoryDisabled() || skipSave && this.plugin.isProxy() && this.plugin.isOnlineMode()) {
            PlatformPlugin plugin = this.plugin;
            // name must be non-null whenever this branch is taken.
            Intrinsics.checkNotNull(name);
            new AddEntryIfAbsentTask(plugin, name, uuid, address).run();
        }

        if (skipSave) {
            return;
        }

        // processPlayer runs through runSyncLater with a delay of 64 and looks the player up again
        // by UUID, so a player who has already left is skipped.
        this.plugin.runSyncLater(() -> PunishmentNotifier.processPlayer(this, uuid, name), 64L);
    }

    /**
     * Returns ValueHolder's current value only when the server adapter reports the plugin named at
     * index 31; otherwise returns null.
     */
    public final Object resolveHandler() {
        if (ServerAdapterFactory.create(this.plugin).hasPlugin(strings[31])) {
            return ValueHolder.accessCurrentValue(ValueHolder.Companion);
        } else {
            return null;
        }
    }

    /**
     * For a Hikari ProxyResultSet, its toString text is searched case-sensitively for the marker
     * at index 32. Any other object is checked by whether its class name starts with index 33, and
     * null gives false.
     */
    public final boolean hasTextDates(@Nullable Object value) {
        if (value instanceof ProxyResultSet) {
            return StringUtils.contains((CharSequence) ((ProxyResultSet) value).toString(), (CharSequence) strings[32], false, 2, (Object) null);
        }

        return value != null && StringUtils.startsWith(value.getClass().getName(), strings[33], false, 2, (Object) null);
    }

    /**
     * The entry must be non-null. The name from the event's metadata, when there is one, spares
     * sendPlayerNotice a database lookup.
     */
    public final void notifyEvent(@NotNull DatabaseConnection connection, @NotNull EntryEvent event) {
        EntryData entry = event.getEntry();
        Intrinsics.checkNotNull(entry);
        QueryMetadata metadata = event.getMetadata();
        String name;
        if (metadata != null) {
            name = metadata.getName();
        } else {
            name = null;
        }

        this.sendPlayerNotice(connection, entry, name);
    }

    public static void sendPlayerNotice$default(PunishmentNotifier notifier, DatabaseConnection connection, EntryData entry, String name, int mask, Object marker) {
        // Mask bit 2 is the only default here and makes sendPlayerNotice look the name up itself.
        if ((mask & 2) != 0) {
            name = null;
        }

        notifier.sendPlayerNotice(connection, entry, name);
    }

    /**
     * Acts only on mutes whose target is a valid UUID on platform id 1, where the storage is cast
     * to BungeePunishTask; anything else returns with no effect. The name comes from knownName,
     * then a database lookup, then the fallback at index 35. A missing executor name becomes index
     * 36.
     */
    public final void sendPlayerNotice(@NotNull DatabaseConnection connection, @NotNull EntryData entry, @Nullable String knownName) {
        if (entry.getType() == EntryType.MUTE) {
            String id = entry.getUuid();
            if (InputValidator.isUuid(id) && connection.getProvider().getPlatformId() == 1) {
                AbstractPunishTask storage = this.getStorage();
                // Throws if the storage lazy resolved to null, naming it by index 34, before the
                // cast.
                Intrinsics.checkNotNullParameter(storage, strings[34]);
                BungeePunishTask wrapper = (BungeePunishTask) storage;
                String name = knownName;
                if (name == null) {
                    QueryMetadata metadata = connection.findUser(entry.getUuid());
                    if (metadata != null) {
                        name = metadata.getName();
                    } else {
                        name = null;
                    }

                    if (name == null) {
                        name = strings[35];
                    }
                }

                UUID uuid = UUID.fromString(entry.getUuid());
                String reason = entry.getReason();
                String executor = entry.getExecutorName();
                if (executor == null) {
                    executor = strings[36];
                }

                // addMutes takes a collection, so the single entry is wrapped in a one-element
                // list.
                Collection entries = (Collection) CollectionUtils.listOf(entry);
                wrapper.addMutes(connection, name, uuid, reason, executor, entries);
            }
        }

    }

    /**
     * Replaces this sender's mute list in the storage map with the records selected by the
     * sender's UUID and IP. The key is the int cast of the UUID's most significant bits, which
     * keeps the low 32 of them; for example, 0x0000000100000002 gives key 2.
     */
    public final void storeMutes(@NotNull DatabaseConnection connection, @NotNull Sender sender) {
        List entries = connection.selectRecords(sender.getUuidString(), sender.getIp(), EntryType.MUTE, strings[37], true, 0);
        AbstractPunishTask storage = this.getStorage();
        Intrinsics.checkNotNullParameter(storage, strings[38]);
        BungeePunishTask wrapper = (BungeePunishTask) storage;
        UUID uuid = sender.getUniqueId();
        Integer key = (int) uuid.getMostSignificantBits();
        ((Map) wrapper.getMutes()).put(key, entries);
    }

    /**
     * Uses the same mute, UUID and platform guard as sendPlayerNotice. The key comes from keyOf on
     * the entry's UUID, and false is returned when no list is stored under it. Otherwise the list
     * is replaced by a new one without entries sharing this id, and true is returned even if none
     * matched.
     */
    public final boolean removeMute(@Nullable EntryData entry) {
        if ((entry != null ? entry.getType() : null) == EntryType.MUTE) {
            String id = entry.getUuid();
            if (InputValidator.isUuid(id) && plugin.getPlatformId() == 1) {
                AbstractPunishTask storage = this.getStorage();
                Intrinsics.checkNotNullParameter(storage, strings[39]);
                BungeePunishTask wrapper = (BungeePunishTask) storage;
                String entryId = entry.getUuid();
                Intrinsics.checkNotNull(entryId);
                int key = wrapper.keyOf(entryId);
                Collection stored = (Collection) wrapper.getMutes().get(key);
                if (stored == null) {
                    return false;
                } else {
                    Map map = (Map) wrapper.getMutes();
                    Collection remaining = (Collection) (new ArrayList());

                    for (Object element : (Iterable) stored) {
                        EntryData other = (EntryData) element;
                        if (other.getId() != entry.getId()) {
                            remaining.add(element);
                        }
                    }

                    map.put(key, (List) remaining);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * text must be non-null on both paths. It goes through the ProxyMessenger only when the
     * adapter is one and proxy messaging is enabled; otherwise it is sent straight to the sender.
     */
    public final void sendLater(@NotNull Sender sender, @Nullable String text) {
        ServerAdapter engine = ServerAdapterFactory.create(this.plugin);
        if (engine instanceof ProxyMessenger && this.getWelsaRa().getSettings().isProxyMessaging()) {
            ProxyMessenger renderer = (ProxyMessenger) engine;
            Intrinsics.checkNotNull(text);
            renderer.sendPlayerMessage(sender, text);
        } else {
            Intrinsics.checkNotNull(text);
            sender.sendMessage(text);
        }

    }

    public final void sendLine(@NotNull Sender sender, @NotNull CharSequence message) {
        // The send happens inside the task handed to plugin.runTask, so the message is turned into
        // a String only when that task runs.
        this.plugin.runTask(() -> PunishmentNotifier.sendSafe(this, sender, message));
    }

    private static final void sendSafe(PunishmentNotifier notifier, Sender sender, CharSequence message) {
        notifier.sendLater(sender, message.toString());
    }

    /**
     * The held task is cancelled before the new one is built, so the replaced lockdown is stopped
     * before its successor schedules itself.
     */
    public final void startLockdown(@NotNull String name, @Nullable CharSequence message, boolean flag) {
        if (this.activeTask != null) {
            Lockdown previous = this.activeTask;
            Intrinsics.checkNotNull(previous);
            previous.cancel();
        }

        this.activeTask = new Lockdown(this.plugin, message, name, flag);
        Lockdown task = this.activeTask;
        Intrinsics.checkNotNull(task);
        task.scheduleSelf();
    }

    public final void sendBroadcast(@NotNull String name, @NotNull CharSequence message, boolean flag) {
        // A new BroadcastTask runs right away on the calling thread, and nothing is kept in this
        // module.
        new BroadcastTask(this.plugin, name, message, flag).run();
    }

    /**
     * Sends nothing when notifications are off or the sender lacks the node at index 40. The entry
     * text for the given index, or the fallback, has the placeholder at index 41 replaced with the
     * configured details text and is then formatted for this sender.
     */
    public final void sendDetails(@NotNull DatabaseConnection connection, @NotNull Sender sender, @NotNull EntryData entry, int index) {
        if (this.getWelsaRa().getSettings().isNotificationsEnabled()) {
            if (sender.hasPermission(strings[40])) {
                CharSequence text = StringUtilsKt.getEntryText(connection, entry, index, -1);
                if (text == null) {
                    text = (CharSequence) Messages.DETAILS_FALLBACK;
                }

                CharSequence formatted = (CharSequence) StringUtilsKt.replace(text, (CharSequence) strings[41], this.getWelsaRa().getSettings().getDetailsText());
                PluginTask.context.sendMessage(sender, (CharSequence) StringUtilsKt.applySenderFormat$default(connection, entry, sender, formatted, 0L, 8, null));
            }
        }

    }

    /**
     * Returns the online player's display name only when display names are on and findPlayer
     * matches name; otherwise returns fallback, which may be null.
     */
    public final String resolveDisplayName(@Nullable String fallback, @Nullable String name) {
        if (this.getWelsaRa().getSettings().useDisplayNames() && name != null) {
            Sender player = this.findPlayer(name);
            if (player != null) {
                return player.getDisplayName();
            }
        }

        return fallback;
    }

    private static final DatabaseManager lookupDatabase(PunishmentNotifier notifier) {
        return (DatabaseManager) notifier.plugin.getModule(DatabaseManager.class);
    }

    private static final WelsaRaPlugin lookupWelsaRa(PunishmentNotifier notifier) {
        return (WelsaRaPlugin) notifier.plugin.getModule(WelsaRaPlugin.class);
    }

    /**
     * The storage is whatever the server adapter resolves for this plugin. The mute methods cast
     * it to BungeePunishTask only on platform id 1.
     */
    private static final AbstractPunishTask lookupStorage(PunishmentNotifier notifier) {
        ServerAdapter engine = ServerAdapterFactory.create(notifier.plugin);
        PlatformPlugin plugin = notifier.plugin;
        return (AbstractPunishTask) engine.resolve(plugin);
    }

    /**
     * Called once from the static initializer. The table has 49 entries, so the indexes used in
     * this class run from 0 to 48.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 364686645), StringDecoder.decode("", 638486935), StringDecoder.decode("", 1132994488),
                StringDecoder.decode("", 283437523), StringDecoder.decode("", 1259472331), StringDecoder.decode("", 466420591),
                StringDecoder.decode("", 720902340), StringDecoder.decode("", -183384672), StringDecoder.decode("", -2124533011),
                StringDecoder.decode("", 498569630), StringDecoder.decode("", -2067605636), StringDecoder.decode("", -470715660),
                StringDecoder.decode("", 395399904), StringDecoder.decode("", -1592756343), StringDecoder.decode("", 1192454186),
                StringDecoder.decode("", 850780564), StringDecoder.decode("", -392739078), StringDecoder.decode("", 1105351798),
                StringDecoder.decode("", 690405592), StringDecoder.decode("", -2108486696), StringDecoder.decode("", -801630215),
                StringDecoder.decode("", 1134521974), StringDecoder.decode("", -1538130252), StringDecoder.decode("", -1591181927),
                StringDecoder.decode("", -1583631107), StringDecoder.decode("", -602055779), StringDecoder.decode("", -1577932167),
                StringDecoder.decode("", 741139189), StringDecoder.decode("", -612729386), StringDecoder.decode("", 810367310),
                StringDecoder.decode("", 488254768), StringDecoder.decode("", -188003930), StringDecoder.decode("", 571233628),
                StringDecoder.decode("", 2043362430), StringDecoder.decode("", -224134953), StringDecoder.decode("", -483385365),
                StringDecoder.decode("", 464283907), StringDecoder.decode("", -2011560299), StringDecoder.decode("", -1053680944),
                StringDecoder.decode("", 2058564550), StringDecoder.decode("", -1529476874), StringDecoder.decode("", -1907461891),
                StringDecoder.decode("", -690629537), StringDecoder.decode("", -1975397014), StringDecoder.decode("", -146789258),
                StringDecoder.decode("", -749651035), StringDecoder.decode("", 1127655605), StringDecoder.decode("", 1021346747),
                StringDecoder.decode("", 28614825)};
    }

    /**
     * A player who is no longer online ends the method silently. On a non-proxy server, players
     * without the node at index 43 and with a known IP are queued in LogQueueFlusher. Players with
     * the node at index 44 are told about config file errors, locale section errors and a missing
     * pool. Players with the node at index 45 are shown their unwarned warnings. Any exception
     * reaching the outer catch goes to the database's error handler.
     */
    private static final void processPlayer(PunishmentNotifier notifier, String uuid, String name) {
        try {
            Sender player = notifier.findPlayer(uuid);
            if (player == null) {
                return;
            }

            if (!notifier.plugin.isProxy()) {
                if (!player.hasPermission(strings[43])) {
                    LogQueueFlusher registry = (LogQueueFlusher) notifier.plugin.getModule(LogQueueFlusher.class);
                    String ip = player.getIp();
                    if (ip != null) {
                        registry.enqueue(name, player.getUuidString(), ip);
                    }
                }
            }

            if (player.hasPermission(strings[44])) {
                ConfigSection pluginSection = notifier.plugin.getConfigFile();
                ConfigSection configSection = notifier.getWelsaRa().getLocale().getSession();
                if (pluginSection.getError() != null) {
                    PluginTask.context.sendMessage(player, (CharSequence) Messages.CONFIG_ERROR);
                }

                if (configSection != null && configSection.getError() != null) {
                    PluginTask.context.sendMessage(player, (CharSequence) Messages.SECTION_ERROR);
                }

                if (notifier.getDatabase().getPool() == null) {
                    PluginTask.context.sendMessage(player, (CharSequence) Messages.STATE_MISSING);
                }
            }

            if (player.hasPermission(strings[45])) {
                DatabaseManager database = notifier.getDatabase();
                try {
                    // keeps the SQLException handler below reachable for the compiler
                    if (false) {
                        throw (SQLException) null;
                    }

                    // The connection is closed in the finally block, and any failure from the body
                    // is passed along with it.
                    DatabaseConnection connection = database.openConnection(false);
                    Closeable closeable = (Closeable) connection;
                    Throwable failure = null;
                    try {
                        Collection pending = (Collection) (new ArrayList());
                        // Up to batchSize (512) warning records are fetched, and only the ones not
                        // yet marked as warned are kept.
                        for (Object element : (Iterable) connection.fetchPlayerHistory(player, EntryType.WARNING, true, batchSize)) {
                            EntryData entry = (EntryData) element;
                            if (!entry.isWarned()) {
                                pending.add(element);
                            }
                        }

                        List entries = (List) pending;
                        if (!entries.isEmpty()) {
                            // The player's warnings are marked as warned before they are shown.
                            // The list was already filtered in memory, so marking does not change
                            // what is sent now, and the next join will not repeat these warnings.
                            connection.markWarned(uuid);
                            CharSequence header = connection.formatFor((CharSequence) Messages.PENDING_HEADER, player);
                            PluginTask.context.sendMessage(player, header);

                            for (EntryData entry : (List<EntryData>) entries) {
                                CharSequence line = StringUtilsKt.getEntryText(connection, entry, -1, -1);
                                if (line == null) {
                                    line = (CharSequence) Messages.ENTRY_FALLBACK;
                                }

                                PluginTask.context.sendMessage(player, (CharSequence) StringUtilsKt.applySenderFormat$default(connection, entry, player, line, 0L, 8, null));
                            }

                            int size = entries.size();
                            Logger logger = connection.getProvider().getLogger();
                            // The log line carries the player name, the count and a word chosen by
                            // the count: index 47 for exactly one warning, index 48 for any other
                            // count.
                            logger.info(String.format(strings[46], player.getName(), size, size == 1 ? strings[47] : strings[48]));
                        }
                    } catch (Throwable t) {
                        failure = t;
                        throw t;
                    } finally {
                        ResourceCloser.closeSuppressed(closeable, failure);
                    }
                } catch (SQLException e) {
                    // An SQLException that the handler does not accept is rethrown and then caught
                    // by the outer catch, which passes it to handleError again.
                    if (!database.handleError((Throwable) e)) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            notifier.getDatabase().handleError((Throwable) e);
        }

    }

    // The server's id as the settings give it, set again on a reload.
    private String serverUid;

    public final String getServerUid() {
        return this.serverUid;
    }

    public final void setServerUid(@Nullable String serverUid) {
        this.serverUid = serverUid;
    }
}
