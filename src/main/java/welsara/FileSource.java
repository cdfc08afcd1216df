/*
 * Storage format bound to one file and one class. Writing goes to JsonFormat only when the file
 * name ends with the second table string, and writes nothing otherwise. Reading builds an instance
 * of the target class from the Reader, uses it as a Supplier, and wraps the Map it supplies in a
 * ParseResult.
 */
package welsara;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.function.Supplier;

import kotlin.jvm.internal.Intrinsics;

public final class FileSource extends StorageFormat {
   final File file;
   final Class targetClass;
   private static String[] strings;

   static {
      initStrings();
   }

   FileSource(File file, Class targetClass) {
      super();
      this.file = file;
      this.targetClass = targetClass;
   }

   @Override
   public void write(ParseResult parseResult, Writer writer) {
      if (StringUtils.endsWith(this.file.getName(), strings[1], false, 2, null)) {
         StorageFormat.forClass(JsonFormat.class).write(parseResult, writer);
      }
   }

   @Override
   public ParseResult read(Reader reader) throws IllegalAccessException, InstantiationException, InvocationTargetException {
      // Only the first public constructor is used, and it must take a single Reader; otherwise
      // newInstance throws IllegalArgumentException.
      Constructor constructor = this.targetClass.getConstructors()[0];
      Object instance = constructor.newInstance(reader);
      Intrinsics.checkNotNullParameter(instance, strings[2]);
      // The instance must implement Supplier and return a Map, or the casts throw
      // ClassCastException.
      Supplier adapter = (Supplier) instance;
      Map map = (Map) adapter.get();
      return new ParseResult(map, null);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 2136685336),
              StringDecoder.decode("", 1252020457), StringDecoder.decode("", -242931086)};
   }
}
