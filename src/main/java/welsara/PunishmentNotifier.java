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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PunishmentNotifier extends BaseCommand {
    public static final NotifierCompanion Companion;
    private final Lookup databaseLazy = LazyFactory.of(() -> {
        return PunishmentNotifier.lookupDatabase(this);
    });
    private final Lookup configLazy = LazyFactory.of(() -> {
        return PunishmentNotifier.lookupConfig(this);
    });
    public CharSequence title;
    public CharSequence subtitle;
    public CharSequence actionBar;
    public CharSequence chatMessage;
    public CharSequence broadcastMessage;
    private PunishmentListTask activeTask;
    private final Set pendingNames = Collections.newSetFromMap(new ConcurrentHashMap());
    private final Lookup storageLazy = LazyFactory.of(() -> {
        return PunishmentNotifier.lookupStorage(this);
    });
    private int count;
    public static final int batchSize = 512;
    private static String[] strings;

    static {
        initStrings();
        Companion = new NotifierCompanion(null);
    }

    public PunishmentNotifier(@Nullable Plugin2 plugin) {
        super(plugin);
    }

    public final DatabaseManager getDatabase() {
        return (DatabaseManager) this.databaseLazy.getValue();
    }

    public final WelsaRaPlugin getConfig() {
        return (WelsaRaPlugin) this.configLazy.getValue();
    }

    public final void setTitle(@NotNull CharSequence value) {
        this.title = value;
    }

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

    public final PunishmentListTask getActiveTask() {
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

    public final void sendMessage(@NotNull DatabaseConnection connection, @NotNull CharSequence message, @NotNull MessageTarget target, @Nullable EntryType type, @Nullable String scope, boolean broadcast, boolean respectToggle, @Nullable CommandSender2 sender) {
        this.sendToRecipients(connection, message, target.d(), type, scope, broadcast, respectToggle, sender);
    }

    public static void sendMessage$default(PunishmentNotifier notifier, DatabaseConnection connection, CharSequence message, MessageTarget target, EntryType type, String scope, boolean broadcast, boolean respectToggle, CommandSender2 sender, int mask, Object marker) {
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

    public final void sendToRecipients(@NotNull DatabaseConnection connection, @NotNull CharSequence message, @Nullable String permission, @Nullable EntryType type, @Nullable String scope, boolean broadcast, boolean respectToggle, @Nullable CommandSender2 sender) {
        PluginConfig config = this.getConfig().o();
        if (!config.a3() && respectToggle) {
            WelsaRaPlugin plugin = this.getConfig();
            int level = 10;
            if (plugin.c(level)) {
                plugin.b((Object) (strings[5] + message + '"'));
            }

        } else if (broadcast) {
            if (config.ba()) {
                if (connection.d().m() == 3) {
                    Logger logger = connection.d().getLogger();
                    logger.info(message.toString());
                } else {
                    CommandContext2.c.a(connection.d().s(), message);
                }
            }

            if (sender != null && !sender.e()) {
                CommandContext2.c.a(sender, message);
            }

            NotificationRouter.a.a(connection, connection.d(), message, permission);
            if (!Intrinsics.areEqual((Object) strings[6], (Object) permission)) {
                CommandSender2[] recipients = connection.d().r();
                if (permission == null) {
                    Iterator iterator = ArrayIterators.iteratorOf(recipients);

                    while (iterator.hasNext()) {
                        CommandSender2 recipient = (CommandSender2) iterator.next();
                        Intrinsics.checkNotNull(recipient);
                        CommandContext2.c.a(recipient, message);
                    }
                } else {
                    Iterator iterator = ArrayIterators.iteratorOf(recipients);

                    while (iterator.hasNext()) {
                        CommandSender2 recipient = (CommandSender2) iterator.next();
                        if (!Intrinsics.areEqual(recipient, sender)) {
                            Intrinsics.checkNotNull(recipient);
                            if (this.matchesPermission(recipient, permission, type, scope)) {
                                CommandContext2.c.a(recipient, message);
                            }
                        }
                    }
                }

            }
        }
    }

    public static void sendToRecipients$default(PunishmentNotifier notifier, DatabaseConnection connection, CharSequence message, String permission, EntryType type, String scope, boolean broadcast, boolean respectToggle, CommandSender2 sender, int mask, Object marker) {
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

    public final boolean matchesPermission(@NotNull CommandSender2 sender, @NotNull String permission, @Nullable EntryType type, @Nullable String scope) {
        String[] nodes = new String[]{strings[7], strings[8] + permission};
        boolean matched = false;
        int index = 0;

        while (index < nodes.length) {
            if (sender.e(nodes[index])) {
                matched = true;
                break;
            }

            ++index;
        }

        if (matched) {
            return true;
        }

        if (type != null && scope != null) {
            String defaultServer = this.getDatabase().g();
            String senderServer = sender.c();
            if (senderServer == null) {
                senderServer = defaultServer;
            }

            if (!sender.e(strings[9] + permission + '.' + scope + '.' + type)) {
                // the scope-less node only applies to senders on the default server
                if (Intrinsics.areEqual((Object) senderServer, (Object) defaultServer)) {
                    if (sender.e(strings[10] + permission + strings[11] + type)) {
                        return true;
                    }
                }

                return false;
            }

            return true;
        }

        return false;
    }

    public final boolean dispatchPending(@NotNull EntryData entry, @NotNull String name) {
        if (!this.pendingNames.isEmpty() && this.pendingNames.remove(name.toLowerCase(Locale.ROOT))) {
            CommandSender2 source = a.s();
            this.getDatabase().a(connection -> PunishmentNotifier.sendAndRemove(source, entry, this, (DatabaseConnection) connection));
            Logger logger = a.getLogger();
            logger.info(strings[12] + name + '.');
            return true;
        }

        return false;
    }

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
        } else if (DatabaseManager.p.c(databaseType)) {
            this.setChatMessage((CharSequence) strings[24]);
            this.setBroadcastMessage((CharSequence) strings[25]);
        } else {
            this.setChatMessage((CharSequence) strings[26]);
            this.setBroadcastMessage((CharSequence) strings[27]);
        }

    }

    @Override
    public void d() {
        if (this.activeTask != null) {
            PunishmentListTask task = this.activeTask;
            Intrinsics.checkNotNull(task);
            task.c();
        }

    }

    @Override
    public void b() {
        this.getConfig().onEnable();
        if (this.activeTask == null) {
            this.startCountdown(strings[30], null, false);
        }

    }

    public final CommandSender2 findPlayer(@NotNull String name) {
        Object[] senders = (Object[]) a.r();
        int index = 0;
        int length = senders.length;

        while (index < length) {
            CommandSender2 sender = (CommandSender2) senders[index];
            if (Intrinsics.areEqual((Object) sender.j(), (Object) name)) {
                return sender;
            }

            ++index;
        }

        return null;
    }

    public final CharSequence formatTime(long time, boolean ignoreSetting) {
        Pair format = this.getDateFormat();
        return time == -1L ? (CharSequence) Messages.bz : (CharSequence) ((SimpleDateFormat) format.getSecond()).format((Date) (new java.sql.Date(time + this.getTimeOffset(ignoreSetting))));
    }

    private final Pair getDateFormat() {
        Pair format = (Pair) this.getConfig().u().get();
        if (!Intrinsics.areEqual(format.getFirst(), (Object) Messages.cs.toString())) {
            this.getConfig().u().remove();
            format = (Pair) this.getConfig().u().get();
        }

        Intrinsics.checkNotNull(format);
        return format;
    }

    private static final Unit sendAndRemove(CommandSender2 source, EntryData entry, PunishmentNotifier notifier, DatabaseConnection connection) {
        connection.a(source.j(), source.i(), (CharSequence) strings[42], entry);
        notifier.removeFromStorage(entry);
        return Unit.INSTANCE;
    }

    public final Date readDate(@NotNull ResultSet set, @NotNull String column, boolean epochSeconds, @Nullable String databaseType) throws SQLException {
        if (this.isComponent(set)) {
            Date date;
            try {
                String text = set.getString(column);
                if (text == null || text.length() == 0) {
                    return new Date();
                }

                date = ((SimpleDateFormat) DateFormats.b.b().get()).parse(text);
            } catch (Exception e) {
                this.getConfig().a((Throwable) e, 0);
                date = new Date();
            }

            return date;
        } else {
            Intrinsics.checkNotNull(databaseType);
            if (DatabaseManager.p.c(databaseType) && epochSeconds) {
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

    public final String resolveName(@NotNull DatabaseConnection connection, @NotNull EntryData entry) {
        String id = entry.e();
        if (id == null) {
            return null;
        } else if (Intrinsics.areEqual((Object) id, (Object) strings[29])) {
            return this.getConfig().o().aY();
        } else {
            String storedName = entry.y();
            if (this.getConfig().o().a2() && storedName != null) {
                return storedName;
            }

            QueryMetadata metadata = connection.c(id);
            return metadata != null ? metadata.c() : null;
        }
    }

    public final long getTimeOffset(boolean ignoreSetting) {
        if (!ignoreSetting && this.getConfig().o().at() || !this.getConfig().o().aK()) {
            return 0L;
        }

        Calendar calendar = Calendar.getInstance();
        return (long) (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
    }

    public final void scheduleNotification(@Nullable String playerId, @Nullable String address, @Nullable String rawName, @Nullable String extra, boolean skipSave) {
        Intrinsics.checkNotNull(rawName);
        String name = InputValidator.b(rawName);
        PluginConfig config = this.getConfig().o();
        PluginRegistry registry = (PluginRegistry) this.a.a(PluginRegistry.class);
        if (!this.getConfig().t() && !this.a.x() && !config.aQ() || skipSave && this.a.x() && this.a.h()) {
            Plugin2 plugin = this.a;
            Intrinsics.checkNotNull(playerId);
            new AddEntryIfAbsentTask(plugin, playerId, name, address).run();
        }

        if (skipSave) {
            return;
        }

        Plugin2 plugin = registry.a;
        Intrinsics.checkNotNull(name);
        new SavePunishmentTask(plugin, playerId, name, address, extra).run();
        this.a.a(() -> PunishmentNotifier.processPlayer(this, name, playerId), 64L);
    }

    public final Object resolveHandler() {
        if (StorageFactory.create(a).b(strings[31])) {
            return ValueHolder.a.a();
        } else {
            return null;
        }
    }

    public final boolean isComponent(@Nullable Object value) {
        if (value instanceof Component) {
            return StringUtils.contains((CharSequence) ((Component) value).toString(), (CharSequence) strings[32], false, 2, (Object) null);
        }

        return value != null && StringUtils.startsWith(value.getClass().getName(), strings[33], false, 2, (Object) null);
    }

    public final void notifyEvent(@NotNull DatabaseConnection connection, @NotNull EntryEvent event) {
        EntryData entry = event.g();
        Intrinsics.checkNotNull(entry);
        QueryMetadata metadata = event.s();
        String name;
        if (metadata != null) {
            name = metadata.c();
        } else {
            name = null;
        }

        this.sendPlayerNotice(connection, entry, name);
    }

    public static void sendPlayerNotice$default(PunishmentNotifier notifier, DatabaseConnection connection, EntryData entry, String name, int mask, Object marker) {
        if ((mask & 2) != 0) {
            name = null;
        }

        notifier.sendPlayerNotice(connection, entry, name);
    }

    public final void sendPlayerNotice(@NotNull DatabaseConnection connection, @NotNull EntryData entry, @Nullable String knownName) {
        if (entry.o() == EntryType.b) {
            String id = entry.r();
            if (InputValidator.e(id) && connection.d().m() == 1) {
                AbstractPunishTask storage = this.getStorage();
                Intrinsics.checkNotNullParameter(storage, strings[34]);
                PluginWrapper2 wrapper = (PluginWrapper2) storage;
                String name = knownName;
                if (name == null) {
                    QueryMetadata metadata = connection.c(entry.r());
                    if (metadata != null) {
                        name = metadata.c();
                    } else {
                        name = null;
                    }

                    if (name == null) {
                        name = strings[35];
                    }
                }

                UUID uuid = UUID.fromString(entry.r());
                String reason = entry.a();
                String executor = entry.n();
                if (executor == null) {
                    executor = strings[36];
                }

                Collection entries = (Collection) CollectionUtils.listOf(entry);
                wrapper.a(connection, name, uuid, reason, executor, entries);
            }
        }

    }

    public final void storeRecipients(@NotNull DatabaseConnection connection, @NotNull CommandSender2 sender) {
        List entries = connection.a(sender.j(), sender.b(), EntryType.b, strings[37], true, 0);
        AbstractPunishTask storage = this.getStorage();
        Intrinsics.checkNotNullParameter(storage, strings[38]);
        PluginWrapper2 wrapper = (PluginWrapper2) storage;
        UUID uuid = sender.h();
        Integer key = (int) uuid.getMostSignificantBits();
        ((Map) wrapper.getEntries()).put(key, entries);
    }

    public final boolean removeFromStorage(@Nullable EntryData entry) {
        if ((entry != null ? entry.o() : null) == EntryType.b) {
            String id = entry.r();
            if (InputValidator.e(id) && a.m() == 1) {
                AbstractPunishTask storage = this.getStorage();
                Intrinsics.checkNotNullParameter(storage, strings[39]);
                PluginWrapper2 wrapper = (PluginWrapper2) storage;
                String entryId = entry.r();
                Intrinsics.checkNotNull(entryId);
                int key = wrapper.keyOf(entryId);
                Collection stored = (Collection) wrapper.getEntries().get(key);
                if (stored == null) {
                    return false;
                } else {
                    Map map = (Map) wrapper.getEntries();
                    Collection remaining = (Collection) (new ArrayList());

                    for (Object element : (Iterable) stored) {
                        EntryData other = (EntryData) element;
                        if (other.l() != entry.l()) {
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

    public final void sendLater(@NotNull CommandSender2 sender, @Nullable String text) {
        StorageEngine engine = StorageFactory.create(this.a);
        if (engine instanceof ChatRenderer && this.getConfig().o().au()) {
            ChatRenderer renderer = (ChatRenderer) engine;
            Intrinsics.checkNotNull(text);
            renderer.b(sender, text);
        } else {
            Intrinsics.checkNotNull(text);
            sender.d(text);
        }

    }

    public final void sendLine(@NotNull CommandSender2 sender, @NotNull CharSequence message) {
        this.a.a(() -> PunishmentNotifier.sendSafe(this, sender, message));
    }

    private static final void sendSafe(PunishmentNotifier notifier, CommandSender2 sender, CharSequence message) {
        notifier.sendLater(sender, message.toString());
    }

    public final void startCountdown(@NotNull String name, @Nullable CharSequence message, boolean flag) {
        if (this.activeTask != null) {
            PunishmentListTask previous = this.activeTask;
            Intrinsics.checkNotNull(previous);
            previous.c();
        }

        this.activeTask = new PunishmentListTask(this.a, message, name, flag);
        PunishmentListTask task = this.activeTask;
        Intrinsics.checkNotNull(task);
        task.h();
    }

    public final void sendBroadcast(@NotNull String name, @NotNull CharSequence message, boolean flag) {
        new BroadcastTask(this.a, name, message, flag).run();
    }

    public final void sendDetails(@NotNull DatabaseConnection connection, @NotNull CommandSender2 sender, @NotNull EntryData entry, int index) {
        if (this.getConfig().o().a3()) {
            if (sender.e(strings[40])) {
                CharSequence text = MessageFormatter.a(connection, entry, index, -1);
                if (text == null) {
                    text = (CharSequence) Messages.bK;
                }

                CharSequence formatted = (CharSequence) MessageFormatter.a(text, (CharSequence) strings[41], this.getConfig().o().A());
                CommandContext2.c.a(sender, (CharSequence) MessageFormatter.a(connection, entry, sender, formatted, 0L, 8, null));
            }
        }

    }

    public final String resolveDisplayName(@Nullable String fallback, @Nullable String name) {
        if (this.getConfig().o().a2() && name != null) {
            CommandSender2 player = this.findPlayer(name);
            if (player != null) {
                return player.d();
            }
        }

        return fallback;
    }

    private static final DatabaseManager lookupDatabase(PunishmentNotifier notifier) {
        return (DatabaseManager) notifier.a.a(DatabaseManager.class);
    }

    private static final WelsaRaPlugin lookupConfig(PunishmentNotifier notifier) {
        return (WelsaRaPlugin) notifier.a.a(WelsaRaPlugin.class);
    }

    private static final AbstractPunishTask lookupStorage(PunishmentNotifier notifier) {
        StorageEngine engine = StorageFactory.create(notifier.a);
        Plugin2 plugin = notifier.a;
        return (AbstractPunishTask) engine.resolve(plugin);
    }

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

    private static final void processPlayer(PunishmentNotifier notifier, String name, String playerId) {
        try {
            CommandSender2 player = notifier.findPlayer(name);
            if (player == null) {
                return;
            }

            if (!notifier.a.x()) {
                if (!player.e(strings[43])) {
                    ServerRegistry registry = (ServerRegistry) notifier.a.a(ServerRegistry.class);
                    String server = player.b();
                    if (server != null) {
                        registry.a(playerId, player.j(), server);
                    }
                }
            }

            if (player.e(strings[44])) {
                ConfigSection pluginSection = notifier.a.v();
                ConfigSection configSection = notifier.getConfig().a().g();
                if (pluginSection.b() != null) {
                    CommandContext2.c.a(player, (CharSequence) Messages.H);
                }

                if (configSection != null && configSection.b() != null) {
                    CommandContext2.c.a(player, (CharSequence) Messages.cS);
                }

                if (notifier.getConfig().getState().e() == null) {
                    CommandContext2.c.a(player, (CharSequence) Messages.L);
                }
            }

            if (player.e(strings[45])) {
                DatabaseManager database = notifier.getDatabase();
                try {
                    // keeps the SQLException handler below reachable for the compiler
                    if (false) {
                        throw (SQLException) null;
                    }

                    DatabaseConnection connection = database.c(false);
                    Closeable closeable = (Closeable) connection;
                    Throwable failure = null;
                    try {
                        Collection pending = (Collection) (new ArrayList());
                        for (Object element : (Iterable) connection.a(player, EntryType.f, true, 512)) {
                            EntryData entry = (EntryData) element;
                            if (!entry.g()) {
                                pending.add(element);
                            }
                        }

                        List entries = (List) pending;
                        if (!entries.isEmpty()) {
                            connection.d(name);
                            CharSequence header = connection.b((CharSequence) Messages.b8, player);
                            CommandContext2.c.a(player, header);

                            for (EntryData entry : (List<EntryData>) entries) {
                                CharSequence line = MessageFormatter.a(connection, entry, -1, -1);
                                if (line == null) {
                                    line = (CharSequence) Messages.a3;
                                }

                                CommandContext2.c.a(player, (CharSequence) MessageFormatter.a(connection, entry, player, line, 0L, 8, null));
                            }

                            int size = entries.size();
                            Logger logger = connection.d().getLogger();
                            logger.info(String.format(strings[46], player.i(), size, size == 1 ? strings[47] : strings[48]));
                        }
                    } catch (Throwable t) {
                        failure = t;
                        throw t;
                    } finally {
                        ResourceCloser.closeSuppressed(closeable, failure);
                    }
                } catch (SQLException e) {
                    if (!database.a((Throwable) e)) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            notifier.getDatabase().b((Throwable) e);
        }

    }
}
