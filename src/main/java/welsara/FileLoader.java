package welsara;

import java.io.File;

/**
 * Reads a settings file into a configuration section.
 */
public interface FileLoader {
   ConfigSection load(Plugin2 plugin, File file);
}
