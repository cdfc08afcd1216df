/*
 * Token type with a private constructor, taken by Preconditions' public constructor.
 */
package welsara;

public final class UtilityMarker {
   private UtilityMarker() {
   }
}
