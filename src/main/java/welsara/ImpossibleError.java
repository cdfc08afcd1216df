package welsara;

/**
 * Thrown by {@link Errors#throwNothing()}: a point the code can never reach.
 */
public final class ImpossibleError extends IllegalStateException {
}
