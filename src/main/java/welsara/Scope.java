/*
 * Single-constant enum in which DEFAULT is the only available scope value.
 */
package welsara;

public enum Scope {
   DEFAULT
}
