/*
 * Single-method contract whose teardown work goes in dispose().
 */
package welsara;

public interface Disposable {
   void dispose();
}
