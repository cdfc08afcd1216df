package welsara;

import java.util.Comparator;

class EntryTimeComparator implements Comparator {
   final EntryHolder owner;

   EntryTimeComparator(EntryHolder owner) {
      this.owner = owner;
   }

   public int compareEntries(TimedEntry e1, TimedEntry e2) {
      return Long.valueOf(e1.getTime()).compareTo(e2.getTime());
   }

   @Override
   public int compare(Object e1, Object e2) {
      return this.compareEntries((TimedEntry)e1, (TimedEntry)e2);
   }
}
