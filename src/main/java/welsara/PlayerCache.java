package welsara;

import java.lang.ref.SoftReference;

/**
 * The online players one thread last read, and when.
 */
final class PlayerCache {
   long timestamp;
   SoftReference players = new SoftReference<>(null);
}
