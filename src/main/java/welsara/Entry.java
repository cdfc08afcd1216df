package welsara;

import java.util.Map;

/**
 * An entry that ByKeyComparator orders by the time it holds for an entry type.
 */
public interface Entry {
   Map<EntryType, Long> getTimes();
}
