package welsara.api;

/**
 * Holds one shared instance. get returns null until set is called, and set replaces it without
 * unregistering anyone.
 */
public abstract class Events {
   private static Events instance;

   public static Events get() {
      return instance;
   }

   public static void set(Events events) {
      instance = events;
   }

   public abstract void register(Listener listener);

   public abstract void unregister(Listener listener);

   /**
    * What an outside listener hears; each callback does nothing unless overridden.
    */
   public interface Listener {
      // A notice shown to the players with the permission (everyone when it is null).
      default void broadcastSent(String message, String permission) {
      }

      default void entryAdded(Entry entry) {
      }

      default void entryRemoved(Entry entry) {
      }
   }
}
