/*
 * Holds two strings, exposed through getters with no setters.
 */
package welsara;

public final class StringPair {
   private String first;
   private String second;

   public final String getFirst() {
      return this.first;
   }

   public final String getSecond() {
      return this.second;
   }
}
