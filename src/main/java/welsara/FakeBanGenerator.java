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

        SeededRandom s = new SeededRandom(0L, 1, null);

        int totalEntries = Integer.parseInt(this.arguments[1]);

        int mutes = Integer.parseInt(this.arguments[2]);
        int expiredBans = Integer.parseInt(this.arguments[3]);

        int warnings = 15;
        int kickBanRate = 40;

        List<String> uuids = new ArrayList<>(totalEntries);
        List entries = new ArrayList(totalEntries);

        getDatabase().execute(kt -> generateFakeBans(this, totalEntries, uuids, s, kickBanRate, mutes, expiredBans, warnings, entries, (DatabaseConnection) kt));
    }

    private static final Unit generateFakeBans(FakeBanGenerator hy1, int totalEntries, List uuids, SeededRandom s, int kickBanRate, int mutes, int expiredBans, int warnings, List entries, DatabaseConnection f) {
        if (f.isUnavailable()) {
            CommandUtils.sendMessage(hy1, Messages.databaseUnavailable);
            return Unit.INSTANCE;
        } else {
            int i;
            for (i = 0; i < totalEntries; ++i) {
                uuids.add((new UUID(s.nextLong(), s.nextLong())).toString());
            }
            CommandUtils.sendMessage(hy1, StringUtils2.concat(Constants.PREFIX, strings[0]));
            long time = DatabaseManager.currentTime$default(f.getManager(), false, 1, null);
            i = 0;
            while (i < totalEntries) {
                String uuid = (String)uuids.get(i);
                boolean kick = s.nextInt(100) < kickBanRate;
                boolean mute = s.nextInt(100) < mutes;
                boolean warn = mute && expiredBans > 0 ? s.nextInt(100) < expiredBans : false;
                boolean ipban = s.nextInt(100) < warnings;
                boolean ipban2 = !ipban;
                long start = time;
                long end;
                if (kick) {
                    end = 0L;
                } else {
                    end = time + 300000000 + s.nextInt(1_000_000_000);
                    if (ipban) {
                        end = time - s.nextInt(10_000_000);
                    }
                }
                int net0 = s.nextInt(252) + 2;
                int net2 = s.nextInt(252) + 2;
                int net3 = s.nextInt(252) + 2;
                int net4 = s.nextInt(252) + 2;
                String networkIpPortion = String.valueOf(net4);
                if (mute && warn) {
                    networkIpPortion = strings[1];
                }
                String ip = (new StringBuilder()).append(net0).append('.').append(net2).append('.').append(net3).append('.').append(networkIpPortion).toString();
                entries.add(new EntryData(EntryType.BAN, uuid, ip, strings[2], strings[3], strings[4], strings[5], strings[6], start, end, (byte)0, false, mute, ipban2, 0L, 17408, null));
                ++i;
            }
            CommandUtils.sendMessage(hy1, StringUtils2.concat(Constants.PREFIX, strings[7]));
            byte previousVerbosity = hy1.getPlugin().getDebugLevel();
            hy1.getPlugin().setDebugLevel((byte)0);
            for (Object element : entries) {
                EntryData entry = (EntryData)element;
                f.insert(entry);
            }
            hy1.getPlugin().setDebugLevel(previousVerbosity);
            long endt = DatabaseManager.currentTime$default(f.getManager(), false, 1, null);
            CommandUtils.sendMessage(hy1, StringUtils2.concat(Constants.PREFIX, strings[8]) + (endt - time) + strings[9]);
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
