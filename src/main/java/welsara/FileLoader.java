package welsara;

import java.io.File;

public interface FileLoader {
   ConfigSection load(Plugin2 plugin, File file);
}
