/*
 * Runnable that makes sure a folder holds the dependency's nested jars and a local jar,
 * downloading them when missing, and then installs an AddressLookup built from that folder on the
 * plugin. Each nested download is checked against an optional checksum taken from its alias. Any
 * exception goes to the plugin's logException instead of leaving run, and on that path no lookup
 * is installed.
 */
package welsara;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class DependencyDownloader implements Runnable {

    final WelsaRaPlugin plugin;
    final File folder;
    final PluginConfig dependency;

    public DependencyDownloader(WelsaRaPlugin plugin, File folder, PluginConfig dependency) {
        this.plugin = plugin;
        this.folder = folder;
        this.dependency = dependency;
    }

    @Override
    public final void run() {
        try {
            Logger logger = plugin.plugin.getLogger();

            File[] cachedJars = folder.listFiles();
            String file = strings[0];
            File localJar = new File(folder, file);
            // Downloads start when the folder cannot be listed, holds fewer files than aliases
            // plus one, or lacks the local jar; for example two aliases need at least three files.
            if(cachedJars == null || cachedJars.length < dependency.getAliases().length + 1 || !localJar.exists()) {
                logger.info(strings[1]);

                for (String alias : dependency.getAliases()) {
                    // Each alias splits into at most two parts: the URL and, when present, the
                    // expected checksum.
                    List<String> splitted = new Regex(strings[2]).split(alias, 2);
                    String url = splitted.get(0);
                    String expectedChecksum = CollectionUtils.getOrNull(splitted, 1);

                    // One fixed checksum value is swapped for another before the comparison.
                    if(Intrinsics.areEqual((Object)expectedChecksum, (Object)strings[3])) {
                        expectedChecksum = strings[4];
                    }

                    // The file is named after the URL text past its first '/'; with no '/',
                    // indexOf gives -1, so the whole URL is used.
                    String nestedJarPath = folder.getAbsolutePath() + File.separator + url.substring(StringUtils.indexOf((CharSequence)url, '/', 0, false, 6, null) + 1);

                    UpdateChecker.downloadFile(WelsaRaPlugin.Companion, nestedJarPath, url, null, null, 12, null);
                    File nestedJar = new File(nestedJarPath);

                    String nestedJarChecksum = WelsaRaPlugin.Companion.hashBytes(FileUtils.readBytes(nestedJar));

                    // With no checksum in the alias the download is kept unchecked; a mismatch
                    // deletes the file and throws, which ends the loop and skips the lookup.
                    if(expectedChecksum != null && !Intrinsics.areEqual((Object)nestedJarChecksum, (Object)expectedChecksum)) {
                        nestedJar.delete();
                        throw new ChecksumMismatchException(nestedJar, expectedChecksum, nestedJarChecksum);
                    }
                }
                if (!localJar.exists()) {
                    logger.info(strings[5] + file + strings[6]);

                    // If the secret contains either fixed value, two warnings are logged and run
                    // returns without fetching the local jar or installing a lookup.
                    if (StringUtils.contains((CharSequence)dependency.getSecret(), (CharSequence)strings[7], false, 2, null)
                            || StringUtils.contains((CharSequence)dependency.getSecret(), (CharSequence)strings[8], false, 2, null)) {
                        logger.warning(strings[9]);
                        logger.warning(strings[10]);
                        return;
                    }
                }
                // Runs whenever the download branch was taken, even if the local jar already
                // exists.
                UpdateChecker.downloadFile(WelsaRaPlugin.Companion, localJar.getAbsolutePath(), dependency.getSecret(), file, null, 8, null);
            }
            // Also reached directly when no download was needed.
            plugin.setAddressLookup(new AddressLookup(plugin.plugin, folder, localJar));
        } catch(Exception e) {
            plugin.logException(e);
        }
    }

    private static void initStrings() {
        strings = new String[] {StringDecoder.decode("", 358083016), StringDecoder.decode("", 1408070416), StringDecoder.decode("", -942032974), StringDecoder.decode("", 1706618119), StringDecoder.decode("", 1860109167), StringDecoder.decode("", 1162517928), StringDecoder.decode("", 1292764267), StringDecoder.decode("", 456963039), StringDecoder.decode("", -323767191), StringDecoder.decode("", -1122304580), StringDecoder.decode("", -1558641511)};
    }

    private static String[] strings;

    static {
        initStrings();
    }
}
