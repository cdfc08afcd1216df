/*
 * Checks one player for alternate accounts on a single database connection. It loads an AltLookup
 * for the player's uuid, and depending on the configured alt-check level it may apply an existing
 * account's primary data to this player and to untouched alts. When the lookup meets the
 * notification settings, it then sends a formatted message to local staff, across the network and
 * to a webhook. The connection is closed in a finally block. A SQLException that the database
 * manager reports as handled is swallowed, and everything else is rethrown unchanged.
 */
package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AltCheckTask extends PluginTask {

    private final String name;
    private final String uuid;
    private final String ip;
    /**
     * Filled once by the static initializer: index 0 is the settings key read for the webhook, and
     * indexes 1 and 2 are placeholders replaced in buildMessage.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * ip may be null; it is passed as is to punishAlt and, in buildMessage, shown as the reason
     * when the count is not shown.
     */
    public AltCheckTask(@NotNull PlatformPlugin plugin, @NotNull String name, @NotNull String uuid, @Nullable String ip) {
        super(plugin);
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
    }

    @Override
    public void run() {
        try {
            DatabaseManager database = getDatabase();
            try {
                DatabaseConnection k = database.openConnection(false);
                // Holds any throwable from the body so the closer can attach a failure from
                // closing as suppressed instead of letting it replace the first error.
                Throwable error = null;
                try {
                    // load() fills the accounts, counts, details and metadata that every later
                    // step reads.
                    AltLookup l = new AltLookup(this.uuid, k, null, false, 0, 28, null).load();

                    // Punishing needs a level above 1, network mode and at least one alt, and
                    // exists must report nothing for this uuid; the level then decides which
                    // account is copied.
                    if (getPlugin().getSettings().getAltCheckLevel() > 1 && k.getStats().isNetworkMode() && l.hasAlts()
                            && !DatabaseConnections.exists$default(k, this.uuid, null, 2, null)) {
                        HistoryEntry canonicalization = null;
                        for (Object element : l.getAccounts()) {
                            HistoryEntry entry = (HistoryEntry) element;
                            // At level 2 only active primary data qualifies, and above 2 any
                            // primary data does; for accounts [no data, inactive, active], level 2
                            // picks the third and level 3 the second.
                            if (entry.getPrimaryData() != null && (entry.getPrimaryData().isActive() || getPlugin().getSettings().getAltCheckLevel() > 2)) {
                                canonicalization = entry;
                                break;
                            }
                        }
                        if (canonicalization != null) {
                            HistoryEntry alreadyHandled = canonicalization;

                            CommandUtils.punishAlt(k, alreadyHandled, alreadyHandled.getPrimaryData(), this.name, this.ip, this.uuid, this.ip, false, 64, null);
                            if (getPlugin().getSettings().getAltCheckLevel() > 2) {
                                // Above level 2, alts other than this uuid that have no primary
                                // data and no existing record also receive the chosen account's
                                // primary data, with the final flag set to true.
                                List destination = new ArrayList();
                                for (Object element : l.getAccounts()) {
                                    HistoryEntry element2 = (HistoryEntry) element;
                                    if (!Intrinsics.areEqual(element2.getTarget(), this.uuid) && element2.getPrimaryData() == null && !DatabaseConnections.exists$default(k, element2.getTarget(), null, 2, null)) {
                                        destination.add(element);
                                    }
                                }
                                for (Object element : destination) {
                                    HistoryEntry entry = (HistoryEntry) element;
                                    CommandUtils.punishAlt(k, entry, alreadyHandled.getPrimaryData(), entry.getActor(), this.ip, entry.getTarget(), this.ip, true);
                                }
                            }
                        }
                    }

                    // && binds tighter than ||, so a visible lookup notifies when any one
                    // condition holds; for example, a threshold of 3 and a count of 3 notify even
                    // with both notify flags off.
                    if (!l.isHidden() && (l.hasAlts() && getPlugin().getSettings().notifyAlts() || l.hasSharedIp() && getPlugin().getSettings().notifySharedIp() || l.getCount() >= getPlugin().getSettings().getNotifyThreshold())) {
                        QueryMetadata swear = l.getMetadata();
                        // Formatting needs the metadata, so a lookup without it ends the task
                        // through AbortException instead of sending a partial message.
                        if (swear == null) {
                            Errors.throwNothing();
                            throw new AbortException();
                        }
                        QueryMetadata metadata = swear;
                        CharSequence formattedMsg = this.buildMessage(k, metadata, l);
                        PunishmentNotifier.sendMessage$default(this.getNotifier(), k, formattedMsg, MessageTarget.NOTIFY, null, null, false, false, null, 124, null);
                        if (getPlugin().getSettings().notifyRemote() && k.getStats().isNetworkMode()) {
                            // The same formatted text is broadcast through the stats executor, so
                            // remote servers see exactly what local staff saw.
                            k.getStats().execute(kk -> {
                                CommandUtils.broadcast$default((DatabaseConnection) kk, MessageTarget.NOTIFY, formattedMsg, null, null, 12, null);
                                return Unit.INSTANCE;
                            });
                        }
                        String webhookSetting = getPlugin().getSettings().getString(strings[0]);
                        // An empty setting value turns the webhook off.
                        if (webhookSetting.length() > 0) {
                            String title = k.formatRecord(Messages.notifyTitle, metadata, false).toString();
                            // Details get the same line suffix as the chat message and are
                            // formatted against the same metadata as the header and title.
                            CharSequence details = k.formatRecord(StringUtils2.concat(l.getDetails(), Messages.lineSuffix.toString()), metadata, false);
                            CharSequence header = k.formatRecord(Messages.notifyHeader, metadata, false);
                            WebhookClient.INSTANCE.send(k, new WebhookClient(webhookSetting), header, details, WebhookClient.INSTANCE.format(k, Messages.notifyFooter), title, null);
                        }
                    }
                } catch (Throwable t) {
                    error = t;
                    throw t;
                } finally {
                    ResourceCloser.closeSuppressed(k, error);
                }
            } catch (Exception e) {
                // Only a SQLException for which handleError returns true is swallowed; other
                // exceptions, and unhandled SQL errors, go on to the outer catch.
                if (!(e instanceof SQLException) || !database.handleError(e)) {
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            // run cannot declare checked exceptions, so the original throwable is rethrown without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getUuid() {
        return this.uuid;
    }

    @Nullable
    public final String getIp() {
        return this.ip;
    }

    @NotNull
    public final CharSequence buildMessage(@NotNull DatabaseConnection k, @NotNull QueryMetadata metadata, @NotNull AltLookup l) {
        // Shows the count message with the count filled in when showCount is true, otherwise the
        // raw ip; a count of 4 gives countReason with 4 in place of its placeholder.
        CharSequence shownReason = l.showCount() ? (CharSequence) Messages.countReason.replace(strings[1], Integer.valueOf(l.getCount())) : (CharSequence)this.ip;
        // The reason goes into reasonFormat, entity placeholders are filled from the metadata, and
        // the details and the line suffix are appended.
        return StringUtils2.concat(StringUtils2.concat(DatabaseConnections.applyEntity$default(k, Messages.reasonFormat.replace(strings[2], shownReason), metadata, false, 2, null), l.getDetails().toString()), Messages.lineSuffix.toString());
    }

    private static void initStrings() {
        strings = new String[]{StringDecoder.decode("", 469614163), StringDecoder.decode("", -440942029),
                StringDecoder.decode("", 600763085)};
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the same object is thrown as is; the RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
