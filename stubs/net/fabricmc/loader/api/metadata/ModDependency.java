// Stand-in for the Fabric loader's ModDependency (not served): one entry of depends/recommends/suggests/conflicts/breaks.
package net.fabricmc.loader.api.metadata;

public final class ModDependency {
    private final String modId;

    public ModDependency(String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
