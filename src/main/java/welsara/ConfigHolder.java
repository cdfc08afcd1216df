/*
 * Holds the platform plugin so ConfigReader can pass it to FileLoaderFactory.
 */
package welsara;

final class ConfigHolder {
   final PlatformPlugin options;

   ConfigHolder(PlatformPlugin options) {
      this.options = options;
   }
}
