package welsara;

/**
 * The plug-in's version, the one its descriptors (plugin.yml, bungee.yml, velocity-plugin.json, fabric.mod.json) give.
 */
public final class VersionInfo {
   private static final String VERSION = "1.0.0";

   private VersionInfo() {
   }

   public static String getVersion() {
      return VERSION;
   }
}
