/*
 * The plug-in's version, fixed in code and compared with the update check's answer.
 */
package welsara;

public final class VersionInfo {
   private static final String VERSION = "1.0.0";

   private VersionInfo() {
   }

   public static String getVersion() {
      return VERSION;
   }
}
