package welsara;

/**
 * What a FileLoaderFactory hands each section it loads: the plug-in that owns it.
 */
final class ConfigHolder {
   final Plugin2 options;

   ConfigHolder(Plugin2 options) {
      this.options = options;
   }
}
