/*
 * Immutable progression of ints from first toward last by a nonzero step, iterated through
 * IntProgressionIterator. The constructor rejects a zero or Integer.MIN_VALUE step and then moves
 * last to the final element the steps actually reach. Because the bounds are normalized this way,
 * equals, hashCode and isEmpty can compare fields directly, and every empty progression counts as
 * equal to every other.
 */
package welsara;

import java.util.Iterator;

import kotlin.collections.IntIterator;
import kotlin.internal.ProgressionUtilKt;

import org.jetbrains.annotations.Nullable;

public class IntProgression implements Iterable, CollectionMarker {
	public static final IntProgressionCompanion Companion;
	private final int first;
	private final int last;
	private final int step;
	private static String[] strings = new String[]{StringDecoder.decode("", -854649562), StringDecoder.decode("", -1856200852), StringDecoder.decode("", -632785905), StringDecoder.decode("", -131671617), StringDecoder.decode("", -1048472454), StringDecoder.decode("", -827561584)};

	public IntProgression(int first, int last, int step) {
		if (step == 0) {
			throw new IllegalArgumentException(strings[0]);
		} else if (step == Integer.MIN_VALUE) {
			throw new IllegalArgumentException(strings[1]);
		} else {
			this.first = first;
			// For example, first 1, last 9 and step 3 give 1, 4, 7, so last is stored as 7; with
			// last 10 it stays 10.
			this.last = ProgressionUtilKt.getProgressionLastElement(first, last, step);
			this.step = step;
		}
	}

	public final int getFirst() {
		return this.first;
	}

	public final int getLast() {
		return this.last;
	}

	public final int getStep() {
		return this.step;
	}

	public IntIterator intIterator() {
		return new IntProgressionIterator(this.first, this.last, this.step);
	}

	public boolean isEmpty() {
		// Empty when first already lies past last in the step's direction, e.g. first 5, last 1,
		// step 1.
		return this.step > 0 ? this.first > this.last : this.first < this.last;
	}

	public boolean equals(@Nullable Object other) {
		return other instanceof IntProgression && (this.isEmpty() && ((IntProgression) other).isEmpty() || this.first == ((IntProgression) other).first && this.last == ((IntProgression) other).last && this.step == ((IntProgression) other).step);
	}

	public int hashCode() {
		// A fixed -1 for empty progressions keeps the hash consistent with equals, which treats
		// all empty ones as equal regardless of their fields.
		return this.isEmpty() ? -1 : 31 * (31 * this.first + this.last) + this.step;
	}

	public String toString() {
		// A negative step is printed as its magnitude, so step -2 appears as 2.
		return this.step > 0 ? this.first + strings[2] + this.last + strings[3] + this.step : this.first + strings[4] + this.last + strings[5] + -this.step;
	}

	@Override
	public Iterator iterator() {
		return this.intIterator();
	}

	static {
		Companion = new IntProgressionCompanion((UtilityMarker) null);
	}
}
