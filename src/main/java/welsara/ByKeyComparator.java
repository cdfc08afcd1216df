package welsara;

import java.util.Comparator;

public final class ByKeyComparator implements Comparator {
    public ByKeyComparator(EntryType key) {
        this.key = key;
    }

    // newest first: the second argument's value is compared against the first's
    @Override
    public final int compare(Object first, Object second) {
        TimedEntry e2 = (TimedEntry) second;
        return Table.compareNullsFirst((Comparable) Long.valueOf(e2.getTimes().get(key)), (Comparable) Long.valueOf(((TimedEntry) first).getTimes().get(key)));
    }


    final EntryType key;
}
