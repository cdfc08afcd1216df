package welsara;

/**
 * The text form a client understands: MODERN for 1.21.5 (protocol 770) and later, LEGACY before.
 */
public enum TextMode {
   MODERN,
   LEGACY;
}
