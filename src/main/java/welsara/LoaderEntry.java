package welsara;

public final class LoaderEntry {
   private final String name;
   private final Predicate loader;

   public LoaderEntry(String name, Predicate loader) {
      this.name = name;
      this.loader = loader;
   }

   public final String getName() {
      return this.name;
   }

   public final Predicate getLoader() {
      return this.loader;
   }
}
