/*
 * Thread-local whose initial value for each thread is a new WeakHashMap built by createMap.
 */
package welsara;

import java.util.WeakHashMap;

public final class WeakMapThreadLocal extends ThreadLocal {
   WeakMapThreadLocal() {
   }

   protected WeakHashMap createMap() {
      return new WeakHashMap();
   }

   @Override
   public Object initialValue() {
      return this.createMap();
   }
}
