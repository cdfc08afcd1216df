// Stand-in for authlib's GameProfile (not served): a player's profile as the game server hands it to the mod.
package com.mojang.authlib;

public class GameProfile {
}
