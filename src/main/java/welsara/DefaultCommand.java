/*
 * An empty final subclass that adds nothing to SuppressedExceptions's behaviour.
 */
package welsara;

public final class DefaultCommand extends SuppressedExceptions {
}
