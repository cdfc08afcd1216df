package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

public final class EntryRemovedNotifier implements Runnable {
   final Collection listeners;
   final DatabaseConnection context;
   final Entry entry;

   public final void run() {
      Iterable iterable = (Iterable)this.listeners;
      DatabaseConnection context = this.context;

      for (Events.Listener listener : (Iterable<Events.Listener>)iterable) {
         try {
            listener.entryRemoved(this.entry);
         } catch (Throwable e) {
            EventDispatcher.INSTANCE.logError(context, e);
         }
      }
   }

   public EntryRemovedNotifier(Collection listeners, DatabaseConnection context, Entry entry) {
      this.listeners = listeners;
      this.context = context;
      this.entry = entry;
   }
}
