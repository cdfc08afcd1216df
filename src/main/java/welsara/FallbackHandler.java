/*
 * Declares an empty final class with no members of its own.
 */
package welsara;

public final class FallbackHandler {

}
