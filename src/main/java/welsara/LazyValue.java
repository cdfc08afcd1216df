/*
 * Computes a value from a ValueProvider on first request and caches it, with no locking. A
 * sentinel object marks the uncomputed state, so a null result is cached like any other value.
 */
package welsara;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class LazyValue implements Lazy, Serializable {
   private ValueProvider source;
   private Object value;
   private static String[] strings;

   static {
      initStrings();
   }

   public LazyValue(@NotNull ValueProvider source) {
      Intrinsics.checkNotNullParameter(source, strings[0]);
      this.source = source;
      // UninitializedValue.INSTANCE is the sentinel, compared by identity in isInitialized and
      // getValue.
      this.value = UninitializedValue.INSTANCE;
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
      if (this.value == UninitializedValue.INSTANCE) {
         ValueProvider provider = this.source;
         Intrinsics.checkNotNull(provider);
         this.value = provider.getValue();
         // Dropping the provider after its one call lets it be collected, and because value is no
         // longer the sentinel, the provider is not needed again.
         this.source = (ValueProvider)null;
      }

      return this.value;
   }

   @Override
   public String toString() {
      // strings[1] stands in while the value is uncomputed, so toString never triggers the
      // computation.
      return this.isInitialized() ? String.valueOf(this.getValue()) : strings[1];
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -2021378406), StringDecoder.decode("", -1478977902)};
   }
}
