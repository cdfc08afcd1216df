/*
 * Contract for any type that reports a name through getName.
 */
package welsara;

public interface Named {
   String getName();
}
