/*
 * Fills the database with synthetic ban entries. run parses an entry count and two percentage
 * rates from the arguments, then hands the work to a database task. The task generates every UUID
 * first, then builds one EntryData ban per UUID with a random IP, a random duration and random
 * flags. It inserts the entries one by one with debug output turned off and reports the elapsed
 * time to the sender.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class FakeBanGenerator extends PluginTask {

    private final String[] arguments;
    private static String[] strings;

    static {
        initStrings();
    }

    public FakeBanGenerator(@NotNull String[] arguments, @NotNull PlatformPlugin plugin) {
        super(plugin);
        this.arguments = arguments;
    }

    @Override
    public void run() {

        SeededRandom random = new SeededRandom(0L, 1, null);

        // Needs at least four arguments; index 0 is not read here, and non-numeric values throw
        // NumberFormatException.
        int totalEntries = Integer.parseInt(this.arguments[1]);

        // Rates are percentages tested as nextInt(100) < rate, so 0 never triggers and 100 or more
        // always does; for example, 25 bans about a quarter of the entries by IP.
        int ipBanRate = Integer.parseInt(this.arguments[2]);
        int expiredBans = Integer.parseInt(this.arguments[3]);

        // Fixed 15% chance of expiry and 40% chance of a permanent ban.
        int expiredRate = 15;
        int permanentRate = 40;

        List<String> uuids = new ArrayList<>(totalEntries);
        List entries = new ArrayList(totalEntries);

        getDatabase().execute(connection -> generateFakeBans(this, totalEntries, uuids, random, permanentRate, ipBanRate, expiredBans, expiredRate, entries, (DatabaseConnection) connection));
    }

    private static final Unit generateFakeBans(FakeBanGenerator generator, int totalEntries, List uuids, SeededRandom random, int permanentRate, int ipBanRate, int expiredBans, int expiredRate, List entries, DatabaseConnection connection) {
        // With no database nothing is generated; the sender gets a message and the task returns.
        if (connection.isUnavailable()) {
            CommandUtils.sendMessage(generator, Messages.databaseUnavailable);
            return Unit.INSTANCE;
        } else {
            int i;
            for (i = 0; i < totalEntries; ++i) {
                uuids.add((new UUID(random.nextLong(), random.nextLong())).toString());
            }
            CommandUtils.sendMessage(generator, StringUtils2.concat(Constants.PREFIX, strings[0]));
            // Read once and used as the start of every entry and as the base for the elapsed time
            // reported at the end.
            long time = DatabaseManager.currentTime$default(connection.getManager(), false, 1, null);
            i = 0;
            while (i < totalEntries) {
                String uuid = (String)uuids.get(i);
                boolean permanent = random.nextInt(100) < permanentRate;
                boolean ipBan = random.nextInt(100) < ipBanRate;
                // This extra flag is rolled only for IP bans and uses the third argument as its
                // percentage.
                boolean warn = ipBan && expiredBans > 0 ? random.nextInt(100) < expiredBans : false;
                boolean expired = random.nextInt(100) < expiredRate;
                boolean active = !expired;
                long start = time;
                long end;
                // Permanent bans end at 0, yet an expired roll still clears active for them.
                if (permanent) {
                    end = 0L;
                } else {
                    // The offset is at most 300,000,000 + 999,999,999 = 1,299,999,999, which still
                    // fits in an int before it is added to the long time.
                    end = time + 300000000 + random.nextInt(1_000_000_000);
                    if (expired) {
                        // Expiry moves the end up to 9,999,999 before the start time, so it lies
                        // in the past.
                        end = time - random.nextInt(10_000_000);
                    }
                }
                // Each octet falls in 2..253.
                int net0 = random.nextInt(252) + 2;
                int net2 = random.nextInt(252) + 2;
                int net3 = random.nextInt(252) + 2;
                int net4 = random.nextInt(252) + 2;
                String networkIpPortion = String.valueOf(net4);
                if (ipBan && warn) {
                    // When both flags hold, a fixed string replaces the numeric last octet.
                    networkIpPortion = strings[1];
                }
                String ip = (new StringBuilder()).append(net0).append('.').append(net2).append('.').append(net3).append('.').append(networkIpPortion).toString();
                entries.add(new EntryData(EntryType.BAN, uuid, ip, strings[2], strings[3], strings[4], strings[5], strings[6], start, end, (byte)0, false, ipBan, active, 0L, 17408, null));
                ++i;
            }
            CommandUtils.sendMessage(generator, StringUtils2.concat(Constants.PREFIX, strings[7]));
            // Debug output is lowered to 0 only while the entries are inserted, and the previous
            // level is then restored.
            byte previousVerbosity = generator.getPlugin().getDebugLevel();
            generator.getPlugin().setDebugLevel((byte)0);
            for (Object element : entries) {
                EntryData entry = (EntryData)element;
                connection.insert(entry);
            }
            generator.getPlugin().setDebugLevel(previousVerbosity);
            long endt = DatabaseManager.currentTime$default(connection.getManager(), false, 1, null);
            // The elapsed time covers both generating and inserting the entries.
            CommandUtils.sendMessage(generator, StringUtils2.concat(Constants.PREFIX, strings[8]) + (endt - time) + strings[9]);
            return Unit.INSTANCE;
        }
    }

    private static void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1321223385),
                StringDecoder.decode("", -2028915112),
                StringDecoder.decode("", 966085737),
                StringDecoder.decode("", -510367762),
                StringDecoder.decode("", -1393520568),
                StringDecoder.decode("", -288782611),
                StringDecoder.decode("", -507263291),
                StringDecoder.decode("", 520942726),
                StringDecoder.decode("", 815729967),
                StringDecoder.decode("", 926276236)};
    }
}
