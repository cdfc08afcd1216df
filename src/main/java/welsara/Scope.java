package welsara;

/**
 * The scope of a lookup; DEFAULT is the only one the code names.
 */
public enum Scope {
   DEFAULT
}
