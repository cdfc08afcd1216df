/*
 * Holds the punishment templates and template groups for a plugin host and answers lookups over
 * them. Every finder first keeps the entries whose type code equals the given EntryType's code. It
 * then returns the first remaining entry that matches by name, by id or by group membership, or
 * null when none does. The record list can only be changed through getRecords, which hands out the
 * live list, and groups are swapped as a whole by setGroups. handleError either rethrows a failure
 * or logs it through the host's WelsaRaPlugin module, based on a flag fixed at construction. A
 * static table of decoded strings, built once when the class loads, supplies the default file name
 * and the error message.
 */
package welsara;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfigDataStore {
    /**
     * Read by the mask constructor for its data folder and by handleError to reach the
     * WelsaRaPlugin module, so it must be non-null for both.
     */
    private final PlatformPlugin host;

    @NotNull
    public final PlatformPlugin getHost() {
        return this.host;
    }

    /**
     * Stored as given; the shown methods only expose it through getFile.
     */
    private final File file;

    @NotNull
    public final File getFile() {
        return this.file;
    }

    /**
     * Chooses handleError's branch: true rethrows every error to the caller, false logs it and
     * returns normally.
     */
    private final boolean rethrowErrors;

    /**
     * Scanned in list order by findByName, findByByteId and findByUnsignedId, so when two
     * templates of one type match, the one earlier in the list wins.
     */
    private final ArrayList<PunishmentTemplate> records;

    /**
     * Returns the field itself as a raw ArrayList, not a copy, so anything a caller adds or
     * removes is seen by every later lookup.
     */
    @NotNull
    public final ArrayList getRecords() {
        return this.records;
    }

    /**
     * Replaced wholesale by setGroups; findByRecord reads whichever list is current at the moment
     * it is called.
     */
    private List<TemplateGroup> groups;

    @NotNull
    public final List getGroups() {
        return this.groups;
    }

    public final void setGroups(@NotNull List<TemplateGroup> groups) {
        this.groups = groups;
    }

    /**
     * Starts null because neither constructor sets it; only the getter and setter touch it here.
     */
    private ConfigSection section;

    @Nullable
    public final ConfigSection getSection() {
        return this.section;
    }

    public final void setSection(@Nullable ConfigSection section) {
        this.section = section;
    }

    /**
     * Filled by the static initializer before any constructor or method can run, so strings[0] and
     * strings[203] are ready when the mask constructor and handleError index them.
     */
    private static String[] strings;

    /**
     * Both lists start empty and section starts null, so every finder returns null until templates
     * are added through getRecords or groups are set.
     */
    public ConfigDataStore(@NotNull PlatformPlugin plugin, @NotNull File file, boolean rethrowErrors) {
        this.host = plugin;
        this.file = file;
        this.rethrowErrors = rethrowErrors;
        this.records = new ArrayList();
        this.groups = (List) new ArrayList();
    }

    // Default-argument constructor: bit 2 of the mask defaults the file, bit 4 the rethrow flag.
    public ConfigDataStore(PlatformPlugin plugin, File file, boolean rethrowErrors, int mask, UtilityMarker marker) {
        // For example, mask 6 yields new File(plugin.getDataFolder(), strings[0]) and false,
        // whatever file and flag were passed. Mask 0 passes both arguments through unchanged, and
        // other bits have no effect. When bit 2 is set, plugin is dereferenced before the main
        // constructor runs.
        this(plugin,
                (mask & 2) != 0 ? new File(plugin.getDataFolder(), strings[0]) : file,
                (mask & 4) != 0 ? false : rethrowErrors);
    }

    /**
     * Finds the first template of the given type whose name StringUtils.equals accepts against
     * name, with its third argument set to true; returns null when no template of that type has
     * such a name.
     */
    @Nullable
    public final PunishmentTemplate findByName(@NotNull EntryType code, @NotNull String name) {

        // First pass: copies every template whose type code equals code.getCode() into a temporary
        // list, keeping list order.
        Iterable allRecords = (Iterable)this.records;
        Collection sameType = (Collection)(new ArrayList());
        Iterator typeIterator = allRecords.iterator();

        Object match;
        while(typeIterator.hasNext()) {
            match = typeIterator.next();
            PunishmentTemplate it = (PunishmentTemplate)match;
            if (it.getTypeCode() == code.getCode()) {
                sameType.add(match);
            }
        }

        // Second pass over the filtered copy: the loop only exits by returning, with the first
        // match or, once the iterator runs out, null.
        List filtered = (List)sameType;
        Iterator resultIterator = filtered.iterator();

        while(true) {
            if (resultIterator.hasNext()) {
                Object element = resultIterator.next();
                PunishmentTemplate candidate = (PunishmentTemplate)element;
                // Non-matching names fall through to continue, so the loop moves to the next
                // candidate without returning.
                if (!StringUtils.equals(candidate.getName(), name, true)) {
                    continue;
                }

                match = element;
            } else {
                match = null;
            }

            return (PunishmentTemplate)match;
        }
    }

    /**
     * Masks the entry's template value to its low eight bits before delegating, so a template of
     * -3 becomes 253 and matches a template of the same type whose id masks to 253.
     */
    @Nullable
    public final PunishmentTemplate findByEntry(@NotNull EntryData entryData) {
        return this.findByUnsignedId(entryData.getType(), entryData.getTemplate() & 255);
    }

    /**
     * Same two passes as findByName, but the second pass compares the template's id with the byte
     * id by plain equality, without masking.
     */
    @Nullable
    public final PunishmentTemplate findByByteId(@NotNull EntryType code, byte id) {
        Iterable allRecords = (Iterable)this.records;
        Collection sameType = (Collection)(new ArrayList());
        Iterator typeIterator = allRecords.iterator();

        Object match;
        while(typeIterator.hasNext()) {
            match = typeIterator.next();
            PunishmentTemplate it = (PunishmentTemplate)match;
            if (it.getTypeCode() == code.getCode()) {
                sameType.add(match);
            }
        }

        List filtered = (List)sameType;
        Iterator resultIterator = filtered.iterator();

        while(true) {
            if (resultIterator.hasNext()) {
                Object element = resultIterator.next();
                PunishmentTemplate candidate = (PunishmentTemplate)element;
                // The byte argument is sign-extended for the comparison, so passing (byte) 0xFF
                // compares against -1, not 255.
                if (!(candidate.getId() == id)) {
                    continue;
                }

                match = element;
            } else {
                match = null;
            }

            return (PunishmentTemplate)match;
        }
    }

    /**
     * Same two passes, but compares only the low eight bits of each template's id. The left side
     * of the comparison is always 0 to 255, so an id outside that range never matches. A template
     * whose id is -1 masks to 255: searching for 255 finds it, while searching for -1 returns
     * null.
     */
    @Nullable
    public final PunishmentTemplate findByUnsignedId(@NotNull EntryType code, int id) {
        Iterable allRecords = (Iterable)this.records;
        Collection sameType = (Collection)(new ArrayList());
        Iterator typeIterator = allRecords.iterator();

        Object match;
        while(typeIterator.hasNext()) {
            match = typeIterator.next();
            PunishmentTemplate it = (PunishmentTemplate)match;
            if (it.getTypeCode() == code.getCode()) {
                sameType.add(match);
            }
        }

        List filtered = (List)sameType;
        Iterator resultIterator = filtered.iterator();

        while(true) {
            if (resultIterator.hasNext()) {
                Object element = resultIterator.next();
                PunishmentTemplate candidate = (PunishmentTemplate)element;
                // Masking makes ids that share their low eight bits equal here even where
                // findByByteId would treat them as different.
                if (!((candidate.getId() & 255) == id)) {
                    continue;
                }

                match = element;
            } else {
                match = null;
            }

            return (PunishmentTemplate)match;
        }
    }

    /**
     * Returns the first group of the given type whose record map has record as a key, or null if
     * no group of that type holds it. Key lookup follows the map's own containsKey equality.
     */
    @Nullable
    public final TemplateGroup findByRecord(@NotNull EntryType code, @NotNull PunishmentTemplate record) {

        // Filters groups by type code first, mirroring the template finders, so a group of another
        // type is never returned even if it contains the record.
        Iterable allItems = (Iterable)this.groups;
        Collection sameType = (Collection)(new ArrayList());
        Iterator typeIterator = allItems.iterator();

        Object match;
        while(typeIterator.hasNext()) {
            match = typeIterator.next();
            TemplateGroup it = (TemplateGroup)match;
            if (it.getTypeCode() == code.getCode()) {
                sameType.add(match);
            }
        }

        List filtered = (List)sameType;
        Iterator resultIterator = filtered.iterator();

        while(true) {
            if (resultIterator.hasNext()) {
                Object element = resultIterator.next();
                TemplateGroup candidate = (TemplateGroup)element;
                // Uses key presence only; the value stored for the record plays no part in the
                // match.
                if (!candidate.getRecordMap().containsKey(record)) {
                    continue;
                }

                match = element;
            } else {
                match = null;
            }

            return (TemplateGroup)match;
        }
    }

    /**
     * Routes an error by the rethrowErrors flag set at construction.
     */
    public final void handleError(@NotNull Exception err) {
        if (this.rethrowErrors) {
            // sneakyThrow always throws itself, so this throw never executes. It only lets the
            // compiler treat the branch as ending, with the original exception object propagating
            // unchanged.
            throw sneakyThrow(err);
        } else {
            // Looks up the host's WelsaRaPlugin module by class and casts it; a module of another
            // type would fail the cast here.
            WelsaRaPlugin plugin = (WelsaRaPlugin) this.host.getModule(WelsaRaPlugin.class);
            // Logs the error with the message at strings[203], so that index must exist in the
            // table built by initStrings.
            plugin.logError(strings[203], (Throwable)err);
            // The extra logException call runs only when the plugin reports a level of at least 1,
            // on top of the logError call above.
            if (plugin.isLevelAtLeast(1)) {
                plugin.logException((Throwable)err);
            }

        }
    }

    /**
     * A group of templates of one entry type (getGroups()): the type's code and its templates, each with a value. It is
     * not the player-history HistoryEntry. What filled the store from its file is lost, so it stays empty.
     */
    public static final class TemplateGroup {
        /**
         * Compared with EntryType.getCode() in findByRecord; it is fixed at construction.
         */
        private final int typeCode;
        /**
         * Holds the map reference passed to the constructor, not a copy, so later changes to that
         * map change which records findByRecord finds in this group.
         */
        private final Map<PunishmentTemplate, Object> recordMap;

        /**
         * Stores both arguments as given, with no checks on the map's contents.
         */
        public TemplateGroup(int typeCode, @NotNull Map<PunishmentTemplate, Object> recordMap) {
            this.typeCode = typeCode;
            this.recordMap = recordMap;
        }

        /**
         * Plain int, so findByRecord matches it with == against the EntryType's code.
         */
        public final int getTypeCode() {
            return this.typeCode;
        }

        @NotNull
        public final Map<PunishmentTemplate, Object> getRecordMap() {
            return this.recordMap;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it performs no check and the same Throwable is
        // thrown. At the call site T is inferred as RuntimeException, which lets a checked
        // exception leave handleError. The declared return type exists only so callers can write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }

    static {
        // Runs once when the class initializes, before any constructor, so the table is ready for
        // the mask constructor's strings[0].
        initStrings();
    }

    /**
     * Builds each entry of the table by calling StringDecoder.decode with an empty string and its
     * own integer key, then publishes the array. Positions matter because other code indexes the
     * table directly, with 0 for the default file name and 203 for the error message. Inserting or
     * removing an entry shifts every later index.
     */
    private static final void initStrings() {
        String[] tempArray = new String[]{
                StringDecoder.decode("",
                        600430758), StringDecoder.decode("", -26385893), StringDecoder.decode("", -560026922), StringDecoder.decode("", -1658295443), StringDecoder.decode("",
                -209065547), StringDecoder.decode("",
                -1146125125), StringDecoder.decode("", -205671228), StringDecoder.decode("", 1782368002), StringDecoder.decode("", 1491650795), StringDecoder.decode("", -579511157), StringDecoder.decode("", -1447177772), StringDecoder.decode("", -575483272),
                StringDecoder.decode("", 757702269), StringDecoder.decode("", -1554768495), StringDecoder.decode("",
                        -606026884), StringDecoder.decode("",
                -1472807631), StringDecoder.decode("",
                -1808890377), StringDecoder.decode("",
                -491565756), StringDecoder.decode("",
                -1309741654), StringDecoder.decode("",
                118886980), StringDecoder.decode("",
                1370371005), StringDecoder.decode("",
                1861121886), StringDecoder.decode("",
                -1070521851), StringDecoder.decode("", -502251032), StringDecoder.decode("",
                1960103276), StringDecoder.decode("",
                -692269493), StringDecoder.decode("",
                -1888349026), StringDecoder.decode("",
                -89342672), StringDecoder.decode("", 1612880467),
                StringDecoder.decode("",
                        1393410369), StringDecoder.decode("",
                1387100246), StringDecoder.decode("",
                -345689744), StringDecoder.decode("", 947066802),
                StringDecoder.decode("", -1911547928), StringDecoder.decode("",
                -213415009), StringDecoder.decode("",
                -129478769), StringDecoder.decode("",
                1380103524), StringDecoder.decode("",
                1006711903), StringDecoder.decode("",
                -1662048028), StringDecoder.decode("",
                -1779754531), StringDecoder.decode("", 828287233), StringDecoder.decode("",
                -297815075), StringDecoder.decode("", -934415126),
                StringDecoder.decode("",
                        -1979193243), StringDecoder.decode("",
                -41362514), StringDecoder.decode("",
                -763350176), StringDecoder.decode("", -1700340599),
                StringDecoder.decode("", 1773122038), StringDecoder.decode("", 445317818),
                StringDecoder.decode("",
                        315684398), StringDecoder.decode("",
                -1847534236), StringDecoder.decode("", 70836051),
                StringDecoder.decode("",
                        -1163457846), StringDecoder.decode("",
                -1131997126), StringDecoder.decode("",
                1888062322), StringDecoder.decode("",
                1347799827), StringDecoder.decode("",
                -1638096662), StringDecoder.decode("",
                -1032324852), StringDecoder.decode("",
                -1051754403), StringDecoder.decode("",
                -183842374), StringDecoder.decode("",
                -1791184348), StringDecoder.decode("",
                832233454), StringDecoder.decode("",
                1596532410), StringDecoder.decode("",
                253971549), StringDecoder.decode("",
                1514180087), StringDecoder.decode("",
                -537248257), StringDecoder.decode("",
                -712629541), StringDecoder.decode("", 139464689),
                StringDecoder.decode("",
                        -464002911), StringDecoder.decode("",
                -1808212164), StringDecoder.decode("", -1448657067),
                StringDecoder.decode("", 1465125471), StringDecoder.decode("", -38137797),
                StringDecoder.decode("",
                        310159924), StringDecoder.decode("",
                -893893113), StringDecoder.decode("",
                97707963), StringDecoder.decode("",
                1941169338), StringDecoder.decode("",
                -971139077), StringDecoder.decode("",
                -900471129), StringDecoder.decode("",
                610489930), StringDecoder.decode("",
                -636554150), StringDecoder.decode("",
                -1173284035), StringDecoder.decode("",
                1816462783), StringDecoder.decode("",
                624487483), StringDecoder.decode("",
                1150956566), StringDecoder.decode("",
                -223979550), StringDecoder.decode("", 422166417),
                StringDecoder.decode("",
                        711852052), StringDecoder.decode("",
                33366738), StringDecoder.decode("",
                271587179), StringDecoder.decode("",
                -1152122046), StringDecoder.decode("",
                664526104), StringDecoder.decode("",
                -2093940172), StringDecoder.decode("",
                -360070623), StringDecoder.decode("",
                -2121638769), StringDecoder.decode("",
                -1753143030), StringDecoder.decode("",
                863003089), StringDecoder.decode("",
                1016359971), StringDecoder.decode("",
                1481033431), StringDecoder.decode("",
                -2042442658), StringDecoder.decode("",
                1959927802), StringDecoder.decode("",
                -1209883256), StringDecoder.decode("",
                536122179), StringDecoder.decode("",
                164494400), StringDecoder.decode("",
                -1570374477), StringDecoder.decode("",
                -647430342), StringDecoder.decode("",
                1718827387), StringDecoder.decode("",
                -1944138089), StringDecoder.decode("",
                -1940560006), StringDecoder.decode("",
                -1080283539), StringDecoder.decode("",
                1939116471), StringDecoder.decode("",
                260503124), StringDecoder.decode("",
                1953384210), StringDecoder.decode("",
                -1342644999), StringDecoder.decode("",
                381954905), StringDecoder.decode("",
                371213100), StringDecoder.decode("",
                -1527259854), StringDecoder.decode("",
                -1857148665), StringDecoder.decode("",
                1967724612), StringDecoder.decode("",
                370474202), StringDecoder.decode("",
                717371443), StringDecoder.decode("",
                -1848886962), StringDecoder.decode("",
                -1912056189), StringDecoder.decode("",
                -582866012), StringDecoder.decode("",
                -793332036), StringDecoder.decode("",
                -1849200565), StringDecoder.decode("",
                -1512420263), StringDecoder.decode("",
                1280204872), StringDecoder.decode("",
                748434544), StringDecoder.decode("",
                -299839740), StringDecoder.decode("",
                -184529062), StringDecoder.decode("",
                -1803851790), StringDecoder.decode("",
                1519314394), StringDecoder.decode("",
                -818720089), StringDecoder.decode("",
                -794836115), StringDecoder.decode("",
                1314396546), StringDecoder.decode("",
                647419143), StringDecoder.decode("",
                -870514145), StringDecoder.decode("",
                -254841635), StringDecoder.decode("",
                -1572475433), StringDecoder.decode("",
                -2093878830), StringDecoder.decode("",
                -1499604163), StringDecoder.decode("",
                1391606665), StringDecoder.decode("",
                1469126150), StringDecoder.decode("",
                -2030836397), StringDecoder.decode("",
                -1764074775), StringDecoder.decode("",
                2035446658), StringDecoder.decode("",
                1930957037), StringDecoder.decode("",
                -2119755024), StringDecoder.decode("",
                1689839074), StringDecoder.decode("",
                -933811185), StringDecoder.decode("",
                717575947), StringDecoder.decode("",
                162372399), StringDecoder.decode("",
                -227157893), StringDecoder.decode("",
                -1682255967), StringDecoder.decode("",
                702256368), StringDecoder.decode("",
                -660170679), StringDecoder.decode("",
                -170434044), StringDecoder.decode("",
                -568262302), StringDecoder.decode("",
                1680078554), StringDecoder.decode("",
                2004696897), StringDecoder.decode("",
                -1226335311), StringDecoder.decode("",
                303507181), StringDecoder.decode("",
                162211804), StringDecoder.decode("",
                1342953279), StringDecoder.decode("",
                1389449266), StringDecoder.decode("",
                -921982611), StringDecoder.decode("",
                -17315121), StringDecoder.decode("",
                -1115541105), StringDecoder.decode("",
                1701333451), StringDecoder.decode("",
                -19901949), StringDecoder.decode("",
                419129523), StringDecoder.decode("",
                -1601310473), StringDecoder.decode("",
                361686883), StringDecoder.decode("",
                -1383599704), StringDecoder.decode("",
                -414055270), StringDecoder.decode("",
                -1221778507), StringDecoder.decode("",
                1543379543), StringDecoder.decode("",
                2069702952), StringDecoder.decode("",
                689691514), StringDecoder.decode("",
                310396640), StringDecoder.decode("",
                -477324231), StringDecoder.decode("",
                -785013579), StringDecoder.decode("",
                300043937), StringDecoder.decode("",
                1365081261), StringDecoder.decode("",
                2104668784), StringDecoder.decode("",
                1325301202), StringDecoder.decode("",
                651732261), StringDecoder.decode("",
                1527125586), StringDecoder.decode("",
                -2061595688), StringDecoder.decode("",
                -1393101426), StringDecoder.decode("",
                -1936710863), StringDecoder.decode("",
                1355070442), StringDecoder.decode("",
                -1874533384), StringDecoder.decode("",
                -1432225594), StringDecoder.decode("",
                -920052328), StringDecoder.decode("",
                547784354), StringDecoder.decode("",
                -1488708170), StringDecoder.decode("",
                -1959782156), StringDecoder.decode("",
                -473158720), StringDecoder.decode("",
                -442000737), StringDecoder.decode("",
                1030879239), StringDecoder.decode("",
                -711829619), StringDecoder.decode("",
                -2076410625)};
        // Assigns the field only after every entry has been decoded, so code reading strings never
        // sees a half-built array.
        strings = tempArray;
    }
}
