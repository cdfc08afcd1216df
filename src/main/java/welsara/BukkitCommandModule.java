/*
 * Connects the plugin's command system to the Bukkit server. On enable it claims tab completion
 * for each command in the plugin description and sets the no-permission message on the commands
 * this plugin owns. Each executed command then goes through dispatchCommand, which drops blank
 * arguments, strips an optional prefix from the name, checks the command's permission and runs it.
 * Names with no registered command are handed to a fallback command.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

@Platform(value = 0)
public final class BukkitCommandModule extends CommandModule implements org.bukkit.command.CommandExecutor {
	/**
	 * Filled once by initMessages in the static initializer, so every index used below is set
	 * before any instance exists.
	 */
	private static String[] messages;

	static {
		initMessages();
	}

	public BukkitCommandModule(@NotNull PlatformPlugin plugin) {
		super(plugin);
	}

	@Override
	public void onEnable() {
		((WelsaRaPlugin) this.plugin.getModule(WelsaRaPlugin.class)).onEnable();
		// The WelsaRaPlugin module is enabled first, then this module registers itself, hooks
		// commands and sets permission messages; the superclass enable runs only after all of
		// that.
		this.plugin.setCommandModule(this);
		this.hookCommands();
		this.refreshPermissionMessages();
		super.onEnable();
	}

	@Override
	public void onDisable() {
	}

	@Override
	public void onReload() {
		// Only the permission messages are reapplied on reload; the tab completers set in onEnable
		// stay in place.
		this.refreshPermissionMessages();
	}

	// Takes over tab completion of every command declared by the plugin and reports commands owned by others.
	private final void hookCommands() {
		WelsaRaPlugin welsaRa = (WelsaRaPlugin) this.plugin.getModule(WelsaRaPlugin.class);
		BukkitServerAdapter server = (BukkitServerAdapter) ServerAdapterFactory.create(this.plugin);
		Plugin plugin = BukkitServerAdapter.asPlugin$default(server, null, 1, null);
		Map commands = plugin.getDescription().getCommands();

		for (Map.Entry entry : (Set<Map.Entry>) commands.entrySet()) {
			String name = (String) entry.getKey();
			PluginCommand bukkitCommand = plugin.getServer().getPluginCommand(name);
			if (bukkitCommand != null) {
				// A completer already set on a command owned by another plugin is about to be
				// replaced, so it is logged first.
				if (bukkitCommand.getTabCompleter() != null && !Intrinsics.areEqual(bukkitCommand.getPlugin(), this.plugin)) {
					welsaRa.log(1, messages[1] + name + messages[2] + bukkitCommand.getTabCompleter() + '!');
				}

				// The completer is replaced even on commands owned by another plugin; those are
				// only logged, not skipped.
				bukkitCommand.setTabCompleter((TabCompleter) plugin);
				if (!Intrinsics.areEqual(bukkitCommand.getPlugin(), this.plugin)) {
					welsaRa.log(1, messages[3] + name + messages[4] + bukkitCommand.getPlugin().getDescription().getName() + '!');
				}
			}
		}

	}

	private final void refreshPermissionMessages() {
		BukkitServerAdapter server = (BukkitServerAdapter) ServerAdapterFactory.create(this.plugin);
		Plugin plugin = BukkitServerAdapter.asPlugin$default(server, null, 1, null);
		Map commands = plugin.getDescription().getCommands();

		for (Map.Entry entry : (Set<Map.Entry>) commands.entrySet()) {
			String name = (String) entry.getKey();
			PluginCommand bukkitCommand = plugin.getServer().getPluginCommand(name);
			// Commands with the same name that belong to another plugin keep their own permission
			// message.
			if (bukkitCommand != null && Intrinsics.areEqual(bukkitCommand.getPlugin(), this.plugin)) {
				bukkitCommand.setPermissionMessage(Messages.NO_PERMISSION.toString());
			}
		}

	}

	@Override
	public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
		return this.dispatchCommand(sender, command, alias, args);
	}

	/**
	 * Always returns true, so Bukkit never prints the command's usage text; unknown commands and
	 * missing permissions are reported through messages instead.
	 */
	public final boolean dispatchCommand(@NotNull CommandSender sender, @Nullable Command command, @NotNull String label, @NotNull String[] args) {
		// A first pass only looks for blank arguments, so the array is copied just when needed;
		// for example, if the middle of [a, x, b] is blank the result is [a, b], while an array
		// with no blanks is passed on as is.
		boolean noneBlank = true;
		for (String arg : args) {
			if (StringUtils.isBlank((CharSequence) arg)) {
				noneBlank = false;
				break;
			}
		}

		String[] filteredArgs;
		if (noneBlank) {
			filteredArgs = args;
		} else {
			Collection nonBlankArgs = new ArrayList<>();
			for (String arg : args) {
				if (!StringUtils.isBlank((CharSequence) arg)) {
					nonBlankArgs.add(arg);
				}
			}

			filteredArgs = (String[]) nonBlankArgs.toArray(new String[0]);
		}

		Sender user = this.plugin.getSender(sender);
		String name;
		// Falls back to the label when no Command object is given, since the parameter allows
		// null.
		if (command == null || (name = command.getName()) == null) {
			name = label;
		}

		String commandLabel = name;
		// A leading messages[6] prefix is removed, so prefixed and plain forms look up the same
		// command.
		if (StringUtils.startsWith(name, messages[6], false, 2, null)) {
			commandLabel = commandLabel.substring(messages[6].length());
		}

		AbstractCommand c = (AbstractCommand) this.findCommand(commandLabel);
		if (c != null) {
			String permission = c.getPermission();
			// A command with no permission is open to every sender.
			if (permission != null && !user.hasPermission(permission)) {
				PluginTask.context.sendMessage(user, (CharSequence) Messages.NO_PERMISSION);
				return true;
			}

			this.executeSubcommand(user, filteredArgs, c, commandLabel);
			return true;
		} else {
			// No command matched, so the arguments are rebuilt from the label and the filtered
			// arguments and given to the command found under messages[7]; if that lookup also
			// fails the sender gets the unknown-command message.
			String[] fallbackArgs = CommandUtils.buildArgs(AbstractCommand.Companion, commandLabel, filteredArgs);
			c = (AbstractCommand) this.findCommand(messages[7]);
			if (c == null) {
				PluginTask.context.sendMessage(user, (CharSequence) Messages.UNKNOWN_COMMAND);
				return true;
			} else {
				this.executeSubcommand(user, fallbackArgs, c, commandLabel);
				return true;
			}
		}
	}

	@Override
	public List tabComplete(@Nullable WelsaRaCommand cmd, @NotNull String alias, @NotNull Sender sender, @NotNull String[] args) {
		// Nothing is completed for an empty argument array or for senders without the messages[8]
		// permission.
		if (args.length != 0 && sender.hasPermission(messages[8])) {
			return AbstractCommand.Companion.tabComplete(cmd, alias, sender, this.plugin, args);
		} else {
			return ListFactory.emptyList();
		}
	}

	private final void executeSubcommand(Sender sender, String[] args, AbstractCommand cmd, String label) {
		// Commands that allow console use are wrapped in a CommandRunnable and passed to
		// plugin.runAsync; all others run executeChecked on the calling thread.
		if (cmd.isConsoleAllowed()) {
			this.plugin.runAsync(new CommandRunnable(sender, args, cmd, label));
		} else {
			cmd.executeChecked(sender, args, label);
		}

	}

	private static final void initMessages() {
		messages = new String[]{StringDecoder.decode("", 757444484), StringDecoder.decode("", -1214912605), StringDecoder.decode("", -792804123), StringDecoder.decode("", 1658466397), StringDecoder.decode("", -1686164393), StringDecoder.decode("", -446878443), StringDecoder.decode("", -2133025483), StringDecoder.decode("", 1845180986), StringDecoder.decode("", 2138201403)};
	}
}
