/*
 * Routes Fabric command invocations to registered commands and registers commands and their
 * aliases into the Brigadier dispatcher. onLoad loads the main plugin module, registers commands,
 * installs this module as the host's command module and subscribes a RegistrationListener to
 * Fabric's command registration event. onCommand strips blank arguments, takes the command name
 * from the label, checks permission and schedules a CommandRunnable on the host; names with no
 * registered command go to a fallback command. registerCommand filters by the plugin's allow
 * check, delegates to the Brigadier base, then registers each alias of a non-group command as its
 * own GroupCommand. Literal text comes from the static strings table filled once at class
 * initialization.
 */
package welsara;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

@Platform(value = 3)
public final class FabricCommandModule extends BrigadierCommandModule {
   /**
    * Lookup table filled by initStrings in the static initializer; every method reads it by fixed
    * index, so reordering entries changes command names, permissions and alias registrations.
    */
   private static String[] strings;

   public FabricCommandModule(@NotNull PlatformPlugin host) {
      super(host);
   }

   @Override
   public boolean isActive() {
      // Active only on the host whose platform id matches the 3 in the Platform annotation.
      return this.plugin.getPlatformId() == 3;
   }

   @Override
   public void execute(@NotNull WelsaRaCommand command, @NotNull Sender sender, @NotNull String[] args) {
      // Uses the command's own name as the label, so a direct execute follows the same path as a
      // typed command.
      this.onCommand(sender, command.getName(), args);
   }

   @Override
   public void onCommand(@NotNull Sender sender, @NotNull String label, @NotNull String[] args) {
      String[] cleanedArgs;
      // The labelled block stops scanning at the first blank argument and rebuilds the array
      // without blanks; if none is blank the same array is reused without copying. Example: {"a",
      // " ", "b"} becomes {"a", "b"}, while {"a", "b"} passes through unchanged.
      filter: {
         for(String arg : args) {
            if (StringUtils.isBlank((CharSequence)arg)) {
               // Drop blank arguments only when at least one is present.
               List<String> nonBlank = new ArrayList();
               int count = args.length;

               for(int index = 0; index < count; ++index) {
                  String candidate = args[index];
                  if (!StringUtils.isBlank((CharSequence)candidate)) {
                     nonBlank.add(candidate);
                  }
               }

               Collection collected = (Collection)nonBlank;
               String[] template = new String[0];
               Object[] array = collected.toArray(template);
               cleanedArgs = (String[])array;
               break filter;
            }
         }

         cleanedArgs = args;
      }

      String[] commandArgs = cleanedArgs;
      // The command name is the part of the label after the separator held in strings[1].
      String commandName = StringUtils.substringAfter(label, strings[1], (String)null, 2, (Object)null);
      AbstractCommand command = (AbstractCommand)this.findCommand(commandName);
      // A null permission leaves the command open to every sender; otherwise a sender lacking it
      // gets the no-permission message and nothing is scheduled.
      if (command != null) {
         String permission = command.getPermission();
         if (permission != null) {
            if (!sender.hasPermission(permission)) {
               PluginTask.context.sendMessage(sender, Messages.NO_PERMISSION);
               return;
            }
         }

         // The command runs as a host task rather than inline, carrying the sender, the cleaned
         // arguments, the command and the resolved name.
         this.plugin.runTask(new CommandRunnable(sender, commandArgs, command, commandName));
      } else {
         // Unknown command: hand the label and arguments to the fallback command.
         String[] fallbackArgs = CommandUtils.buildArgs(AbstractCommand.Companion, commandName, commandArgs);
         // The fallback is looked up by the name in strings[2]; if it is not registered, an
         // unknown command ends in an AbortException instead of being ignored.
         AbstractCommand fallback = (AbstractCommand)this.findCommand(strings[2]);
         if (fallback == null) {
            Errors.throwNothing();
            throw new AbortException();
         }

         // The fallback receives arguments built from the unknown name plus the original
         // arguments, and still gets the unknown name as its label.
         this.plugin.runTask(new CommandRunnable(sender, fallbackArgs, fallback, commandName));
      }

   }

