/*
 * Starts a lockdown on a target chosen from the command arguments. The arguments are copied into a
 * mutable list and a wildcard target is resolved against the server name; an empty or null target
 * value falls back to a default built from a fixed name, the server name and the sender. A single
 * argument that matches one of five keywords starts the lockdown without a message, but only when
 * the notifier's active task has one. Any other argument list is joined into a colorized message.
 */
package welsara;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class LockdownCommand extends AbstractCommand {
    private static String[] strings;
    static {
        initStrings();
    }

    public LockdownCommand(@NotNull PlatformPlugin plugin) {
        super(strings[0], plugin);
    }

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        // The resolver receives a mutable copy, so it never works on the caller's args array
        // itself.
        List<String> params = ListFactory.newMutableList(Arrays.copyOf(args, args.length));
        Wildcard targetWildcard = WildcardCompanion.resolve(Wildcard.Companion, sender, params, getDatabase().getServerName(), false, 8, null);

        String displayName = strings[1];
        String arguments = getDatabase().getServerName();
        CharSequence targetValue = (CharSequence) targetWildcard.getValue();
        String targetText = targetValue == null || targetValue.length() == 0 ? Wildcard.Companion.fallback(displayName, arguments, sender) : targetWildcard.getValue();
        // Locale.ENGLISH keeps the lowercasing independent of the default locale, so keyword
        // matching does not change with server language settings.
        String firstParam = params.isEmpty() ? null : params.get(0).toLowerCase(Locale.ENGLISH);

        // For example, params of size one whose lowercased value equals strings[2] take this
        // branch; two params or an unknown word go to the message path.
        if(params.size() == 1 && ListUtils.asList(new Object[]{strings[2], strings[3], strings[4], strings[5], strings[6]}).contains(firstParam)) {
            Lockdown task = getNotifier().getActiveTask();

            CharSequence message = task != null ? task.getMessage() : null;

            if(message == null) {
                PluginTask.context.reply(Messages.NOT_FOUND);

                throw new AbortException();
            }

            WelsaRaPlugin debugLogger = getPlugin();
            if (debugLogger.isDebug()) {
                debugLogger.debug(message);
            }

            // Passing null here means no new message; the active task's message was only checked
            // to exist.
            getNotifier().startLockdown(targetText, null, true);
            return;
        }

        // Params are joined with strings[7] between items, e.g. ["a","b"] gives a, separator, b;
        // an empty list yields an empty message.
        String message = Messages.colorize((CharSequence) CollectionUtils.joinToString(params, (CharSequence) strings[7], (CharSequence) null, (CharSequence) null, 0, null, null, 62, null), true);

        getNotifier().startLockdown(targetText, (CharSequence) message, true);
    }


    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1708464466), StringDecoder.decode("", -547041602), StringDecoder.decode("", -1338037895), StringDecoder.decode("", -147346439), StringDecoder.decode("", 18607211), StringDecoder.decode("", 362480435), StringDecoder.decode("", -1689969525), StringDecoder.decode("", -911947111)};
    }

}
