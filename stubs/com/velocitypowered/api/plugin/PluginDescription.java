// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.plugin;

import com.velocitypowered.api.plugin.meta.PluginDependency;

import java.util.Collection;
import java.util.Optional;

/** What velocity-plugin.json says about a plug-in. */
public interface PluginDescription {
    String getId();

    Optional<String> getName();

    Optional<String> getVersion();

    Collection<PluginDependency> getDependencies();
}
