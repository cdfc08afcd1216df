/*
 * Walks a Kotlin AbstractList by position. hasNext reads the list's current size on every call, so
 * the walk follows the list as it grows or shrinks. Removal is refused with
 * UnsupportedOperationException. Subclasses can move the cursor through getIndex and setIndex.
 */
package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.collections.AbstractList;

class IndexedListIterator implements Iterator, CollectionMarker {

	final AbstractList list;
	private int index;
	private static String[] strings;

	public IndexedListIterator(AbstractList list) {
		this.list = list;
	}

	protected final int getIndex() {
		return index;
	}

	protected final void setIndex(int value) {
		index = value;
	}

	@Override
	public boolean hasNext() {
		return index < list.size();
	}

	@Override
	public Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		// The post-increment returns the element at the old index; for example, index 0 yields
		// get(0) and leaves the index at 1.
		return list.get(index++);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException(strings[0]);
	}

	private static void initStrings() {
		strings = new String[]{StringDecoder.decode("", -1824906226)};
	}

	static {
		initStrings();
	}
}
