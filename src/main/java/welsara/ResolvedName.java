/*
 * Immutable holder of a name, a value and an enabled flag, kept together with the
 * ChatComponentBuilder passed in as owner.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ResolvedName {
   @NotNull
   private final String name;
   @NotNull
   private final String value;
   private final boolean enabled;
   /**
    * Package-private, so code in welsara can reach the owning builder without a getter.
    */
   final ChatComponentBuilder owner;

   @NotNull
   public final String getName() {
      return this.name;
   }

   @NotNull
   public final String getValue() {
      return this.value;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public ResolvedName(ChatComponentBuilder owner, @NotNull String name, @NotNull String value, boolean enabled) {
      super();
      this.owner = owner;
      this.name = name;
      this.value = value;
      this.enabled = enabled;
   }
}
