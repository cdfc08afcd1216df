// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.plugin.meta;

/** One entry of a plug-in's dependencies. */
public final class PluginDependency {
    private final String id;
    private final boolean optional;

    public PluginDependency(String id, boolean optional) {
        this.id = id;
        this.optional = optional;
    }

    public String getId() {
        return id;
    }

    public boolean isOptional() {
        return optional;
    }
}
