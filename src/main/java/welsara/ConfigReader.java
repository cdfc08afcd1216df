package welsara;

import java.io.File;

/**
 * The default, host-neutral loader: reads a YAML settings file into a map-backed section.
 */
public final class ConfigReader {
   private final Plugin2 plugin;

   public ConfigReader(Plugin2 plugin) {
      this.plugin = plugin;
   }

   public ConfigSection read(File file) {
      return new FileLoaderFactory(new ConfigHolder(this.plugin), YamlMapSupplier.class).load(this.plugin, file);
   }
}
