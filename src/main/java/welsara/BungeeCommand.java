/*
 * Adapts a WelsaRaCommand to the BungeeCord Command API. Native senders are converted through the
 * host, and then execution and tab completion are passed to the host's command module. Execution
 * passes the owning command, while completion passes this wrapper together with its registered
 * name. The alias array given to the superclass is kept so that getAliases returns that same
 * array.
 */
package welsara;

import java.util.List;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.TabExecutor;

import org.jetbrains.annotations.NotNull;

@TypeMarker
@Platform(value = 1)
public class BungeeCommand extends Command implements WelsaRaCommand, TabExecutor {

	private final WelsaRaCommand owner;
	private final PlatformPlugin host;
	private final String[] aliases;

	public BungeeCommand(WelsaRaCommand owner, String permission, PlatformPlugin host, String[] aliases) {
		super(owner.getName(), permission, aliases);
		this.owner = owner;
		this.host = host;
		this.aliases = aliases;
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		execute(host.getSender(sender), args);
	}
	
	@Override
	public void execute(@NotNull Sender sender, String[] args) {
		// Any Throwable from the command module is printed and swallowed here, so a failing
		// command does not propagate out of execute.
		try {
			host.getCommandModule().execute(owner, sender, args);
		} catch (Throwable e){
			e.printStackTrace();
		}
	}
	
	@Override
	public @NotNull List suggest(@NotNull Sender sender, String[] args) {
		return this.host.getCommandModule().tabComplete(this, getName(), sender, args);
	}

	@Override
	public Iterable onTabComplete(CommandSender sender, String[] args) {
		return suggest(host.getSender(sender), args);
	}

	@Override
	public String[] getAliases() {
		return aliases;
	}

}
