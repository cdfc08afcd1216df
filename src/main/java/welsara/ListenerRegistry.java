/*
 * Keeps Events listeners in a copy-on-write list, so code iterating getListeners sees a stable
 * snapshot while register and unregister change it. Registering an equal listener twice throws,
 * with a message built from strings filled at class load.
 */
package welsara;

import java.util.concurrent.CopyOnWriteArrayList;

import welsara.api.Events;

import org.jetbrains.annotations.NotNull;

public final class ListenerRegistry extends Events {
   private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
   private static String[] messages;

   public final CopyOnWriteArrayList getListeners() {
      return this.listeners;
   }

   @Override
   public void register(@NotNull Events.Listener listener) {
      // Duplicates are found by equals through contains. The error text appends the listener's
      // string form.
      if (!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      } else {
         String message = messages[0] + listener;
         throw new IllegalArgumentException(message.toString());
      }
   }

   @Override
   public void unregister(@NotNull Events.Listener listener) {
      // Removing a listener that was never registered changes nothing.
      this.listeners.remove(listener);
   }

   @Override
   public String toString() {
      return messages[1];
   }

   private static final void initMessages() {
      messages = new String[]{StringDecoder.decode("", -976845691), StringDecoder.decode("", 1321537074)};
   }

   static {
      initMessages();
   }
}
