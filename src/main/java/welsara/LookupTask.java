/*
 * Runs a lookup command. It resolves the target, checks permission and a required argument, then
 * continues on a database task. That task rejects unknown options and switches to a global query
 * when the target is a wildcard. It applies the exclude and scope options, counts entries in each
 * remaining table, calls process for each of those tables, reports one line per table and waits on
 * the database manager. The target, scope, useGlobal and connection fields are set during run and
 * read later in the same call.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class LookupTask extends PluginTask {

    private final String[] arguments;
    /**
     * True when the resolved target is a wildcard; it switches both the query string and the set
     * of tables.
     */
    private boolean useGlobal;
    private String target;
    /**
     * Replaced only when a scope option is given, and reset to DEFAULT when its value matches no
     * Scope name.
     */
    private Scope scope;

    private DatabaseConnection connection;
    private static String[] strings;

    static {
        initStrings();
    }

    public LookupTask(@NotNull String[] arguments, @NotNull PlatformPlugin plugin) {
        super(plugin);
        this.arguments = arguments;
        // Default target until resolveTarget returns the sender's choice.
        this.target = strings[0];
        this.scope = Scope.DEFAULT;
    }

    @Override
    public void run() {
        this.target = CommandUtils.resolveTarget(this, getSender(), this.arguments, this.target);

        if (!getSender().isAllowed()) {
            context.fail(Messages.notAllowed);
            throw new AbortException();
        }

        // Without this argument, usage is shown with the current target filled in and the command
        // stops.
        if (!ArgumentReader.contains(this.arguments, strings[1])) {
            context.fail(Messages.usage.replace(strings[2], this.target));
            throw new AbortException();
        }

        getDatabase().execute(given -> {
            DatabaseConnection db = (DatabaseConnection) given;

            if (db.isUnavailable()) {
                context.fail(Messages.databaseUnavailable);
                throw new AbortException();
            }

            List<String> args = StringUtils2.toList(ArgumentReader.asIterable(this.arguments));

            // first argument that is not a recognised option
            String unknown = null;
            // The first argument that isKnownOption rejects is reported; later arguments are not
            // checked.
            for (String arg : args) {
                if (!isKnownOption(arg)) {
                    unknown = arg;
                    break;
                }
            }

            // The message is built before the null check, but it is only shown when an unknown
            // argument exists.
            CharSequence unknownMessage = Constants.colorize(strings[16] + Constants.quote(unknown));
            if (unknown != null) {
                context.fail(unknownMessage);
                throw new AbortException();
            }

            connection = db;
            useGlobal = Wildcard.Companion.isWildcard(this.target);

            // A global lookup queries a fixed string instead of the target name.
            String query = useGlobal ? strings[17] : this.target;

            List<String> excludeArgs = new ArrayList<>();
            for (String arg : args) {
                if (StringUtils.startsWith(arg, strings[18], false, 2, null)) {
                    excludeArgs.add(arg);
                }
            }
            List<String> excludeValues = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(excludeArgs, 10));
            for (String arg : excludeArgs) {
                // Each exclude option adds its text after the marker; once any exclusion exists
                // two fixed names are also added, so one exclude option gives three names.
                excludeValues.add(StringUtils.substringAfter(arg, strings[19], null, 2, null));
            }
            List excludedNames = CollectionUtils.toMutableList(excludeValues);
            if (!excludedNames.isEmpty()) {
                excludedNames.add(strings[20]);
                excludedNames.add(strings[21]);
            }

            String scopeArg = null;
            for (String arg : args) {
                // Only the first scope option counts; its value is the text after the first ':'.
                if (StringUtils.startsWith(arg, strings[22], false, 2, null)) {
                    scopeArg = arg;
                    break;
                }
            }

            String scopeName = scopeArg != null ? StringUtils.substringAfter(scopeArg, ':', null, 2, null) : null;

            if (scopeName != null) {
                Scope found = null;
                for (Scope value : Scope.values()) {
                    // Matched by Scope name, ignoring case.
                    if (StringUtils.equals(value.name(), scopeName, true)) {
                        found = value;
                        break;
                    }
                }
                this.scope = found != null ? found : Scope.DEFAULT;
            }

            List<EntryTable> types;
            if (useGlobal) {
                types = new ArrayList<>();
                for (EntryTable type : EntryTable.values()) {
                    // A global lookup uses the global-type tables plus GLOBAL; otherwise only the
                    // enabled tables are used.
                    if (type.isGlobalType() || type == EntryTable.GLOBAL) {
                        types.add(type);
                    }
                }
            } else {
                types = EntryTable.Companion.enabledTypes();
            }

            List<EntryTable> notExcluded = new ArrayList<>();
            for (EntryTable type : types) {
                // A table is dropped when either its lowercased toString() here or its lowercased
                // name() in the next loop matches an excluded name.
                if (!excludedNames.contains(type.toString().toLowerCase(Locale.ROOT))) {
                    notExcluded.add(type);
                }
            }
            List<EntryTable> orderedPunishmentTypes = new ArrayList<>();
            for (EntryTable type : notExcluded) {
                if (!excludedNames.contains(type.name().toLowerCase(Locale.ROOT))) {
                    orderedPunishmentTypes.add(type);
                }
            }

            // All counts are taken before any table is processed, so each count reflects the data
            // before process runs.
            List<Pair> counts = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(orderedPunishmentTypes, 10));
            for (EntryTable punishmentType : orderedPunishmentTypes) {
                counts.add(new Pair(punishmentType, DatabaseConnections.executeCount$default(db, punishmentType, query, false, 4, null)));
            }

            for (Pair e : counts) {
                // Tables are processed in the same order as their counts, using the scope's
                // ordinal.
                connection.process((EntryTable) e.getFirst(), this.target, this.scope.ordinal());
            }

            for (Pair e : counts) {
                // One line per table, with the target, the count and the lowercased table name put
                // in place of their placeholders.
                CommandUtils.sendMessage(this, StringUtils2.replaceAllPairs(StringUtils2.replaceAllPairs(Messages.parseResult.replace(strings[24], this.target), new CharSequence[]{strings[25], String.valueOf(((Number) e.getSecond()).longValue())}), new CharSequence[]{strings[26], ((EntryTable) e.getFirst()).name().toLowerCase(Locale.ROOT)}));
            }

            // The callback returns only after the manager wait finishes.
            DatabaseManager.waitFor$default(db.getManager(), 0L, true, true, false, 1, null);
            return Unit.INSTANCE;
        });

    }

    private boolean isKnownOption(String name) {
        // Three prefix options and two exact flags are accepted; anything else counts as unknown.
        return (StringUtils.startsWith(name, strings[3], false, 2, null)
                || StringUtils.startsWith(name, strings[4], false, 2, null)
                || StringUtils.startsWith(name, strings[5], false, 2, null)
                || Intrinsics.areEqual(name, strings[6])
                || Intrinsics.areEqual(name, strings[7]));
    }

    private static void initStrings() {
        strings = new String[]{StringDecoder.decode("", 692736135),
                StringDecoder.decode("", -793034989),
                StringDecoder.decode("", 564267924),
                StringDecoder.decode("", 2120514283),
                StringDecoder.decode("", -820722669),
                StringDecoder.decode("", 1342009195),
                StringDecoder.decode("", -657629234),
                StringDecoder.decode("", -833522884),
                StringDecoder.decode("", -1491826427),
                StringDecoder.decode("", -2102582853),
                StringDecoder.decode("", 1504213362),
                StringDecoder.decode("", -1731744409),
                StringDecoder.decode("", -69132969),
                StringDecoder.decode("", -446037615),
                StringDecoder.decode("", 1538332694),
                StringDecoder.decode("", 310623991),
                StringDecoder.decode("", -2062296188),
                StringDecoder.decode("", -510851114),
                StringDecoder.decode("", -1114237112),
                StringDecoder.decode("", 1851479883),
                StringDecoder.decode("", 618659440),
                StringDecoder.decode("", 1679888060),
                StringDecoder.decode("", -615049796),
                StringDecoder.decode("", 1789520859),
                StringDecoder.decode("", 1092124416),
                StringDecoder.decode("", 1973830647),
                StringDecoder.decode("", 1423919797)};
    }
}
