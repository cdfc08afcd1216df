package welsara;

/**
 * The companion object of {@link PunishmentNotifier}; it holds no state.
 */
public final class NotifierCompanion {
   public NotifierCompanion(UtilityMarker marker) {
   }
}
