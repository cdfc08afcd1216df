/*
 * Base for formats that read and write ParseResult data. It keeps one shared instance per format
 * class, created through that class's no-argument constructor on first request and cached in a
 * concurrent map.
 */
package welsara;

import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class StorageFormat {
   private static final Map<Class, StorageFormat> formats = new ConcurrentHashMap<>();

   public abstract void write(ParseResult data, Writer writer);

   public abstract ParseResult read(Reader reader) throws Exception;

   public ParseResult read(Reader reader, ParseResult parent) throws Exception {
      // Reads once, then keeps only the parsed data under the given parent.
      return new ParseResult(this.read(reader).data, parent);
   }

   public static StorageFormat forClass(Class type) {
      // A class without an accessible no-argument constructor throws IllegalArgumentException, and
      // nothing is cached for it.
      return formats.computeIfAbsent(type, c -> {
         try {
            return (StorageFormat) c.getDeclaredConstructor().newInstance();
         } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
         }
      });
   }
}
