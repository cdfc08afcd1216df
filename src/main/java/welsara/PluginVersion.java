package welsara;

/**
 * The plug-in's version, as VersionInfo gives it.
 */
public final class PluginVersion {
   public static final String VALUE = VersionInfo.getVersion();

   private PluginVersion() {
   }
}
