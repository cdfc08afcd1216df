/*
 * The two styles of text output the code can choose between.
 */
package welsara;

public enum TextMode {
   MODERN,
   LEGACY;
}
