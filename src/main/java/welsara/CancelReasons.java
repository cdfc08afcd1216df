/*
 * Sets a cancel reason on a BungeeCord login event through one shared instance. Any other event
 * object is ignored without error.
 */
package welsara;

import net.md_5.bungee.api.event.LoginEvent;

import org.jetbrains.annotations.NotNull;

public final class CancelReasons {
   public static final CancelReasons INSTANCE = new CancelReasons();

   public final void setCancelReason(@NotNull Object event, @NotNull CharSequence message) {
      if (event instanceof LoginEvent) {
         ((LoginEvent)event).setCancelReason(message.toString());
      }

   }

   private CancelReasons() {
   }

   /**
    * Ignores the marker argument and delegates to the private constructor.
    */
   public CancelReasons(UtilityMarker marker) {
      this();
   }
}
