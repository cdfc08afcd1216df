/*
 * Holds a private four-entry string table that the static initializer fills once when the class
 * loads.
 */
package welsara;

class LookupStrings extends PluginStrings {
   private static String[] strings;

   static {
      loadStrings();
   }

   private static final void loadStrings() {
      strings = new String[]{StringDecoder.decode("", 210715660), StringDecoder.decode("", 1591692772), StringDecoder.decode("", 1411863642), StringDecoder.decode("", -276991734)};
   }
}
