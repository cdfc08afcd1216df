/*
 * Tells every listener in a collection that an entry was removed. It is meant to be queued as a
 * task.
 */
package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

public final class EntryRemovedNotifier implements Runnable {
   final Collection listeners;
   final DatabaseConnection connection;
   final Entry entry;

   public final void run() {
      for (Events.Listener listener : (Iterable<Events.Listener>)this.listeners) {
         // Each listener gets its own try block, so a Throwable from one is logged through
         // EventDispatcher with the connection and the loop moves on to the remaining listeners.
         try {
            listener.entryRemoved(this.entry);
         } catch (Throwable e) {
            EventDispatcher.INSTANCE.logError(this.connection, e);
         }
      }
   }

   public EntryRemovedNotifier(Collection listeners, DatabaseConnection connection, Entry entry) {
      this.listeners = listeners;
      this.connection = connection;
      this.entry = entry;
   }
}
