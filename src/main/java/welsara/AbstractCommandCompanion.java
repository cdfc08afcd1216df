/*
 * Builds tab-completion suggestions for commands and answers whether a source name falls outside
 * an enabled whitelist. tabComplete counts the non-flag arguments, subtracting one more on
 * platform id 3, and takes one of three branches: online user names, host-style entries gathered
 * through collectMatches from three sources, or names of stored records whose type matches the
 * alias. Each branch caps its results, and a WelsaRaException yields an empty list. Every literal
 * comes from a static table that loadStrings fills once when the class loads, so the table is
 * ready before any instance method reads it.
 */
package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AbstractCommandCompanion {
   /**
    * Shared table read by fixed index: positions 47 to 62 are the group options, and 63 to 70 are
    * markers and the prefix used during completion.
    */
   private static String[] strings;

   private AbstractCommandCompanion() {}

   /**
    * Returns true only when the whitelist is enabled and the name is not in it, so a disabled
    * whitelist always gives false; a null source is checked as the settings' default name.
    */
   public final boolean isUnlisted(@NotNull PlatformPlugin addon, @Nullable String source) {
      WelsaRaPlugin plugin = (WelsaRaPlugin) addon.getModule(WelsaRaPlugin.class);
      return plugin.getSettings().isWhitelistEnabled() && !plugin.getSettings().getWhitelist().contains(source == null ? plugin.getSettings().getDefaultName() : source);
   }

   /**
    * Passes the sixteen fixed options through plugin.isAllowed and keeps their order; the result
    * is empty when none are allowed.
    */
   public final String[] getGroupNames(@NotNull WelsaRaPlugin plugin) {
      String[] options = new String[]{strings[47], strings[48], strings[49], strings[50], strings[51], strings[52], strings[53], strings[54], strings[55], strings[56], strings[57], strings[58], strings[59], strings[60], strings[61], strings[62]};
      Collection available = new ArrayList();
      for (String option : options) {
         if (plugin.isAllowed(option)) {
            available.add(option);
         }
      }
      return (String[]) available.toArray(new String[0]);
   }

   /**
    * The last argument is the text being completed. The branch depends on how many positional
    * arguments there are, and on the alias or marker text; with args ["a", "-x", "b"], flagCount
    * is 1 and count is 2.
    */
   public final List tabComplete(@Nullable WelsaRaCommand command, @NotNull String alias, @NotNull Sender source, @NotNull PlatformPlugin addon, @NotNull String[] args) {
      try {
         WelsaRaPlugin plugin = (WelsaRaPlugin) addon.getModule(WelsaRaPlugin.class);
         // Cap for user-name and record-name suggestions; the size check comes before each add, so
         // at most eight are returned.
         int i = 8;
         ArrayList suggestions = new ArrayList();
         // Kotlin's lastOrNull gives null when args is empty.
         String str = kotlin.collections.ArraysKt.lastOrNull(args);
         // Arguments containing '-' are flags and do not count as positions
         int flagCount = 0;
         int length = args.length;
         int i2 = 0;
         while (i2 < length) {
            if (StringUtils.contains((CharSequence) args[i2], '-', false, 2, null)) {
               flagCount++;
            }
            i2++;
         }
         int count = length - flagCount;
         // On platform id 3, one more position is discounted, so the same args reach each branch
         // one position later there.
         if (addon.getPlatformId() == 3) {
            count--;
         }
         // First position: online users whose names start with the typed text, ignoring case.
         if (count == 1) {
            Iterator<Sender> it = ArrayIterators.iteratorOf(addon.getOnlineUsers());
            while (it.hasNext()) {
               Sender next = it.next();
               if (StringUtils.startsWith(next.getName(), str, true)) {
                  // Hitting the cap returns at once, so the debug log below is skipped on that
                  // path.
                  if (suggestions.size() >= i) {
                     return suggestions;
                  }
                  suggestions.add(next.getName());
               }
            }
         } else if (StringUtils.contains(str, strings[63], false, 2, null)) {
            String subStr = StringUtils.substringAfter(str, strings[64], null, 2, null);
            DatabaseManager dbManager = (DatabaseManager) addon.getModule(DatabaseManager.class);
            String[] hostCompare = new String[]{strings[65], strings[66]};
            Collection hostnames = ServerAdapterFactory.create(addon).listServers();
            Collection serverData = dbManager.getSessions().values();
            // Host matches are capped at five and kept in a set, so a host seen in more than one
            // source counts once.
            int i3 = 5;
            HashSet matches = new HashSet();
            // Sources run in this order: the two fixed values, the listed servers, then the
            // session hosts. A break ends only its own loop.
            for (String str2 : hostCompare) {
               if (accessCollectMatches(this, str2, subStr, matches, i3)) {
                  break;
               }
            }
            Iterator iterator = hostnames.iterator();
            while (iterator.hasNext()) {
               if (accessCollectMatches(this, (String) iterator.next(), subStr, matches, i3)) {
                  break;
               }
            }
            Iterator iterator2 = serverData.iterator();
            while (iterator2.hasNext()) {
               if (accessCollectMatches(this, ((DatabaseStatus) iterator2.next()).getHost(), subStr, matches, i3)) {
                  break;
               }
            }
            suggestions.addAll(matches);
         } else if (count == 2 && !StringUtils.contains(alias, strings[67], false, 2, null)) {
            EntryType[] values = EntryType.values();
            EntryType target = null;
            int length2 = values.length;
            int i4 = 0;
            while (true) {
               if (i4 >= length2) {
                  break;
               }
               EntryType type = values[i4];
               // The first EntryType in declaration order whose name the alias contains or ends
               // with is chosen; the third test also needs the alias to end with the marker at
               // index 68.
               if (StringUtils.contains(alias, type.toString(), false, 2, null) || StringUtils.endsWith(alias, type.toString(), false, 2, null) || (StringUtils.endsWith(alias, strings[68], false, 2, null) && StringUtils.contains(alias, type + strings[69], false, 2, null))) {
                  target = type;
                  break;
               }
               i4++;
            }
            // If no type matched, this branch adds nothing and the list stays empty.
            if (target != null) {
               Iterable records = (Iterable) plugin.getDatabase().getRecords();
               Collection destination = new ArrayList();
               for (Object record : records) {
                  if (((PunishmentTemplate) record).getType() == target) {
                     destination.add(record);
                  }
               }
               for (PunishmentTemplate profileData : (List<PunishmentTemplate>) destination) {
                  if (StringUtils.startsWith(profileData.getName(), str, true)) {
                     // The cap counts only names already added, so records filtered out by
                     // permission do not use up slots.
                     if (suggestions.size() >= i) {
                        return suggestions;
                     }
                     String permission = profileData.getData().getPermission();
                     // A record with no permission is offered to every source.
                     if (permission == null || source.hasPermission(permission)) {
                        suggestions.add(profileData.getName());
                     }
                  }
               }
            }
         }
         if (plugin.isDebug()) {
            plugin.debug(StringUtils2.appendIfNotEmpty(alias, Arrays.toString(suggestions.toArray(new String[0]))));
         }
         return suggestions;
      } catch (WelsaRaException exception) {
         return CollectionUtils.emptyList();
      }
   }

   // Adds a prefixed suggestion when the name matches; true once the limit is reached
   private final boolean collectMatches(String name, String source, HashSet hostnames, int limit) {
      // A null name adds nothing and returns false, even when the set is already full.
      if (name == null) {
         return false;
      }
      // A blank typed text matches every name; with text "" and name "x", the prefix at index 70
      // plus "x" is added.
      if (StringUtils.isBlank((CharSequence) source) || StringUtils.startsWith(name, source, true)) {
         hostnames.add(strings[70] + name);
      }
      return hostnames.size() >= limit;
   }

   /**
    * Static bridge so tabComplete can reach the private matcher.
    */
   public static final boolean accessCollectMatches(AbstractCommandCompanion owner, String name, String source, HashSet hostnames, int limit) {
      return owner.collectMatches(name, source, hostnames, limit);
   }

   /**
    * Marker-taking constructor; the marker is ignored and construction goes through the private
    * constructor.
    */
   public AbstractCommandCompanion(UtilityMarker marker) {
      this();
   }

   static {
      loadStrings();
   }

   private static final void loadStrings() {
      strings = new String[]{StringDecoder.decode("", -1692961706), StringDecoder.decode("", 1000771784), StringDecoder.decode("", -1152797030), StringDecoder.decode("", -1670416742), StringDecoder.decode("", -1780558201), StringDecoder.decode("", 952263030), StringDecoder.decode("", 1256539894), StringDecoder.decode("", 1227533757), StringDecoder.decode("", 229061650), StringDecoder.decode("", 488699755), StringDecoder.decode("", 1799195003), StringDecoder.decode("", 1430553860), StringDecoder.decode("", -1959129948), StringDecoder.decode("", 18370189), StringDecoder.decode("", 673726467), StringDecoder.decode("", -1507378969), StringDecoder.decode("", 964550149), StringDecoder.decode("", 393671165), StringDecoder.decode("", 603593919), StringDecoder.decode("", -620658445), StringDecoder.decode("", -1145271312), StringDecoder.decode("", -1636235560), StringDecoder.decode("", 1764190342), StringDecoder.decode("", 1771369253), StringDecoder.decode("", 423113040), StringDecoder.decode("", -1928260507), StringDecoder.decode("", -1943940753), StringDecoder.decode("", -760258493), StringDecoder.decode("", -888685787), StringDecoder.decode("", -1536568887), StringDecoder.decode("", 1701668686), StringDecoder.decode("", -692016270), StringDecoder.decode("", -322623967), StringDecoder.decode("", 1174832880), StringDecoder.decode("", -866677469), StringDecoder.decode("", -338130704), StringDecoder.decode("", 942954518), StringDecoder.decode("", 38610209), StringDecoder.decode("", 1418269366), StringDecoder.decode("", -1372691073), StringDecoder.decode("", -747842982), StringDecoder.decode("", 2050945240), StringDecoder.decode("", 28533968), StringDecoder.decode("", 109217066), StringDecoder.decode("", 133183626), StringDecoder.decode("", -288785806), StringDecoder.decode("", -1671090734), StringDecoder.decode("", -296200907), StringDecoder.decode("", 767778240), StringDecoder.decode("", -297632109), StringDecoder.decode("", 608998653), StringDecoder.decode("", -1230123885), StringDecoder.decode("", -1395784829), StringDecoder.decode("", -727134369), StringDecoder.decode("", -1604339024), StringDecoder.decode("", -1687740140), StringDecoder.decode("", 973432031), StringDecoder.decode("", 193123431), StringDecoder.decode("", -1946287024), StringDecoder.decode("", 1293790028), StringDecoder.decode("", -1005069144), StringDecoder.decode("", -75298762), StringDecoder.decode("", -1792208676), StringDecoder.decode("", -1989757049), StringDecoder.decode("", -485593521), StringDecoder.decode("", 1654453518), StringDecoder.decode("", 827083370), StringDecoder.decode("", 1484326912), StringDecoder.decode("", -2144183701), StringDecoder.decode("", 1256320791), StringDecoder.decode("", -1461417709)};
   }
}
