package welsara;

/**
 * The companion object of {@link RegexUtils}; it holds no state.
 */
public final class RegexUtilsCompanion {
   public RegexUtilsCompanion(Object marker) {
   }
}
