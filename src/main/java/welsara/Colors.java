package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The colours of the plug-in's own lines. The original colour codes are lost, so each is empty and the lines
 * show in the default colour.
 */
public final class Colors {
   public static final String TEXT = "";
   public static final String VALUE = "";
   public static final String HEADER = "";
   public static final String NOTICE = "";
   public static final String ERROR = "";
   public static final String ERROR_DETAIL = "";
   public static final String STYLE = "";

   /**
    * Holds only constants and static helpers and is never instantiated.
    */
   private Colors() {
   }

   @NotNull
   public static String header(@NotNull String text) {
      return HEADER + text;
   }

   @NotNull
   public static String text(@NotNull String text) {
      return TEXT + text;
   }

   @NotNull
   public static String accent(@NotNull String text) {
      // Unlike header and text, accent adds no colour code of its own.
      return text;
   }
}
