/*
 * Holds the version string, read once from VersionInfo when this class initializes.
 */
package welsara;

public final class PluginVersion {
   public static final String VALUE = VersionInfo.getVersion();

   private PluginVersion() {
   }
}
