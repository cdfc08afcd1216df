// Stand-in for the game's CustomPayload (intermediary class_8710, not served): a payload sent to a player.
// The stand-in of ServerPlayNetworking prints the payload's toString().
package net.minecraft;

public interface class_8710 {
}
