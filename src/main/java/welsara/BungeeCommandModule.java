/*
 * Adapts a shared command set to a proxy platform by wrapping each command with its permission,
 * owning plugin and a list of label variants, then registering only the wrappers the plugin module
 * allows. Incoming calls reach onCommand, which drops blank arguments, looks the command up by the
 * front part of the label, checks its permission and runs it asynchronously through
 * CommandRunnable. A label with no matching command is folded into the arguments and handed to a
 * fallback command instead. onEnable enables the plugin module and the base first, registers this
 * module with the plugin, then registers every command and one group command per group name.
 * Names, separators and labels compared or built here are read by index from the static strings
 * table, which is filled once when the class loads.
 */
package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Platform(
    value = 1
)
public final class BungeeCommandModule extends BungeeCommandBase {
    /**
     * Positional lookup table filled by initStrings; code below reads indices from 1 up to 130, so
     * the initializer must keep at least 131 entries in order, and inserting or removing one
     * shifts every later lookup.
     */
    private static String[] strings;

    static {
        // Runs once at class load, before any constructor or static method can read strings, so no
        // lookup below sees a null table.
        initStrings();
    }

    /**
     * The base keeps the plugin handle that later code reads as this.plugin for module lookups,
     * async runs and command ownership.
     */
    public BungeeCommandModule(@NotNull PlatformPlugin plugin) {
        super(plugin);
    }

    @Override
    public Collection getCommands() {
        // Starts from the base command collection and removes, in place, every command whose name
        // equals strings[130]; the same collection object is then returned.
        Collection commands = super.getCommands();
        // The name test is wrapped as a Kotlin Function1 and applied per item through applyFilter,
        // which turns the boxed Boolean result into the predicate removeIf needs.
        Function1 filter = command -> matchesExcludedName((WelsaRaCommand) command);
        commands.removeIf(item -> applyFilter(filter, item));
        return commands;
    }

    @Override
    public void execute(@NotNull WelsaRaCommand command, @NotNull Sender sender, @NotNull String[] args) {
        // Re-enters onCommand with the command's own name as the label, so lookup, the permission
        // check and async scheduling all happen there rather than with the passed command object.
        this.onCommand(sender, command.getName(), args);
    }

    @Override
    public void onCommand(@NotNull Sender sender, @NotNull String label, @NotNull String[] args) {
        // First pass only detects a blank argument, so the common case reuses args as is and
        // builds no list.
        boolean noBlank = true;
        for (String arg : args) {
            if (StringUtils.isBlank((CharSequence) arg)) {
                noBlank = false;
                break;
            }
        }

        String[] newArgs;
        if (noBlank) {
            newArgs = args;
        } else {
            // drop blank arguments
            Collection kept = new ArrayList<>();
            // Example: args {"a", " ", "b"} find a blank at index 1, so this pass keeps "a" and
            // "b" and newArgs becomes a two-element array in the same order.
            for (String arg : args) {
                if (!StringUtils.isBlank((CharSequence) arg)) {
                    kept.add(arg);
                }
            }
            newArgs = (String[]) kept.toArray(new String[0]);
        }

        // Only the part of the label before the separator in strings[1] is used for the lookup,
        // and the same commandName is later handed to CommandRunnable on both paths.
        String commandName = StringUtils.substringBefore(label, strings[1], null, 2, null);
        AbstractCommand command = (AbstractCommand) this.findCommand(commandName);
        if (command != null) {
            // A null permission means the command needs none; otherwise a sender without it gets
            // NO_PERMISSION and nothing is scheduled.
            String perm = command.getPermission();
            if (perm != null) {
                if (!sender.hasPermission(perm)) {
                    PluginTask.context.sendMessage(sender, (CharSequence) Messages.NO_PERMISSION);
                    return;
                }
            }

            // The command body runs off the calling thread through runAsync, and onCommand returns
            // as soon as it is scheduled.
            this.plugin.runAsync((Runnable) new CommandRunnable(sender, newArgs, command, commandName));
            return;
        }

        // unknown label: hand it to the fallback command with the label folded into the arguments
        newArgs = CommandUtils.buildArgs(AbstractCommand.Companion, commandName, newArgs);
        // The fallback is looked up under the fixed name strings[2]; if it is not registered,
        // Errors.throwNothing is called and an AbortException follows, so scheduling never
        // proceeds with a null command.
        command = (AbstractCommand) this.findCommand(strings[2]);
        if (command == null) {
            Errors.throwNothing();
            throw new AbortException();
        }

        this.plugin.runAsync((Runnable) new CommandRunnable(sender, newArgs, command, commandName));
    }

