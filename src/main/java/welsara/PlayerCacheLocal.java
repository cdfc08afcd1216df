/*
 * Gives each thread its own PlayerCache, made on first get, and keeps a fixed PlayerSource.
 */
package welsara;

final class PlayerCacheLocal extends ThreadLocal {
   final PlayerSource source;

   PlayerCacheLocal(PlayerSource source) {
      this.source = source;
   }

   @Override
   protected Object initialValue() {
      return new PlayerCache();
   }
}
