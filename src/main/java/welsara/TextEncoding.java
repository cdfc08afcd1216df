package welsara;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * kotlin-stdlib's Charsets under the name the compiled code calls it by (WebhookClient).
 */
public final class TextEncoding {
   public static final Charset UTF_8 = Charsets.UTF_8;

   private TextEncoding() {
   }
}
