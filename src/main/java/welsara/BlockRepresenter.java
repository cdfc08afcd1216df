package welsara;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.representer.Representer;

/**
 * The representer YamlMapSupplier hands SnakeYAML, built from its block-style options.
 */
final class BlockRepresenter extends Representer {
   BlockRepresenter(DumperOptions options) {
      super(options);
   }
}
