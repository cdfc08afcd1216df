/*
 * Loads a ConfigSection for a plugin from a file; ModulePlugin.loadConfig goes through the loader
 * it has stored.
 */
package welsara;

import java.io.File;

public interface FileLoader {
   ConfigSection load(PlatformPlugin plugin, File file);
}
