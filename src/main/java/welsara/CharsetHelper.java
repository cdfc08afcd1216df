/*
 * Maps charset names to Commons Compress zip encodings and tests whether a name means UTF-8.
 * charsetOf falls back to the JVM default charset when the name is null or unsupported, and the
 * UTF8 constant is built through it at class load. isUtf8 treats null as the default charset's
 * name, then compares case-insensitively against UTF-8's canonical name and each of its aliases.
 */
package welsara;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Iterator;

import org.apache.commons.compress.archivers.zip.ZipEncoding;
import org.apache.commons.compress.archivers.zip.ZipEncodingHelper;

public abstract class CharsetHelper {
   static final String UTF8_NAME = "UTF8";
   static final ZipEncoding UTF8 = charsetOf("UTF8");

   public static final ZipEncoding charsetOf(String name) {
      Charset charset = Charset.defaultCharset();
      if (name != null) {
         try {
            // An UnsupportedCharsetException is swallowed, so the default charset chosen above
            // stays selected.
            charset = Charset.forName(name);
         } catch (UnsupportedCharsetException e) {
         }
      }

      return ZipEncodingHelper.getZipEncoding(charset);
   }

   static final boolean isUtf8(String name) {
      if (name == null) {
         name = Charset.defaultCharset().name();
      }

      if (StandardCharsets.UTF_8.name().equalsIgnoreCase(name)) {
         return true;
      } else {
         // Walks UTF-8's aliases, returning true on the first case-insensitive match and false
         // once the iterator is exhausted.
         Iterable aliases = (Iterable)StandardCharsets.UTF_8.aliases();
         Iterator iterator = aliases.iterator();

         while(true) {
            String it;
            do {
               if (!iterator.hasNext()) {
                  return false;
               }

               it = (String)iterator.next();
            } while(!it.equalsIgnoreCase(name));

            return true;
         }
      }
   }
}
