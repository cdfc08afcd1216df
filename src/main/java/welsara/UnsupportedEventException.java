package welsara;

/**
 * Thrown after a reply that ends a command (the reply itself throws first).
 */
public final class UnsupportedEventException extends RuntimeException {
}
