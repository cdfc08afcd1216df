package welsara;

import java.util.Map;

/**
 * A document as a format reads it: its values and the document it falls back on.
 */
public final class ParseResult {
   public final Map data;
   public final ParseResult parent;

   public ParseResult(Map data, ParseResult parent) {
      this.data = data;
      this.parent = parent;
   }
}
