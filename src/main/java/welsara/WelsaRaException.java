/*
 * Unchecked exception with no state of its own, so methods can throw it without declaring it.
 */
package welsara;

public class WelsaRaException extends RuntimeException {
}
