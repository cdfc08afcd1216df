/*
 * Reads one configuration file into a ConfigSection. Each read call builds a new FileLoaderFactory
 * from YamlMapSupplier and the stored plugin, which is wrapped in a ConfigHolder.
 */
package welsara;

import java.io.File;

public final class ConfigReader {
   private final PlatformPlugin plugin;

   public ConfigReader(PlatformPlugin plugin) {
      this.plugin = plugin;
   }

   public ConfigSection read(File file) {
      return new FileLoaderFactory(new ConfigHolder(this.plugin), YamlMapSupplier.class).load(this.plugin, file);
   }
}
