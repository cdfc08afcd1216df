// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.plugin;

import java.util.Optional;

/** A loaded plug-in: its description and its main-class instance. */
public interface PluginContainer {
    PluginDescription getDescription();

    Optional<?> getInstance();
}
