/*
 * A memberless class whose only public constructor demands a UtilityMarker.
 */
package welsara;

final class NonInstantiable {
   private NonInstantiable() {
   }
   
   public NonInstantiable(final UtilityMarker marker) {
      this();
   }
}
