/*
 * Immutable holder of three ints and a label. toString formats count and label; limit and level
 * are only stored.
 */
package welsara;

class TaggedValue {
   private final int count;
   private final int limit;
   private final int level;
   private final String label;

   TaggedValue(int count, int limit, int level, String label) {
      this.count = count;
      this.limit = limit;
      this.level = level;
      this.label = label;
   }

   @Override
   public String toString() {
       return String.format("", Integer.valueOf(this.count), this.label);
   }
}
