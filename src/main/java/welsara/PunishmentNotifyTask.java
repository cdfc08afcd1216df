package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PunishmentNotifyTask extends CommandContext2 {

    private final String senderName;
    private final String playerName;
    private final String reason;
    private static String[] strings;

    static {
        initStrings();
    }

    public PunishmentNotifyTask(@NotNull Plugin2 plugin, @NotNull String senderName, @NotNull String playerName, @Nullable String reason) {
        super(plugin);
        this.senderName = senderName;
        this.playerName = playerName;
        this.reason = reason;
    }

    @Override
    public void run() {
        try {
            Database database = getManager();
            try {
                DatabaseConnection k = database.openConnection(false);
                Throwable error = null;
                try {
                    AltLookup l = new AltLookup(this.playerName, k, null, false, 0, 28, null).load();

                    if (getPlugin().getConfig().getAltCheckLevel() > 1 && k.getManager().isNetworkMode() && l.hasAlts()
                            && !MessageBuilder.isExempt(k, this.playerName, null, 2, null)) {
                        HistoryEntry canonicalization = null;
                        for (Object element : l.getAccounts()) {
                            HistoryEntry entry = (HistoryEntry) element;
                            if (entry.getPunishment() != null && (entry.getPunishment().isActive() || getPlugin().getConfig().getAltCheckLevel() > 2)) {
                                canonicalization = entry;
                                break;
                            }
                        }
                        if (canonicalization != null) {
                            HistoryEntry alreadyHandled = canonicalization;

                            CommandUtils.punishAlt(k, alreadyHandled, alreadyHandled.getPunishment(), this.senderName, this.reason, this.playerName, this.reason, false, 64, null);
                            if (getPlugin().getConfig().getAltCheckLevel() > 2) {
                                List destination = new ArrayList();
                                for (Object element : l.getAccounts()) {
                                    HistoryEntry element2 = (HistoryEntry) element;
                                    if (!Intrinsics.areEqual(element2.getName(), this.playerName) && element2.getPunishment() == null && !MessageBuilder.isExempt(k, element2.getName(), null, 2, null)) {
                                        destination.add(element);
                                    }
                                }
                                for (Object element : destination) {
                                    HistoryEntry entry = (HistoryEntry) element;
                                    CommandUtils.punishAlt(k, entry, alreadyHandled.getPunishment(), entry.getExecutor(), this.reason, entry.getName(), this.reason, true);
                                }
                            }
                        }
                    }

                    if (!l.isHidden() && (l.hasAlts() && getPlugin().getConfig().notifyAlts() || l.hasSharedIp() && getPlugin().getConfig().notifySharedIp() || l.getAltCount() >= getPlugin().getConfig().getNotifyThreshold())) {
                        QueryMetadata swear = l.getMetadata();
                        if (swear == null) {
                            Errors.throwNothing();
                            throw new AbortException();
                        }
                        QueryMetadata metadata = swear;
                        CharSequence formattedMsg = this.buildMessage(k, metadata, l);
                        MessageDispatcher.sendMessage(this.getStorageLazy(), k, formattedMsg, BroadcastType.NOTIFY, null, null, false, false, null, 124, null);
                        if (getPlugin().getConfig().notifyRemote() && k.getManager().hasRemote()) {
                            k.getManager().execute(kk -> {
                                CommandUtils.broadcast((DatabaseConnection) kk, BroadcastType.NOTIFY, formattedMsg, null, null, 12, null);
                                return Unit.INSTANCE;
                            });
                        }
                        String webhookSetting = getPlugin().getSettings().getString(strings[0]);
                        if (webhookSetting.length() > 0) {
                            String selector = k.format(Messages.notifyTitle, metadata, false).toString();
                            CharSequence issuerName = k.format(StringUtils2.concat(l.getDetails(), Messages.lineSuffix), metadata, false);
                            CharSequence timeFormat = k.format(Messages.notifyHeader, metadata, false);
                            Webhook.Companion.send(k, new Webhook(webhookSetting), timeFormat, issuerName, Webhook.Companion.format(k, Messages.notifyFooter), selector, null);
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
        return StringUtils2.concat(StringUtils2.concat(MessageBuilder.format(k, Messages.reasonFormat.replace(strings[2], reason), metadata, false, 2, null), l.getDetails()), Messages.lineSuffix);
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
