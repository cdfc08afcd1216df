/*
 * Unchecked exception with only the implicit no-argument constructor, so instances carry no
 * message or cause.
 */
package welsara;

public final class WelsaRaException2 extends RuntimeException {
}
