package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AltCheckTask extends PluginTask {

    private final String senderName;
    private final String playerName;
    private final String reason;
    private static String[] strings;

    static {
        initStrings();
    }

    public AltCheckTask(@NotNull PlatformPlugin plugin, @NotNull String senderName, @NotNull String playerName, @Nullable String reason) {
        super(plugin);
        this.senderName = senderName;
        this.playerName = playerName;
        this.reason = reason;
    }

    @Override
    public void run() {
        try {
            DatabaseManager database = getDatabase();
            try {
                DatabaseConnection k = database.openConnection(false);
                Throwable error = null;
                try {
                    AltLookup l = new AltLookup(this.playerName, k, null, false, 0, 28, null).load();

                    if (getPlugin().getSettings().getAltCheckLevel() > 1 && k.getStats().isNetworkMode() && l.hasAlts()
                            && !DatabaseConnections.exists$default(k, this.playerName, null, 2, null)) {
                        HistoryEntry canonicalization = null;
                        for (Object element : l.getAccounts()) {
                            HistoryEntry entry = (HistoryEntry) element;
                            if (entry.getPrimaryData() != null && (entry.getPrimaryData().isActive() || getPlugin().getSettings().getAltCheckLevel() > 2)) {
                                canonicalization = entry;
                                break;
                            }
                        }
                        if (canonicalization != null) {
                            HistoryEntry alreadyHandled = canonicalization;

                            CommandUtils.punishAlt(k, alreadyHandled, alreadyHandled.getPrimaryData(), this.senderName, this.reason, this.playerName, this.reason, false, 64, null);
                            if (getPlugin().getSettings().getAltCheckLevel() > 2) {
                                List destination = new ArrayList();
                                for (Object element : l.getAccounts()) {
                                    HistoryEntry element2 = (HistoryEntry) element;
                                    if (!Intrinsics.areEqual(element2.getTarget(), this.playerName) && element2.getPrimaryData() == null && !DatabaseConnections.exists$default(k, element2.getTarget(), null, 2, null)) {
                                        destination.add(element);
                                    }
                                }
                                for (Object element : destination) {
                                    HistoryEntry entry = (HistoryEntry) element;
                                    CommandUtils.punishAlt(k, entry, alreadyHandled.getPrimaryData(), entry.getActor(), this.reason, entry.getTarget(), this.reason, true);
                                }
                            }
                        }
                    }

                    if (!l.isHidden() && (l.hasAlts() && getPlugin().getSettings().notifyAlts() || l.hasSharedIp() && getPlugin().getSettings().notifySharedIp() || l.getCount() >= getPlugin().getSettings().getNotifyThreshold())) {
                        QueryMetadata swear = l.getMetadata();
                        if (swear == null) {
                            Errors.throwNothing();
                            throw new AbortException();
                        }
                        QueryMetadata metadata = swear;
                        CharSequence formattedMsg = this.buildMessage(k, metadata, l);
                        PunishmentNotifier.sendMessage$default(this.getNotifier(), k, formattedMsg, MessageTarget.NOTIFY, null, null, false, false, null, 124, null);
                        if (getPlugin().getSettings().notifyRemote() && k.getStats().isNetworkMode()) {
                            k.getStats().execute(kk -> {
                                CommandUtils.broadcast$default((DatabaseConnection) kk, MessageTarget.NOTIFY, formattedMsg, null, null, 12, null);
                                return Unit.INSTANCE;
                            });
                        }
                        String webhookSetting = getPlugin().getSettings().getString(strings[0]);
                        if (webhookSetting.length() > 0) {
                            String selector = k.formatRecord(Messages.notifyTitle, metadata, false).toString();
                            CharSequence issuerName = k.formatRecord(StringUtils2.concat(l.getDetails(), Messages.lineSuffix.toString()), metadata, false);
                            CharSequence timeFormat = k.formatRecord(Messages.notifyHeader, metadata, false);
                            WebhookClient.INSTANCE.send(k, new WebhookClient(webhookSetting), timeFormat, issuerName, WebhookClient.INSTANCE.format(k, Messages.notifyFooter), selector, null);
                        }
                    }
                } catch (Throwable t) {
                    error = t;
                    throw t;
                } finally {
                    ResourceCloser.closeSuppressed(k, error);
                }
            } catch (Exception e) {
                if (!(e instanceof SQLException) || !database.handleError(e)) {
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @NotNull
    public final String getSenderName() {
        return this.senderName;
    }

    @NotNull
    public final String getPlayerName() {
        return this.playerName;
    }

    @Nullable
    public final String getReason() {
        return this.reason;
    }

    @NotNull
    public final CharSequence buildMessage(@NotNull DatabaseConnection k, @NotNull QueryMetadata metadata, @NotNull AltLookup l) {
        CharSequence reason = l.showCount() ? (CharSequence) Messages.countReason.replace(strings[1], Integer.valueOf(l.getCount())) : (CharSequence)this.reason;
        return StringUtils2.concat(StringUtils2.concat(DatabaseConnections.applyEntity$default(k, Messages.reasonFormat.replace(strings[2], reason), metadata, false, 2, null), l.getDetails().toString()), Messages.lineSuffix.toString());
    }

    private static void initStrings() {
        strings = new String[]{StringDecoder.decode("", 469614163), StringDecoder.decode("", -440942029),
                StringDecoder.decode("", 600763085)};
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
