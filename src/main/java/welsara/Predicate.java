package welsara;

/**
 * A function of one argument, as compiled Kotlin lambdas are.
 */
public interface Predicate {
    Object invoke(Object value);
}
