/*
 * A Kotlin Function type whose single method produces a value on demand.
 */
package welsara;

import kotlin.Function;

public interface ValueProvider extends Function {
   Object getValue();
}
