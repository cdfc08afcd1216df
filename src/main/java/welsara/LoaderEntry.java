/*
 * Pairs a name with a one-argument Kotlin function kept as its loader; both are fixed at
 * construction.
 */
package welsara;

import kotlin.jvm.functions.Function1;

public final class LoaderEntry {
   private final String name;
   private final Function1 loader;

   public LoaderEntry(String name, Function1 loader) {
      this.name = name;
      this.loader = loader;
   }

   public final String getName() {
      return this.name;
   }

   public final Function1 getLoader() {
      return this.loader;
   }
}
