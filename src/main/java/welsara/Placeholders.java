/*
 * String substitution helpers. Each replaces every occurrence of the key with String.valueOf of
 * the value, so a null value becomes the text null.
 */
package welsara;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Placeholders {
     public static String text = "";

     @NotNull
     public static CharSequence replace(@NotNull CharSequence text, @NotNull String key, @Nullable Object value) {
          return text.toString().replace(key, String.valueOf(value));
     }

     // The value is computed only when the text holds the key.
     @NotNull
     public static String replaceLazy(@NotNull CharSequence text, @NotNull String key, @NotNull Supplier<Object> value) {
          String result = text.toString();
          // The supplier runs at most once, and its single result replaces every occurrence.
          return result.contains(key) ? result.replace(key, String.valueOf(value.get())) : result;
     }
}
