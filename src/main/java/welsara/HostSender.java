/*
 * Base sender that keeps its platform handle only through a weak reference, so the sender alone
 * does not keep the handle alive. Once the handle is collected, getHandle returns null, and
 * ModulePlugin.getSender, which compares handles by identity, then builds a new sender.
 */
package welsara;

import java.lang.ref.WeakReference;

public abstract class HostSender implements Sender {
   protected final WeakReference reference;
   private final String name;
   protected final boolean player;

   protected HostSender(Object handle, String name, boolean player) {
      this.reference = new WeakReference(handle);
      this.name = name;
      this.player = player;
   }

   @Override
   public String getUuidString() {
      return this.getUniqueId().toString();
   }

   @Override
   public String getDisplayName() {
      return this.name;
   }

   @Override
   public Object getHandle() {
      return this.reference.get();
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public boolean isConsole() {
      return !this.player;
   }

   @Override
   public boolean isPlayer() {
      return this.player;
   }
}
