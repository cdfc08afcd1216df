package welsara;

import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlStorage extends Source {
   private final ThreadLocal yamlHolder = new YamlThreadLocal(this);

   @Override
   public void write(DataNode configRoot, Writer writer) {
      ((Yaml) this.yamlHolder.get()).dump(configRoot.values, writer);
   }

   @Override
   public DataNode read(Reader reader) {
      return this.read(reader, null);
   }

   @Override
   public DataNode read(Reader reader, DataNode defaults) {
      Map loaded = (Map) ((Yaml) this.yamlHolder.get()).loadAs(reader, LinkedHashMap.class);
      return new DataNode(loaded != null ? loaded : new LinkedHashMap(), defaults);
   }
}
