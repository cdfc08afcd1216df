package welsara;

/**
 * The plug-in's settings, read from its main settings file. Each getter reads its key with the default that
 * applies when the file leaves it out.
 */
public final class PluginConfig {
   private final ConfigSection section;

   public PluginConfig(ConfigSection section) {
      this.section = section;
   }
}
