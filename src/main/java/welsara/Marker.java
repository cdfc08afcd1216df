/*
 * Public interface that declares no methods and no constants.
 */
package welsara;

public interface Marker {
}
