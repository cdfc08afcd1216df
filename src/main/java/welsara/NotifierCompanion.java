/*
 * The constructor accepts a UtilityMarker and ignores it, and no state is kept.
 */
package welsara;

public final class NotifierCompanion {
   public NotifierCompanion(UtilityMarker marker) {
   }
}
