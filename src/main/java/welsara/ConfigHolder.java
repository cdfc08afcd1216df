package welsara;

final class ConfigHolder {
   final Plugin2 options;

   ConfigHolder(Plugin2 options) {
      this.options = options;
   }
}
