// Stand-in for the game's server login network handler (intermediary name class_3248), which is not served.
package net.minecraft;

public class class_3248 {
}
