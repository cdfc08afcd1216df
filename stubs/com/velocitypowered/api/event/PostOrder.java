// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.event;

/** The order listeners of one event are called in, FIRST first. */
public enum PostOrder {
    FIRST, EARLY, NORMAL, LATE, LAST
}
