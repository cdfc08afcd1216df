/*
 * Provides a thread-safe lazy value. The first getValue call computes the result from a
 * ValueProvider while holding a lock, publishes it through a volatile field and drops the
 * provider, and later calls return the field without locking. The lock is either an object the
 * caller supplies or the instance itself, and a sentinel marks the uncomputed state, so null
 * results are cached too.
 */
package welsara;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

final class SynchronizedLazyValue implements Lazy, Serializable {
   private ValueProvider source;
   /**
    * Volatile, so a thread that reads a non-sentinel value on the unlocked path also sees that
    * value fully published.
    */
   private volatile Object value;
   private final Object lock;
   private static String[] strings;

   static {
      initStrings();
   }

   public SynchronizedLazyValue(@NotNull ValueProvider source, @Nullable Object lock) {
      Intrinsics.checkNotNullParameter(source, strings[0]);
      this.source = source;
      this.value = UninitializedValue.INSTANCE;
      // Passing a shared lock makes several instances, or other code, wait on the same monitor;
      // null falls back to this instance.
      this.lock = lock == null ? (Object)this : lock;
   }

   // Default-arguments constructor: bit 2 in mask makes the lock default to this instance.
   public SynchronizedLazyValue(ValueProvider source, Object lock, int mask, UtilityMarker marker) {
      // Other mask bits are ignored, and with bit 2 set any lock passed in is discarded, even a
      // non-null one.
      this(source, (mask & 2) != 0 ? null : lock);
   }

   @Override
   public boolean isInitialized() {
      return this.value != UninitializedValue.INSTANCE;
   }

   private final Object wrapValue() {
      return new ValueWrapper(this.getValue());
   }

   @Override
   public Object getValue() {
      // Reading the field once into a local avoids a second volatile read and skips locking once
      // the value exists.
      Object current = this.value;
      if (current != UninitializedValue.INSTANCE) {
         return current;
      }

      Object result;
      synchronized (this.lock) {
         // Rechecked under the lock because another thread may have stored the value between the
         // first read and entering the monitor. Without this check the provider could run twice.
         Object latest = this.value;
         Object resolved;
         if (latest != UninitializedValue.INSTANCE) {
            resolved = latest;
         } else {
            ValueProvider provider = this.source;
            Intrinsics.checkNotNull(provider);
            // If the provider throws, value stays the sentinel and source is kept, so the next
            // call tries again.
            Object typedValue = provider.getValue();
            this.value = typedValue;
            // source is cleared only after value is set, inside the lock, so any caller that
            // reaches the provider branch still finds a non-null source.
            this.source = (ValueProvider)null;
            resolved = typedValue;
         }

         result = resolved;
      }

      return result;
   }

   @Override
   public String toString() {
      // Like LazyValue, it shows strings[1] before the value exists rather than computing it.
      return this.isInitialized() ? String.valueOf(this.getValue()) : strings[1];
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -375240390), StringDecoder.decode("", -1887633303)};
   }
}
