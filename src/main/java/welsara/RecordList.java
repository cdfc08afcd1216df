/*
 * A List that also carries the CollectionMarker type and declares nothing more.
 */
package welsara;

import java.util.List;

public interface RecordList extends List, CollectionMarker {
}
