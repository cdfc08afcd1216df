/*
 * Fills a private array with five strings from StringDecoder once, when the class is first
 * initialized.
 */
package welsara;

class MessageKeys {
   private static String[] keys;

   private static final void initKeys() {
      keys = new String[]{StringDecoder.decode("", 1385512854), StringDecoder.decode("", 1858484582), StringDecoder.decode("", -143497979), StringDecoder.decode("", -1123951647), StringDecoder.decode("", 601643445)};
   }

   static {
      initKeys();
   }
}
