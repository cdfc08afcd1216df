/*
 * Yields ints from a first value toward a last one, moving by a signed step, as a Kotlin
 * IntIterator. The constructor decides once whether any element exists; nextInt then returns the
 * pending value and either advances it by step or, on reaching the end value, clears the flag so
 * hasNext turns false. The end is detected by equality, so last must be reachable from first in
 * whole steps.
 */
package welsara;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int step;
    private final int end;
    private boolean more;
    private int next;
    
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        // empty when the first element already lies past the last one in the step's direction
        this.more = this.step > 0 ? first <= last : first >= last;
        // For an empty iterator next is parked on end, so the first nextInt takes the end branch
        // and throws; for example first 5, last 1, step 1 gives more false and next 1.
        this.next = this.more ? first : this.end;
    }

    @Override
    public boolean hasNext() {
        return this.more;
    }

    @Override
    public int nextInt() {
        int current = this.next;
        // Reaching end returns it one last time and clears more, e.g. 1 to 5 by 2 yields 1, 3, 5
        // and then hasNext is false, while 3 to 1 by -1 yields 3, 2, 1.
        if (current == this.end) {
            // A call after the final value also lands here, since next stays on end, and reports
            // exhaustion.
            if (!this.more) {
                throw new NoSuchElementException();
            }
            this.more = false;
        } else {
            this.next += this.step;
        }
        return current;
    }
}
