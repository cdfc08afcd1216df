// Stand-in for the Fabric loader's ModMetadata (not served): id, name, version and dependencies of a mod.
package net.fabricmc.loader.api.metadata;

import java.util.Collection;
import java.util.List;

import net.fabricmc.loader.api.Version;

public final class ModMetadata {
    private final String id;
    private final String name;
    private final Version version;
    private final List<ModDependency> dependencies;

    public ModMetadata(String id, String name, Version version, List<ModDependency> dependencies) {
        this.id = id;
        this.name = name;
        this.version = version;
        // List.copyOf throws NullPointerException on a null list or entry and keeps an immutable
        // copy.
        this.dependencies = List.copyOf(dependencies);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Version getVersion() {
        return version;
    }

    public Collection<ModDependency> getDependencies() {
        return dependencies;
    }
}
