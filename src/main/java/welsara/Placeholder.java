/*
 * Holds one public static mutable string that starts empty.
 */
package welsara;

public class Placeholder {
   public static String text = "";
}
