/*
 * Implements FileLoader by reading a file into a ConfigSection: the file and the stored Class are
 * wrapped in a FileSource, and a FormatConfig built from the holder's options opens the file.
 */
package welsara;

import java.io.File;

public final class FileLoaderFactory implements FileLoader {
    final ConfigHolder factory;
    final Class type;

    FileLoaderFactory(ConfigHolder config, Class type) {
        this.factory = config;
        this.type = type;
    }

    @Override
    public ConfigSection load(PlatformPlugin plugin, File file) {
        FileSource source = new FileSource(file, this.type);
        return new FormatConfig(this.factory.options, source).openFile(file);
    }
}
