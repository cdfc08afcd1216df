/*
 * Holds a timestamp and a soft reference to players, which starts empty and which the garbage
 * collector may clear.
 */
package welsara;

import java.lang.ref.SoftReference;

final class PlayerCache {
   long timestamp;
   SoftReference players = new SoftReference<>(null);
}
