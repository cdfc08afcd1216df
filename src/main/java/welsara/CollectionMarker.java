/*
 * Empty marker interface that IntProgression implements alongside Iterable; it declares no
 * members.
 */
package welsara;

public interface CollectionMarker {
}
