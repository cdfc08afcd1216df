/*
 * Builds and dispatches the plugin's commands on the Velocity proxy. On enable it starts the
 * WelsaRaPlugin module, wraps each known command and each group command in a PermissionCommand
 * with a permission list, and registers the allowed ones with the proxy's CommandManager. Each
 * execution goes through onCommand, which strips blank arguments, resolves the command from the
 * label, checks its permission and runs it asynchronously, or hands an unknown label to a fixed
 * fallback command. A static string table, built once when the class loads, supplies every name,
 * permission and description compared or assembled here.
 */
package welsara;

import com.velocitypowered.api.command.CommandManager;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Platform(value = 2)
public final class VelocityCommandModule extends CommandModule {

	/**
	 * Filled once by the static initializer, then only read by index; entries are positional, so
	 * reordering the array changes the meaning of every index used below (1 to 44, and 116).
	 */
	private static String[] strings;

/**
 * Produces the table with one StringDecoder.decode call per entry, in a fixed order; an entry's
 * position is its only key.
 */
private
	static
						String[]
			initStrings()
						{
		String[] strings = new String[] {
	StringDecoder.decode("", 1550465623),
	StringDecoder.decode("", -2111655113),
	StringDecoder.decode("", 699524823),
	StringDecoder.decode("", -1721145908),
	StringDecoder.decode("", 1535408719),
	StringDecoder.decode("", 76695577),
	StringDecoder.decode("", 284225784),
	StringDecoder.decode("", 720476033),
	StringDecoder.decode("", 1009265535),
	StringDecoder.decode("", 1892125607),
	StringDecoder.decode("", -1611684896),
	StringDecoder.decode("", 1667013554),
	StringDecoder.decode("", 1845044517),
	StringDecoder.decode("", -1051263880),
	StringDecoder.decode("", -1519182495),
	StringDecoder.decode("", 931677306),
	StringDecoder.decode("", 1199157065),
	StringDecoder.decode("", 616326163),
	StringDecoder.decode("", 982420573),
	StringDecoder.decode("", -2052837812),
	StringDecoder.decode("", 1829132087),
	StringDecoder.decode("", 2003373910),
	StringDecoder.decode("", 67804409),
	StringDecoder.decode("", 1683923904),
	StringDecoder.decode("", -1178426098),
	StringDecoder.decode("", 1705755009),
	StringDecoder.decode("", -1506820600),
	StringDecoder.decode("", -962537385),
	StringDecoder.decode("", 1323500711),
	StringDecoder.decode("", -1425477194),
	StringDecoder.decode("", -194204489),
	StringDecoder.decode("", 1712987080),
	StringDecoder.decode("", 284336247),
	StringDecoder.decode("", -581866884),
	StringDecoder.decode("", 350367652),
	StringDecoder.decode("", 1782107917),
	StringDecoder.decode("", -54427493),
	StringDecoder.decode("", -2095439627),
	StringDecoder.decode("", 1580714204),
	StringDecoder.decode("", 68381674),
	StringDecoder.decode("", -457667726),
	StringDecoder.decode("", 519406478),
	StringDecoder.decode("", -253683242),
	StringDecoder.decode("", 712274263),
	StringDecoder.decode("", -2094602379),
	StringDecoder.decode("", 1451065927),
	StringDecoder.decode("", -1189376610),
	StringDecoder.decode("", -1080353130),
	StringDecoder.decode("", -1966217929),
	StringDecoder.decode("", 2007898646),
	StringDecoder.decode("", 1478260668),
	StringDecoder.decode("", -394723277),
	StringDecoder.decode("", -1125186253),
	StringDecoder.decode("", -760674727),
	StringDecoder.decode("", -1650027576),
	StringDecoder.decode("", -1863693333),
	StringDecoder.decode("", 1303474495),
	StringDecoder.decode("", -343396303),
	StringDecoder.decode("", 1957533557),
	StringDecoder.decode("", -696603375),
	StringDecoder.decode("", 1324880315),
	StringDecoder.decode("", 1966569940),
	StringDecoder.decode("", 1126633617),
	StringDecoder.decode("", -1111413258),
	StringDecoder.decode("", -1041761813),
	StringDecoder.decode("", -24894418),
	StringDecoder.decode("", 1932427540),
	StringDecoder.decode("", 1551109724),
	StringDecoder.decode("", 1329170296),
	StringDecoder.decode("", -956199503),
	StringDecoder.decode("", 179056858),
	StringDecoder.decode("", -1137466613),
	StringDecoder.decode("", 2069778467),
	StringDecoder.decode("", -1514906001),
	StringDecoder.decode("", 1198686506),
	StringDecoder.decode("", 282398605),
	StringDecoder.decode("", 623494359),
	StringDecoder.decode("", -1177580227),
	StringDecoder.decode("", -1793258207),
	StringDecoder.decode("", 2066945566),
	StringDecoder.decode("", -7368730),
	StringDecoder.decode("", 1391164185),
	StringDecoder.decode("", 1365329015),
	StringDecoder.decode("", -1957423894),
	StringDecoder.decode("", 1736542757),
	StringDecoder.decode("", 1970478033),
	StringDecoder.decode("", 1390802864),
	StringDecoder.decode("", 244078826),
	StringDecoder.decode("", -1213868875),
	StringDecoder.decode("", 590052103),
	StringDecoder.decode("", -1291545000),
	StringDecoder.decode("", -1511595195),
	StringDecoder.decode("", -1577154734),
	StringDecoder.decode("", 1585873257),
	StringDecoder.decode("", -670998430),
	StringDecoder.decode("", -771222087),
	StringDecoder.decode("", 268902276),
	StringDecoder.decode("", -1617341976),
	StringDecoder.decode("", -1024391494),
	StringDecoder.decode("", 681871705),
	StringDecoder.decode("", -621025232),
	StringDecoder.decode("", 1119203618),
	StringDecoder.decode("", 22598053),
	StringDecoder.decode("", 631294271),
	StringDecoder.decode("", 1131480583),
	StringDecoder.decode("", 282356502),
	StringDecoder.decode("", 926188909),
	StringDecoder.decode("", 1732863162),
	StringDecoder.decode("", -1014656969),
	StringDecoder.decode("", 2088079154),
	StringDecoder.decode("", 937144960),
	StringDecoder.decode("", 1160815972),
	StringDecoder.decode("", -590505797),
	StringDecoder.decode("", 1344148527),
	StringDecoder.decode("", -2028231457),
	StringDecoder.decode("", 53688241),
	StringDecoder.decode("", 1366741239),
		};
		return strings;
	}
	
