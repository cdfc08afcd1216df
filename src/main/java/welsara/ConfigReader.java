package welsara;

import java.io.File;

public final class ConfigReader {
   private final Plugin2 plugin;

   public ConfigReader(Plugin2 plugin) {
      this.plugin = plugin;
   }

   public ConfigSection read(File file) {
      return new FileLoaderFactory(new ConfigHolder(this.plugin), YamlMapSupplier.class).load(this.plugin, file);
   }
}