    @Override
    public void onEnable() {
        // The plugin module is enabled before the base and before any registration, because every
        // registerCommand call below asks the same module through isAllowed.
        WelsaRaPlugin plugin = (WelsaRaPlugin) this.plugin.getModule(WelsaRaPlugin.class);
        plugin.onEnable();
        super.onEnable();
        // After this the plugin refers to this object as its command module.
        this.plugin.setCommandModule((CommandModule) this);

        Iterable commands = (Iterable) this.getCommands();
        // Presizes the wrapper list from the command collection's size, with 10 passed as the
        // default for when no size is available.
        Collection wrapped = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(commands, 10));
        for (WelsaRaCommand command : (Iterable<WelsaRaCommand>) commands) {
            PlatformPlugin owner = this.plugin;
            String permission = command.getPermission();
            String name = command.getName();
            String[] variants = null;
            // hash first, then confirm with equals
            switch (name.hashCode()) {
                // Three command names get fixed variant lists of five, two and two entries; any
                // other name, or a name whose hash matches but equals fails, keeps variants null
                // and falls through to the single default variant below.
                case -1320563219:
                    if (!name.equals(strings[3])) {
                        break;
                    }

                    variants = new String[]{strings[6], strings[7], strings[8], strings[9], strings[10]};
                    break;
                case 712910260:
                    if (!name.equals(strings[4])) {
                        break;
                    }

                    variants = new String[]{strings[13], strings[14]};
                    break;
                case 926934164:
                    if (!name.equals(strings[5])) {
                        break;
                    }

                    variants = new String[]{strings[11], strings[12]};
                    break;
                default:
                    break;
            }

            if (variants == null) {
                // Example: a command named "x" that matches none of the three cases ends up with
                // the one variant strings[15] + "x".
                variants = new String[]{strings[15] + name};
            }

            // Arrays.copyOf gives each wrapper its own array, so no two wrappers share a variant
            // array.
            wrapped.add(new BungeeCommand(command, permission, owner, Arrays.copyOf(variants, variants.length)));
        }

        for (WelsaRaCommand command : (Iterable<WelsaRaCommand>) wrapped) {
            // Each wrapper goes through the overridden registerCommand, so module approval is
            // applied per name here as well.
            this.registerCommand(command);
        }

