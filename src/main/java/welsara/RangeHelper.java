/*
 * Public, final face of the package-private RangeUtil, so code outside the package can call its
 * static range helpers.
 */
package welsara;

public final class RangeHelper extends RangeUtil {
}
