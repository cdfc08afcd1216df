package welsara;

import org.apache.commons.compress.archivers.zip.AbstractUnicodeExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

public class DefaultIdentifierHolder extends AbstractUnicodeExtraField {
   public static final ZipShort identifier = new ZipShort(25461);


   public DefaultIdentifierHolder() {}

   @Override
   public ZipShort getHeaderId() {
      return identifier;
   }
}
