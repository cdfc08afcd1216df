// Stand-in for the Fabric loader's server entrypoint interface (not served): the loader builds the class named under
// "entrypoints"/"server" in fabric.mod.json and calls onInitializeServer() once.
package net.fabricmc.api;

@FunctionalInterface
public interface DedicatedServerModInitializer {
    void onInitializeServer();
}