	static {
		// Runs at class load, before any instance exists, so onCommand, onEnable and tabComplete
		// can index the table without a null check.
		strings = initStrings();
	}
	
	public VelocityCommandModule(@NotNull PlatformPlugin plugin) {
		super(plugin);
	}
	
	/**
	 * Passes the command's own name as the label, so direct executions get the same argument
	 * filtering, lookup and permission check as onCommand.
	 */
	@Override
	public void execute(@NotNull WelsaRaCommand command, @NotNull Sender sender, @NotNull String[] args) {
		this.onCommand(sender, command.getName(), args);
	}
	
	@Override
	public void onCommand(@NotNull Sender sender, @NotNull String label, @NotNull String[] args) {
		// Blank arguments are dropped only when there is at least one of them
		final boolean noBlankArgs = Arrays.stream(args).noneMatch(StringUtils::isBlank);
		// For example, ["a", " ", "b"] becomes ["a", "b"], while ["a", "b"] is passed on as the
		// same array without copying.
		final String[] filteredArgs = noBlankArgs
				? args
				: Arrays.stream(args).filter(arg -> !StringUtils.isBlank(arg)).toArray(String[]::new);
		// The resolved name comes from the label through StringUtils.substringAfter with table
		// entry 1; the same name is used for the lookup and handed to CommandRunnable on both
		// paths.
		final String commandName = StringUtils.substringAfter(label, strings[1], null, 2, null);
		AbstractCommand command = (AbstractCommand) this.findCommand(commandName);
		if (command != null) {
			String permission = command.getPermission();
			// A null permission means no check; a sender without the permission gets NO_PERMISSION
			// and nothing is scheduled.
			if (permission != null && !sender.hasPermission(permission)) {
				PluginTask.context.sendMessage(sender, Messages.NO_PERMISSION);
				return;
			}
			// The command runs through plugin.runAsync rather than on the calling thread; the
			// return keeps a found command from also reaching the fallback.
			this.plugin.runAsync(new CommandRunnable(sender, filteredArgs, command, commandName));
			return;
		}
		// Unknown label: hand it over to the fallback command
		String[] remainingArguments = CommandUtils.buildArgs(AbstractCommand.Companion, commandName, filteredArgs);
		command = (AbstractCommand) this.findCommand(strings[2]);
		if (command != null)
			this.plugin.runAsync(new CommandRunnable(sender, remainingArguments, command, commandName));
		else
			Errors.throwNothing();
	}
	
