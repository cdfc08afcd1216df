/*
 * Pairs a raw map with a parent result, so results can form a chain.
 */
package welsara;

import java.util.Map;

public final class ParseResult {
   public final Map data;
   public final ParseResult parent;

   public ParseResult(Map data, ParseResult parent) {
      this.data = data;
      this.parent = parent;
   }
}
