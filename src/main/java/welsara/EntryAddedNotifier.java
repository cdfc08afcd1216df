/*
 * Runnable that calls entryAdded with the stored entry on each listener, in the collection's
 * iteration order. A Throwable from one listener is logged through EventDispatcher together with
 * the connection, and the loop goes on.
 */
package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

public final class EntryAddedNotifier implements Runnable {
   final Collection listeners;
   final DatabaseConnection connection;
   final Entry entry;

   public EntryAddedNotifier(Collection listeners, DatabaseConnection connection, Entry entry) {
      this.listeners = listeners;
      this.connection = connection;
      this.entry = entry;
   }

   @Override
   public void run() {
      // Every element must be an Events.Listener: the cast happens outside the try, so an element
      // of any other type ends the loop with a ClassCastException.
      for (Events.Listener listener : (Iterable<Events.Listener>)this.listeners) {
         try {
            listener.entryAdded(this.entry);
         } catch (Throwable e) {
            EventDispatcher.INSTANCE.logError(this.connection, e);
         }
      }
   }
}
