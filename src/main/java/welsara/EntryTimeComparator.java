/*
 * Orders EntryData values by getTime, earliest first.
 */
package welsara;

import java.util.Comparator;

class EntryTimeComparator implements Comparator {
   final Object owner;

   EntryTimeComparator(Object owner) {
      this.owner = owner;
   }

   public int compareEntries(EntryData e1, EntryData e2) {
      return Long.valueOf(e1.getTime()).compareTo(e2.getTime());
   }

   @Override
   public int compare(Object e1, Object e2) {
      // Casts both arguments, so comparing anything that is not EntryData throws
      // ClassCastException.
      return this.compareEntries((EntryData)e1, (EntryData)e2);
   }
}
