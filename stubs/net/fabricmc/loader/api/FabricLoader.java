// Stand-in for the Fabric loader's FabricLoader (not served): the config directory and the loaded mods.
// The runner (standin.FabricRunner) builds it from the fabric.mod.json files on the class path.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path configDir;
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    /** Used by the runner: the new loader becomes the instance. */
    public FabricLoader(Path configDir, Collection<ModContainer> mods) {
        this.configDir = configDir;
        for (ModContainer mod : mods) {
            this.mods.put(mod.getMetadata().getId(), mod);
        }
        instance = this;
    }

    /**
     * Null until the runner builds one; real Fabric never returns null.
     */
    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getConfigDir() {
        return configDir;
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public Collection<ModContainer> getAllMods() {
        return Collections.unmodifiableCollection(mods.values());
    }
}