        // Throws if the module lookup gave null, before group names are read from it.
        Intrinsics.checkNotNull(plugin);
        String[] aliases = AbstractCommand.Companion.getGroupNames(plugin);
        // Each group name gets a GroupCommand whose description is strings[16] followed by a
        // target text chosen from ten known names; strings[31] serves four names, strings[30]
        // serves three, and strings[27], strings[28] and strings[29] one each.
        for (String alias : aliases) {
            StringBuilder builder = new StringBuilder().append(strings[16]);
            String target = null;
            switch (alias.hashCode()) {
                case -1396405339:
                    if (!alias.equals(strings[17])) {
                        break;
                    }

                    target = strings[31];
                    break;
                case -1062781696:
                    if (!alias.equals(strings[22])) {
                        break;
                    }

                    target = strings[30];
                    break;
                case -840405966:
                    if (!alias.equals(strings[23])) {
                        break;
                    }

                    target = strings[28];
                    break;
                case -840127329:
                    if (!alias.equals(strings[19])) {
                        break;
                    }

                    target = strings[29];
                    break;
                case 93503862:
                    if (!alias.equals(strings[21])) {
                        break;
                    }

                    target = strings[31];
                    break;
                case 111426262:
                    if (!alias.equals(strings[18])) {
                        break;
                    }

                    target = strings[27];
                    break;
                case 1231784084:
                    if (!alias.equals(strings[25])) {
                        break;
                    }

                    target = strings[30];
                    break;
                case 1351111124:
                    if (!alias.equals(strings[24])) {
                        break;
                    }

                    target = strings[30];
                    break;
                case 1972486690:
                    if (!alias.equals(strings[20])) {
                        break;
                    }

                    target = strings[31];
                    break;
                case 1979386420:
                    if (!alias.equals(strings[26])) {
                        break;
                    }

                    target = strings[31];
                    break;
                default:
                    break;
            }

            if (target == null) {
                // Example: a group name matching none of the ten cases gets the description
                // strings[16] followed by the group name itself.
                target = alias;
            }

            String description = builder.append(target).toString();
            // The group command is given this module as well as its alias and description, then
            // wrapped and registered individually instead of being collected into a list first.
            WelsaRaCommand aliasCommand = (WelsaRaCommand) new GroupCommand(alias, description, this);
            PlatformPlugin owner = this.plugin;
            String permission = aliasCommand.getPermission();
            String name = aliasCommand.getName();
            // Same variant selection as for plain commands, with its own copies of the name and
            // variant entries at strings[32] through strings[44].
            String[] variants = null;
            switch (name.hashCode()) {
                case -1320563219:
                    if (!name.equals(strings[32])) {
                        break;
                    }

                    variants = new String[]{strings[35], strings[36], strings[37], strings[38], strings[39]};
                    break;
                case 712910260:
                    if (!name.equals(strings[33])) {
                        break;
                    }

                    variants = new String[]{strings[42], strings[43]};
                    break;
                case 926934164:
                    if (!name.equals(strings[34])) {
                        break;
                    }

                    variants = new String[]{strings[40], strings[41]};
                    break;
                default:
                    break;
            }

            if (variants == null) {
                variants = new String[]{strings[44] + name};
            }

            this.registerCommand(new BungeeCommand(aliasCommand, permission, owner, Arrays.copyOf(variants, variants.length)));
        }

    }

    @Override
    public void onDisable() {
    }

    @Override
    public void onReload() {
        // Repeats the wrap-and-register pass of onEnable using strings[45] through strings[57],
        // but does not re-enable the plugin module, set the command module again or register group
        // commands.
        Iterable commands = (Iterable) this.getCommands();
        Collection wrapped = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(commands, 10));
        for (WelsaRaCommand command : (Iterable<WelsaRaCommand>) commands) {
            PlatformPlugin owner = this.plugin;
            String permission = command.getPermission();
            String name = command.getName();
            String[] variants = null;
            switch (name.hashCode()) {
                case -1320563219:
                    if (!name.equals(strings[45])) {
                        break;
                    }

                    variants = new String[]{strings[48], strings[49], strings[50], strings[51], strings[52]};
                    break;
                case 712910260:
                    if (!name.equals(strings[46])) {
                        break;
                    }

                    variants = new String[]{strings[55], strings[56]};
                    break;
                case 926934164:
                    if (!name.equals(strings[47])) {
                        break;
                    }

                    variants = new String[]{strings[53], strings[54]};
                    break;
                default:
                    break;
            }

            if (variants == null) {
                variants = new String[]{strings[57] + name};
            }

            wrapped.add(new BungeeCommand(command, permission, owner, Arrays.copyOf(variants, variants.length)));
        }

        for (WelsaRaCommand command : (Iterable<WelsaRaCommand>) wrapped) {
            this.registerCommand(command);
        }

    }

    @Override
    public void registerCommand(@Nullable WelsaRaCommand command) {
        // Gates every registration on the plugin module, which is fetched again on each call.
        WelsaRaPlugin plugin = (WelsaRaPlugin) this.plugin.getModule(WelsaRaPlugin.class);
        // Only BungeeCommand wrappers whose name the module allows reach the base; any other type,
        // and null, fails the instanceof test and is dropped without notice.
        if (command instanceof BungeeCommand && plugin.isAllowed(((BungeeCommand) command).getName())) {
            super.registerCommand(command);
        }

    }

    @Override
    public List tabComplete(@Nullable WelsaRaCommand command, @NotNull String label, @NotNull Sender sender, @NotNull String[] args) {
        // Suggestions are given only when at least one argument is present and the sender holds
        // the strings[129] permission; otherwise an empty list comes back.
        if (args.length != 0 && sender.hasPermission(strings[129])) {
            return AbstractCommand.Companion.tabComplete(command, label, sender, this.plugin, args);
        }
        return CollectionUtils.emptyList();
    }

    private static final boolean matchesExcludedName(WelsaRaCommand command) {
        // The equality check tolerates a null name, which then simply does not match strings[130].
        return Intrinsics.areEqual((Object) command.getName(), (Object) strings[130]);
    }

    private static final boolean applyFilter(Function1 filter, Object item) {
        // Casting the boxed result to Boolean unboxes it, so a null from the filter would throw a
        // NullPointerException here rather than counting as false.
        return (Boolean) filter.invoke(item);
    }

    private static final void initStrings() {
        // Each entry comes from its own StringDecoder.decode call, and its place in this array is
        // the index every lookup in the class depends on, so entries must keep their order.
        strings = new String[]{StringDecoder.decode("", 2129314334),
                StringDecoder.decode("", -1325884581),
                StringDecoder.decode("", 1776973427),
                StringDecoder.decode("", 1557599),
                StringDecoder.decode("", 1745272448),
                StringDecoder.decode("", 1878349445),
                StringDecoder.decode("", -1208668505),
                StringDecoder.decode("", 419986446),
                StringDecoder.decode("", -467231643),
                StringDecoder.decode("", -651744433),
                StringDecoder.decode("", -2107222154),
                StringDecoder.decode("", 598767581),
                StringDecoder.decode("", -1771220555),
                StringDecoder.decode("", -589817218),
                StringDecoder.decode("", 2033199562),
                StringDecoder.decode("", 1549038056),
                StringDecoder.decode("", 1247214267),
                StringDecoder.decode("", -1408722252),
                StringDecoder.decode("", -41363311),
                StringDecoder.decode("", -1574058371),
                StringDecoder.decode("", -812017232),
                StringDecoder.decode("", -1879387615),
                StringDecoder.decode("", 1504382609),
                StringDecoder.decode("", 1035790410),
                StringDecoder.decode("", 409270419),
                StringDecoder.decode("", 1062107170),
                StringDecoder.decode("", 1508715807),
                StringDecoder.decode("", 542931637),
                StringDecoder.decode("", 523788524),
                StringDecoder.decode("", 12557777),
                StringDecoder.decode("", -530438381),
                StringDecoder.decode("", 860264455),
                StringDecoder.decode("", -1346553096),
                StringDecoder.decode("", -1152209972),
                StringDecoder.decode("", 1937964734),
                StringDecoder.decode("", -717096802),
                StringDecoder.decode("", 1182441081),
                StringDecoder.decode("", -460110308),
                StringDecoder.decode("", 577398863),
                StringDecoder.decode("", -1187395485),
                StringDecoder.decode("", -2051359701),
                StringDecoder.decode("", -570721634),
                StringDecoder.decode("", 1444896450),
                StringDecoder.decode("", 1967581630),
                StringDecoder.decode("", 808733869),
                StringDecoder.decode("", -1372313353),
                StringDecoder.decode("", -558525219),
                StringDecoder.decode("", -219360673),
                StringDecoder.decode("", -782638042),
                StringDecoder.decode("", 866078149),
                StringDecoder.decode("", -1415167780),
                StringDecoder.decode("", 2123894964),
                StringDecoder.decode("", -1809431175),
                StringDecoder.decode("", -592162929),
                StringDecoder.decode("", -1071462391),
                StringDecoder.decode("", -2003486109),
                StringDecoder.decode("", 788154964),
                StringDecoder.decode("", 2069008214),
                StringDecoder.decode("", -978797312),
                StringDecoder.decode("", 2001297054),
                StringDecoder.decode("", 1584882325),
                StringDecoder.decode("", 2092349371),
                StringDecoder.decode("", 535806280),
                StringDecoder.decode("", 69758263),
                StringDecoder.decode("", 2027286239),
                StringDecoder.decode("", 861756003),
                StringDecoder.decode("", -771123903),
                StringDecoder.decode("", 513699248),
                StringDecoder.decode("", 617189777),
                StringDecoder.decode("", 594652124),
                StringDecoder.decode("", 253395776),
                StringDecoder.decode("", 1472335976),
                StringDecoder.decode("", 77805008),
                StringDecoder.decode("", 1147021888),
                StringDecoder.decode("", 1755374078),
                StringDecoder.decode("", 759814554),
                StringDecoder.decode("", 725794707),
                StringDecoder.decode("", 1359689970),
                StringDecoder.decode("", 1995546682),
                StringDecoder.decode("", 1632180),
                StringDecoder.decode("", 974821735),
                StringDecoder.decode("", 555348022),
                StringDecoder.decode("", -2015559074),
                StringDecoder.decode("", -1009014862),
                StringDecoder.decode("", 783814685),
                StringDecoder.decode("", -1272642344),
                StringDecoder.decode("", 372574986),
                StringDecoder.decode("", -1343719438),
                StringDecoder.decode("", 1719274711),
                StringDecoder.decode("", -1877362829),
                StringDecoder.decode("", -578661247),
                StringDecoder.decode("", 653093406),
                StringDecoder.decode("", -864346417),
                StringDecoder.decode("", 1523902860),
                StringDecoder.decode("", -1382884252),
                StringDecoder.decode("", -502513318),
                StringDecoder.decode("", 793175665),
                StringDecoder.decode("", 2137474257),
                StringDecoder.decode("", -1717926842),
                StringDecoder.decode("", 465782448),
                StringDecoder.decode("", 1420295990),
                StringDecoder.decode("", -1576595713),
                StringDecoder.decode("", -516646354),
                StringDecoder.decode("", -1112796998),
                StringDecoder.decode("", -1136441236),
                StringDecoder.decode("", -1116109913),
                StringDecoder.decode("", -2095440435),
                StringDecoder.decode("", 1723760214),
                StringDecoder.decode("", 344595423),
                StringDecoder.decode("", -1149780135),
                StringDecoder.decode("", -1451120546),
                StringDecoder.decode("", -221232151),
                StringDecoder.decode("", 1535547921),
                StringDecoder.decode("", -1815848102),
                StringDecoder.decode("", -135076564),
                StringDecoder.decode("", -1069034843),
                StringDecoder.decode("", -1127883867),
                StringDecoder.decode("", -1681454891),
                StringDecoder.decode("", -91380271),
                StringDecoder.decode("", -1272271292),
                StringDecoder.decode("", 1253686052),
                StringDecoder.decode("", -225474866),
                StringDecoder.decode("", -540888270),
                StringDecoder.decode("", 1605634489),
                StringDecoder.decode("", 1833080313),
                StringDecoder.decode("", -1060769646),
                StringDecoder.decode("", -1578933780),
                StringDecoder.decode("", -1048820039),
                StringDecoder.decode("", -343031102),
                StringDecoder.decode("", -732070637),
                StringDecoder.decode("", -375459288)};
    }
}
