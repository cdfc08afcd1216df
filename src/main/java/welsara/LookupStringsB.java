/*
 * Holds a private one-entry string table that is filled when the class loads.
 */
package welsara;

class LookupStringsB extends Constants2 {
    private static String[] strings;

    static {
        loadStrings();
    }

    private static final void loadStrings() {
        strings = new String[]{StringDecoder.decode("", 997338086)};
    }
}
