/*
 * Empty holder class whose constructor ignores its argument and keeps no state.
 */
package welsara;

public final class RegexUtilsCompanion {
   public RegexUtilsCompanion(Object marker) {
   }
}