   // Fabric builds the command tree before the server starts: the callbacks are registered when the mod loads
   @Override
   public void onLoad() {
      WelsaRaPlugin plugin = (WelsaRaPlugin)this.plugin.getModule(WelsaRaPlugin.class);
      // The main module is loaded before this module registers its commands or installs itself on
      // the host.
      plugin.load();
      this.registerCommands();
      this.plugin.setCommandModule(this);
      FabricCommandModule registrar = this;
      Intrinsics.checkNotNull(plugin);
      // The listener holds both the main module and this module, so each time Fabric fires its
      // command registration event the commands can be added to that event's dispatcher.
      RegistrationListener listener = new RegistrationListener(plugin, registrar);
      CommandRegistrationCallback.EVENT.register(listener);
   }

   @Override
   public void registerCommand(@NotNull CommandWrapper wrapper, @NotNull CommandDispatcher dispatcher) {
      WelsaRaPlugin plugin = (WelsaRaPlugin)this.plugin.getModule(WelsaRaPlugin.class);
      // Names the plugin does not allow are skipped entirely, aliases included.
      if (plugin.isAllowed(wrapper.getName())) {
         super.registerCommand(wrapper, dispatcher);
         // Group commands get no alias expansion; every alias of another command is wrapped as a
         // GroupCommand and registered through this same method, so each alias passes the allow
         // check too, and the recursion stops at one level because the wrapped command is a
         // GroupCommand.
         if (!(wrapper.getCommand() instanceof GroupCommand)) {
            String[] aliases = wrapper.getAliases();
            int aliasCount = aliases.length;

            for(int index = 0; index < aliasCount; ++index) {
               String alias = aliases[index];
               FabricCommandModule registrar = this;
               Intrinsics.checkNotNull(alias);
               Intrinsics.checkNotNull(dispatcher, strings[3]);
               // The alias permission is strings[4] followed by a suffix: one of four shared
               // suffixes for ten known aliases, otherwise the alias text itself.
               StringBuilder permissionBuilder = (new StringBuilder()).append(strings[4]);
               // Pick the permission suffix that the alias uses.
               String permissionSuffix;
               // Matching the hash first and then equals means an alias whose hash collides with a
               // case but whose text differs still falls back to using the alias as the suffix.
               switch (alias.hashCode()) {
                  case -1396405339:
                     if (alias.equals(strings[5])) {
                        permissionSuffix = strings[19];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  case -1062781696:
                     if (alias.equals(strings[10])) {
                        permissionSuffix = strings[18];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  case -840405966:
                     if (alias.equals(strings[11])) {
                        permissionSuffix = strings[16];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  case -840127329:
                     if (alias.equals(strings[7])) {
                        permissionSuffix = strings[17];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  case 93503862:
                     if (alias.equals(strings[9])) {
                        permissionSuffix = strings[19];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  case 111426262:
                     if (alias.equals(strings[6])) {
                        permissionSuffix = strings[15];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  case 1231784084:
                     if (alias.equals(strings[13])) {
                        permissionSuffix = strings[18];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  case 1351111124:
                     if (alias.equals(strings[12])) {
                        permissionSuffix = strings[18];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  case 1972486690:
                     if (alias.equals(strings[8])) {
                        permissionSuffix = strings[19];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  case 1979386420:
                     if (alias.equals(strings[14])) {
                        permissionSuffix = strings[19];
                        break;
                     }

                     permissionSuffix = alias;
                     break;
                  default:
                     permissionSuffix = alias;
               }

               String aliasPermission = permissionBuilder.append(permissionSuffix).toString();
               WelsaRaCommand aliasCommand = new GroupCommand(alias, aliasPermission, (CommandModule)registrar);
               String permission = aliasCommand.getPermission();
               PlatformPlugin host = registrar.plugin;
               String name = aliasCommand.getName();
               String[] names;
               // Three known names map to fixed lists of registration names; any other name gets a
               // single entry of strings[32] prefixed to the name, so alias "x" registers as
               // strings[32] + "x".
               switch (name.hashCode()) {
                  case -1320563219:
                     if (name.equals(strings[20])) {
                        names = new String[]{strings[23], strings[24], strings[25], strings[26], strings[27]};
                        break;
                     }

                     names = new String[]{strings[32] + name};
                     break;
                  case 712910260:
                     if (name.equals(strings[21])) {
                        names = new String[]{strings[30], strings[31]};
                        break;
                     }

                     names = new String[]{strings[32] + name};
                     break;
                  case 926934164:
                     if (name.equals(strings[22])) {
                        names = new String[]{strings[28], strings[29]};
                        break;
                     }

                     names = new String[]{strings[32] + name};
                     break;
                  default:
                     names = new String[]{strings[32] + name};
               }

               // Recursive call: the alias wrapper goes through the allow check and base
               // registration, and being a GroupCommand it adds no further aliases.
               registrar.registerCommand(new CommandWrapper(aliasCommand, permission, host, names), dispatcher);
            }
         }
      }

   }

   @Override
   public List tabComplete(@Nullable WelsaRaCommand command, @NotNull String label, @NotNull Sender sender, @NotNull String[] args) {
      boolean noSuggestions;
      // No suggestions are given when there are no arguments or when the sender lacks the
      // permission in strings[75].
      if (args.length == 0) {
         noSuggestions = true;
      } else {
         String permission = strings[75];
         noSuggestions = !sender.hasPermission(permission);
      }

      if (noSuggestions) {
         return ListFactory.emptyList();
      } else {
         // Otherwise suggestions come from the shared AbstractCommand completion, which also
         // receives a possibly null command.
         Object suggestions = AbstractCommand.Companion.tabComplete(command, label, sender, this.plugin, args);
         return (List)suggestions;
      }
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 2141714036), StringDecoder.decode("", 2097560261), StringDecoder.decode("", 275739395), StringDecoder.decode("", 881865481), StringDecoder.decode("", 411945407), StringDecoder.decode("", -623452107), StringDecoder.decode("", 1031176073), StringDecoder.decode("", -1077570445), StringDecoder.decode("", 1551899349), StringDecoder.decode("", -1268117853), StringDecoder.decode("", 94835771), StringDecoder.decode("", 659782479), StringDecoder.decode("", 859844917), StringDecoder.decode("", -1559187693), StringDecoder.decode("", -1265434615), StringDecoder.decode("", 1223485553), StringDecoder.decode("", -881294137), StringDecoder.decode("", -632331666), StringDecoder.decode("", -1025760914), StringDecoder.decode("", -1339484580), StringDecoder.decode("", 1167904539), StringDecoder.decode("", 225731044), StringDecoder.decode("", 1188327723), StringDecoder.decode("", 312331653), StringDecoder.decode("", 1337966278), StringDecoder.decode("", -2003871029), StringDecoder.decode("", 1331508709), StringDecoder.decode("", 497322474), StringDecoder.decode("", 1561228656), StringDecoder.decode("", -1322142417), StringDecoder.decode("", 465956466), StringDecoder.decode("", -711538494), StringDecoder.decode("", 1943377525), StringDecoder.decode("", -841230441), StringDecoder.decode("", -760217193), StringDecoder.decode("", -1021137338), StringDecoder.decode("", -1884438464), StringDecoder.decode("", 163939516), StringDecoder.decode("", -1341093360), StringDecoder.decode("", 76325022), StringDecoder.decode("", -930559246), StringDecoder.decode("", -1867369738), StringDecoder.decode("", 1013776225), StringDecoder.decode("", 2066839957), StringDecoder.decode("", 1558960196), StringDecoder.decode("", -995190409), StringDecoder.decode("", -1038118769), StringDecoder.decode("", 48825180), StringDecoder.decode("", 150007204), StringDecoder.decode("", 1685333770), StringDecoder.decode("", -1150872267), StringDecoder.decode("", -613928581), StringDecoder.decode("", 307474395), StringDecoder.decode("", -556056248), StringDecoder.decode("", -505590712), StringDecoder.decode("", -507569863), StringDecoder.decode("", 1359424782), StringDecoder.decode("", 1037155598), StringDecoder.decode("", 293624589), StringDecoder.decode("", -392789159), StringDecoder.decode("", -1157493957), StringDecoder.decode("", 346571843), StringDecoder.decode("", 370818698), StringDecoder.decode("", -857203081), StringDecoder.decode("", -1337701213), StringDecoder.decode("", -1315308287), StringDecoder.decode("", -1398342012), StringDecoder.decode("", 459659570), StringDecoder.decode("", -1946300334), StringDecoder.decode("", 1456326267), StringDecoder.decode("", 1388360512), StringDecoder.decode("", 188449789), StringDecoder.decode("", 522122294), StringDecoder.decode("", -789363591), StringDecoder.decode("", 685113095), StringDecoder.decode("", -901836050)};
   }

   static {
      // Runs before any instance exists, so every method that reads the strings table sees it
      // filled.
      initStrings();
   }
}
