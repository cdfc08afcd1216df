/*
 * Singleton that passes entry events to registered listeners. Each broadcast method reads the
 * listener collection from the Events registry and, only when it is non-empty, schedules a
 * notifier task through plugin.runAsync, so notifications run off the caller's thread. Entry data
 * is first wrapped in an EntryImpl bound to the plugin.
 */
package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class EventDispatcher {
   public static final EventDispatcher INSTANCE;
   private static String[] strings;

   static {
      loadStrings();
      // The string table is filled before the instance is published.
      INSTANCE = new EventDispatcher();
   }

   private EventDispatcher() {
   }

   public final void broadcast(@NotNull DatabaseConnection connection, @NotNull PlatformPlugin plugin, @NotNull CharSequence uuid, @Nullable String reason) {
      Collection collection = getListeners();
      if (!collection.isEmpty()) {
         // With no listeners, no task is scheduled.
         plugin.runAsync(new BroadcastSentNotifier(collection, connection, uuid, reason));
      }
   }

   public final Entry toEntry(@NotNull PlatformPlugin plugin, @NotNull EntryData entryData) {
      return new EntryImpl(plugin, entryData);
   }

   public final void broadcastEntry(@NotNull DatabaseConnection database, @NotNull PlatformPlugin plugin, @NotNull EntryData record) {
      Entry entry = toEntry(plugin, record);
      Collection collection = getListeners();
      if (!collection.isEmpty()) {
         plugin.runAsync(new EntryAddedNotifier(collection, database, entry));
      }
   }

   public final void broadcastChange(@NotNull DatabaseConnection database, @NotNull PlatformPlugin plugin, @NotNull EntryData record) {
      Entry entry = toEntry(plugin, record);
      Collection collection = getListeners();
      if (!collection.isEmpty()) {
         // Schedules an EntryRemovedNotifier for the wrapped record.
         plugin.runAsync(new EntryRemovedNotifier(collection, database, entry));
      }
   }

   /**
    * Logs one severe line for any Throwable and a second for Exception subclasses, then prints the
    * stack trace to standard error.
    */
   public final void logError(@NotNull DatabaseConnection database, @NotNull Throwable error) {
      database.getProvider().getLogger().severe(strings[0]);
      if (error instanceof Exception) {
         database.getProvider().getLogger().severe(strings[1]);
      }
      error.printStackTrace();
   }

   public final Collection getListeners() {
      Events events = Events.get();
      // Kotlin's checkNotNull throws if Events.get() returns null; the cast then requires the
      // registry to be a ListenerRegistry.
      Intrinsics.checkNotNull(events, strings[2]);
      return ((ListenerRegistry) events).getListeners();
   }

   private static final void loadStrings() {
      strings = new String[]{StringDecoder.decode("", 31099185), StringDecoder.decode("", -719628771), StringDecoder.decode("", -339070681)};
   }
}
