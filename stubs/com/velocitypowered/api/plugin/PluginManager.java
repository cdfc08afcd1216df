// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.plugin;

import java.util.Collection;
import java.util.Optional;

/** The loaded plug-ins, by id. */
public interface PluginManager {
    Optional<PluginContainer> getPlugin(String id);

    Collection<PluginContainer> getPlugins();

    Optional<PluginContainer> fromInstance(Object instance);
}
