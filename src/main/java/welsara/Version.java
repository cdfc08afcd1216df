/*
 * Holds an immutable three-part version and compares versions by major, then minor, then patch.
 */
package welsara;

public final class Version {
   private final int major;
   private final int minor;
   private final int patch;
   public static final VersionParser PARSER = new VersionParser(null);

   public final boolean isAtLeast(int major, int minor, int patch) {
      // Example: comparing 1.20.4 with 1.20.1 ties on major and minor, so patch decides and 4 >= 1
      // gives true; equal versions also give true.
      return this.major > major ? true : (this.major < major ? false : (this.minor > minor ? true : (this.minor < minor ? false : this.patch >= patch)));
   }

   public Version(int major, int minor, int patch) {
      this.major = major;
      this.minor = minor;
      this.patch = patch;
   }

   @Override
   public String toString() {
      // Versions like 100.0.0 are printed as a build number.
      return this.major >= 100 && this.minor == 0 && this.patch == 0 ? new StringBuilder().append('#').append(this.major).toString() : new StringBuilder().append(this.major).append('.').append(this.minor).append('.').append(this.patch).toString();
   }
}
