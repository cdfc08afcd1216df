/*
 * Holds one shared, publicly writable text field, set when the class loads.
 */
package welsara;

public class StringHolder {
    public static String text = "";
}
