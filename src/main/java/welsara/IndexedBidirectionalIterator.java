/*
 * Adds backward movement to IndexedListIterator over a kotlin AbstractList, moving the parent's
 * cursor through getIndex and setIndex. nextIndex is the cursor and previousIndex is one less; set
 * and add always throw UnsupportedOperationException.
 */
package welsara;

import java.util.ListIterator;

import kotlin.collections.AbstractList;
import java.util.NoSuchElementException;

class IndexedBidirectionalIterator extends IndexedListIterator implements ListIterator, CollectionMarker {

    final AbstractList list2;
    private static String[] strings; static { initStrings(); }

    public IndexedBidirectionalIterator(AbstractList list, int i) {
    	super(list);
        this.list2 = list;
        // The start index is checked against the list size before the cursor is set.
        new Preconditions(null).checkPositionIndex(i, this.list2.size());
        setIndex(i);
    }

    @Override
    public boolean hasPrevious() {
        return getIndex() > 0;
    }

    @Override
    public int nextIndex() {
        return getIndex();
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        AbstractList list = this.list2;
        // Steps back before reading: from cursor 2, previous returns element 1 and leaves
        // nextIndex at 1.
        setIndex(getIndex() - 1);
        return list.get(getIndex());
    }

    @Override
    public int previousIndex() {
        return getIndex() - 1;
    }

    @Override
    public void set(Object obj) {
        throw new UnsupportedOperationException(strings[0]);
    }

    @Override
    public void add(Object obj) {
        throw new UnsupportedOperationException(strings[1]);
    }
    
    private static final void initStrings() {
    	strings = new String[] {
    		// do not modify the order, make sure to keep them indexed since they are accessed as numbers.
    			StringDecoder.decode("", -1492365729), //0
    			StringDecoder.decode("", -1721838319), //1
    	};
    }
}
