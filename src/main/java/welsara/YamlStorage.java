/*
 * Stores configuration as YAML through SnakeYAML, which is not thread-safe, so each thread gets
 * its own Yaml from a ThreadLocal. Reading loads into a LinkedHashMap, keeping key order, and
 * wraps it with optional defaults.
 */
package welsara;

import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlStorage extends StorageFormat {
   /**
    * Supplies each thread's own Yaml instance.
    */
   private final ThreadLocal yamlHolder = new YamlThreadLocal(this);

   @Override
   public void write(ParseResult configRoot, Writer writer) {
      ((Yaml) this.yamlHolder.get()).dump(configRoot.data, writer);
   }

   @Override
   public ParseResult read(Reader reader) {
      // Reads with no defaults.
      return this.read(reader, null);
   }

   @Override
   public ParseResult read(Reader reader, ParseResult defaults) {
      Map loaded = (Map) ((Yaml) this.yamlHolder.get()).loadAs(reader, LinkedHashMap.class);
      // An empty document loads as null, which becomes an empty map here.
      return new ParseResult(loaded != null ? loaded : new LinkedHashMap(), defaults);
   }
}
