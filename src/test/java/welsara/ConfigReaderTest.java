package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigReaderTest {
    @Test
    void readsYamlThroughTheDefaultLoader(@TempDir Path dir) throws Exception {
        File file = dir.resolve("settings.yml").toFile();
        Files.writeString(file.toPath(), "name: main\nenabled: true\nport: 3306\ndatabase:\n  host: localhost\nservers:\n- lobby\n- survival\n");

        ConfigSection config = new ConfigReader(null).read(file);

        assertNull(config.getError());
        assertEquals("main", config.getString("name"));
        assertTrue(config.getBooleanOrDefault("enabled", false));
        assertEquals(3306, config.getIntOrDefault("port", 0));
        assertEquals("localhost", config.getString("database.host"));
        assertEquals(Arrays.asList("lobby", "survival"), config.getStringList("servers"));
        assertEquals("none", config.getStringOrDefault("database.user", "none"));
        assertEquals(7, config.getIntOrDefault("missing", 7));
        assertFalse(config.isSet("missing"));
    }
}