	@Override
	public void onEnable() {
		// The steps run in this order: enable the WelsaRaPlugin module, then the base module, then
		// set this module on the platform plugin, and only then register commands; the cast
		// assumes getModule returns a WelsaRaPlugin.
		final WelsaRaPlugin plugin = (WelsaRaPlugin) this.plugin.getModule(WelsaRaPlugin.class);
		plugin.onEnable();
		super.onEnable();
		this.plugin.setCommandModule(this);
		/* Register commands */
		this.getCommands()
				.stream()
				.map(it -> {
					final String name = it.getName();
					final String[] permissions;
					// Names equal to entries 3, 4 and 5 get fixed lists of five, two and two
					// permissions; any other name gets one permission, entry 15 followed by the
					// name, e.g. a command "x" gets strings[15] + "x".
					if (name.equals(strings[3])) {
						permissions = new String[] {
							strings[6],
							strings[7],
							strings[8],
							strings[9],
							strings[10],
						};
					} else if (name.equals(strings[4])) {
						permissions = new String[] {
							strings[13],
							strings[14],
						};
					} else if (name.equals(strings[5])) {
						permissions = new String[] {
							strings[11],
							strings[12],
						};
					} else {
						permissions = new String[] {strings[15] + name};
					}
					// Arrays.copyOf gives the wrapper its own array of the same length; the 4 and
					// null arguments are passed as they stand.
					return new PermissionCommand(it, this.plugin, null, Arrays.copyOf(permissions, permissions.length), 4, null);
				})
				.collect(Collectors.toList())
				.forEach(this::registerCommand);
		// Create group commands and register
		for (String command : AbstractCommand.Companion.getGroupNames(plugin)) {
			// Names matching entries 17, 20, 21 or 26 share description entry 31, and names
			// matching 22, 24 or 25 share entry 30; 23, 19 and 18 each have their own, and any
			// other group name is used as its own description.
			final String description;
			if (command.equals(strings[17]) || command.equals(strings[20]) || command.equals(strings[21]) || command.equals(strings[26]))
				description = strings[31];
			else if (command.equals(strings[22]) || command.equals(strings[24]) || command.equals(strings[25]))
				description = strings[30];
			else if (command.equals(strings[23]))
				description = strings[28];
			else if (command.equals(strings[19]))
				description = strings[29];
			else if (command.equals(strings[18]))
				description = strings[27];
			else
				description = command;
			// The final description is entry 16 followed by the chosen text.
			final WelsaRaCommand groupCommand = new GroupCommand(command, strings[16] + description, this);
			final String name = groupCommand.getName();
			final String[] permissions;
			// Uses the same three-way permission scheme as the single commands, with entries 32 to
			// 34 as names, 35 to 43 as their lists and 44 as the prefix for all other names.
			if (name.equals(strings[32])) {
				permissions = new String[] {
					strings[35],
					strings[36],
					strings[37],
					strings[38],
					strings[39],
				};
			} else if (name.equals(strings[33])) {
				permissions = new String[] {
					strings[42],
					strings[43],
				};
			} else if (name.equals(strings[34])) {
				permissions = new String[] {
					strings[40],
					strings[41],
				};
			} else {
				permissions = new String[] {strings[44] + name};
			}
			// Going through registerCommand applies the same allow check to group commands as to
			// single ones.
			this.registerCommand(
					new PermissionCommand(
							groupCommand,
							this.plugin,
							null,
							Arrays.copyOf(permissions, permissions.length),
							4,
							null
					)
			);
		}
	}
	
	@Override
	public void registerCommand(@Nullable WelsaRaCommand command) {
		final WelsaRaPlugin plugin = (WelsaRaPlugin) this.plugin.getModule(WelsaRaPlugin.class);
		// Only PermissionCommand instances whose name WelsaRaPlugin allows reach the proxy; null
		// or other command types fail the instanceof test and are ignored without error.
		if (command instanceof PermissionCommand && plugin.isAllowed(((PermissionCommand) command).getName())) {
			final CommandManager manager = ((VelocityPlugin) this.plugin).getProxy().getCommandManager();
			// The metadata carries the command's name, aliases and owning plugin, and the
			// PermissionCommand itself is registered as the handler the proxy calls.
			manager.register(manager.metaBuilder(command.getName()).aliases(command.getAliases()).plugin(this.plugin).build(), (PermissionCommand) command);
		}
	}

	@Override
	public List<String> tabComplete(@Nullable WelsaRaCommand command, @NotNull String label, @NotNull Sender sender, @NotNull String[] args) {
		// Completions come only when at least one argument is typed and the sender holds the
		// permission in entry 116; otherwise an empty list from CollectionUtils is returned.
		return (args.length != 0 && sender.hasPermission(strings[116]))
				? AbstractCommand.Companion.tabComplete(command, label, sender, this.plugin, args)
				: CollectionUtils.emptyList();
	}
	
}
