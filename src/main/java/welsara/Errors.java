/*
 * Static helpers for failure paths: one always throws ImpossibleError, the other builds an
 * UnsupportedOperationException carrying the enum constant's text.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class Errors {
	@NotNull
	public static final Void throwNothing() {
		throw new ImpossibleError();
	}

	@NotNull
	public static final UnsupportedOperationException unsupportedEnum(@NotNull Enum anEnum) {
		return new UnsupportedOperationException(anEnum.toString());
	}
}
