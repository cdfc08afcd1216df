// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.plugin.meta;

/** One entry of a plug-in's dependencies. */
public final class PluginDependency {
    private final String id;

    public PluginDependency(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
