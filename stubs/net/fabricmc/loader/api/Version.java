// Stand-in for the Fabric loader's Version (not served): a mod version as written in fabric.mod.json.
package net.fabricmc.loader.api;

public final class Version {
    private final String text;

    public Version(String text) {
        this.text = text;
    }

    public String getFriendlyString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
