/*
 * Gives an entry's times keyed by entry type.
 */
package welsara;

import java.util.Map;

public interface TimedEntry {
   Map<EntryType, Long> getTimes();
}
