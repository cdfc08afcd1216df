/*
 * Reads WelsaRaPlugin's settings field directly and writes it back through setSettings, cast to
 * PluginConfig.
 */
package welsara;

public class MemberAccessor {
   public static Object getField(WelsaRaPlugin instance) {
      return instance.settings;
   }

   public static void setField(WelsaRaPlugin instance, Object value) {
      instance.setSettings((PluginConfig) value);
   }
}
