/*
 * Closes a resource at the end of a block without letting a close failure hide the error that
 * ended the block. When a primary error exists, a close failure is attached to it as suppressed;
 * otherwise close failures propagate, and rethrowUnchecked lets checked exceptions escape
 * undeclared.
 */
package welsara;

import java.io.Closeable;

import org.jetbrains.annotations.Nullable;

public final class ResourceCloser {
   private static String[] strings;

   public static final void closeSuppressed(@Nullable AutoCloseable closeable, @Nullable Throwable error) {
      try {
         if (closeable != null) {
            if (error == null) {
               closeable.close();
            } else {
               try {
                  closeable.close();
               } catch (Throwable closeError) {
                  SuppressedExceptions.addSuppressed(error, closeError);
               }

            }
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1540767543)};
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is unchecked, so the original throwable is thrown as it is, checked or not.
      throw (T) thrown;
   }

   static {
      initStrings();
   }
}
