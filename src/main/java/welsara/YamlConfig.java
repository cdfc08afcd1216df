/*
 * A ConfigSection backed by a Bukkit YamlConfiguration: openFile makes sure the file and its
 * folders exist and loads it through openStream, flush writes the contents back to the same file
 * through attachFile, and reset reloads it. Load and save failures are stored with setError
 * instead of being thrown, and each operation clears the previous error first. The getters,
 * setSection and finish use the config object that openStream creates, so an open method must run
 * before them.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Platform(0)
public class YamlConfig extends ConfigSection {
    private FileConfiguration config;
    private static String[] messages;

    @Override
    @NotNull
    public ConfigSection openFile(@NotNull File file) {
        try {
            this.setError(null);
            this.setFile(file);
            File parent = file.getParentFile();
            // getParentFile is null for a bare file name, in which case no folder is created.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException(messages[0] + parent.getAbsolutePath());
            }
            // A missing file is created empty before loading; failures here reach the outer catch
            // and are rethrown unchanged via sneakyThrow.
            if (!file.exists() && !file.createNewFile()) {
                throw new IOException(messages[1] + file.getAbsolutePath());
            }
            try {
                this.openStream(new FileInputStream(file));
            } catch (Exception e2) {
                // openStream already records its own errors, so this mostly catches a failure
                // opening the FileInputStream; FileNotFoundException is dropped without recording.
                if (!(e2 instanceof FileNotFoundException)) {
                    this.setError(e2);
                }
            }
            return this;
        } catch (Throwable e2) {
            throw sneakyThrow(e2);
        }
    }

    @Override
    @NotNull
    public ConfigSection openStream(@NotNull InputStream in) {
        this.setError(null);
        try {
            // A new YamlConfiguration replaces the old one before loading, so earlier values are
            // discarded even when this load fails.
            this.config = new YamlConfiguration();
            this.loadFromReader(new InputStreamReader(in, Charsets.UTF_8));
        } catch (Exception e2) {
            this.setError(e2);
        }
        return this;
    }

    @Override
    @NotNull
    public ConfigSection reset() {
        return this.openFile(this.getFile());
    }

    @Override
    @NotNull
    public ConfigSection flush() {
        return this.attachFile(this.getFile());
    }
    static {
        String[] stringArray = new String[3];
        YamlConfig.initStrings(stringArray);
        messages = stringArray;
    }

    @Override
    @NotNull
    public ConfigSection attachFile(@NotNull File file) {
        this.setError(null);
        try {
            // Serializes the whole configuration and writes it to the given file; getFile is left
            // unchanged.
            this.writeWithHeader(file, this.config.saveToString());
        } catch (Exception e2) {
            this.setError(e2);
        }
        return this;
    }

    @Override
    @NotNull
    public Collection getKeys(boolean deep) {
        Set<String> set = this.config.getKeys(deep);
        return (Collection)set;
    }

    @Override
    @NotNull
    public ConfigSection setSection(@NotNull String key, @Nullable Object value) {
        this.config.set(key, value);
        return this;
    }

    @Override
    @NotNull
    public ConfigSection finish() {
        try {
            // The error is cleared only after this load succeeds; a failure propagates undeclared.
            this.config.loadFromString(messages[2]);
            this.setError(null);
            return this;
        } catch (Throwable e2) {
            throw sneakyThrow(e2);
        }
    }

    private final void loadFromReader(Reader reader) {
        try {
            StringBuilder builder = new StringBuilder();
            // Reuses a BufferedReader if given one; try-with-resources closes it and so the
            // underlying stream.
            try (BufferedReader br = reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader)) {
                String line;
                while ((line = br.readLine()) != null) {
                    // Each line gets a '\n', so CRLF input becomes LF and non-empty text always
                    // ends with a newline.
                    builder.append(line);
                    builder.append('\n');
                }
            }
            this.config.loadFromString(builder.toString());
        } catch (Throwable throwable) {
            // Rethrows the original throwable, checked or not, so openStream's catch of Exception
            // can record it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @Nullable
    public Object getObject(@NotNull String key) {
        return this.config.get(key);
    }

    @Override
    @NotNull
    public Object getOrDefault(@NotNull String key, @NotNull Object fallback) {
        return this.config.get(key, fallback);
    }

    @Override
    public boolean getBoolean(@NotNull String key) {
        // Bukkit returns false, 0 or null from these getters for a missing key unless a fallback
        // is supplied.
        return this.config.getBoolean(key);
    }

    @Override
    public boolean getBooleanOrDefault(@NotNull String key, boolean fallback) {
        return this.config.getBoolean(key, fallback);
    }

    @Override
    public double getDouble(@NotNull String key) {
        return this.config.getDouble(key);
    }

    @Override
    public int getIntOrDefault(@NotNull String key, int fallback) {
        return this.config.getInt(key, fallback);
    }

    @Override
    public long getLongOrDefault(@NotNull String key, long fallback) {
        return this.config.getLong(key, fallback);
    }

    @Override
    @Nullable
    public String getString(@NotNull String key) {
        return this.config.getString(key);
    }

    @Override
    @Nullable
    public String getStringOrDefault(@NotNull String key, @Nullable String fallback) {
        return this.config.getString(key, fallback);
    }

    @Override
    @NotNull
    public List getStringList(@NotNull String key) {
        return this.config.getStringList(key);
    }

    @Override
    public boolean isSet(@NotNull String key) {
        return this.config.isSet(key);
    }

    public YamlConfig(@NotNull PlatformPlugin plugin) {
        super(plugin);
    }

    private static void initStrings(String[] s) {
        s[0] = StringDecoder.decode("", -2013845249);
        s[1] = StringDecoder.decode("", 15468512);
        s[2] = StringDecoder.decode("", -418938353);
    }

    // Rethrows any throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable is thrown as is; callers
        // write throw sneakyThrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
