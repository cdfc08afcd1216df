package welsara;

/**
 * Thrown after a call that never returns, where compiled Kotlin code marks the end of a {@code Nothing} expression.
 */
public final class AbortException extends RuntimeException {
    /**
     * The message is taken from Kotlin's own exception, so both report the same text.
     */
    public AbortException() {
        super(new kotlin.KotlinNothingValueException().getMessage());
    }
}
