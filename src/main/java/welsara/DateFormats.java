package welsara;

import java.text.SimpleDateFormat;

/**
 * The format of dates a database keeps as text, one per thread. The original pattern is lost, so it is the
 * JDK's default pattern.
 */
public final class DateFormats {
   /**
    * SimpleDateFormat is not thread-safe, so each thread gets its own instance.
    */
   public static final ThreadLocal<SimpleDateFormat> TEXT = ThreadLocal.withInitial(SimpleDateFormat::new);

   private DateFormats() {
   }
}
