/*
 * A SnakeYAML Representer built from the given dump options that adds nothing of its own.
 */
package welsara;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.representer.Representer;

final class BlockRepresenter extends Representer {
   BlockRepresenter(DumperOptions options) {
      super(options);
   }
}
