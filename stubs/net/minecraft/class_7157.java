// Stand-in for the game's CommandRegistryAccess (intermediary class_7157, not served); passed to command
// registration callbacks, nothing is called on it.
package net.minecraft;

public interface class_7157 {
}
