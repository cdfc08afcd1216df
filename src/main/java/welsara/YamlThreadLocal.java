package welsara;

import org.yaml.snakeyaml.Yaml;

/**
 * One SnakeYAML instance per thread, since Yaml is not thread-safe.
 */
final class YamlThreadLocal extends ThreadLocal<Yaml> {
   /**
    * owner is not used. Each thread builds its Yaml on its first get().
    */
   YamlThreadLocal(YamlStorage owner) {
   }

   @Override
   protected Yaml initialValue() {
      return new Yaml();
   }
}
