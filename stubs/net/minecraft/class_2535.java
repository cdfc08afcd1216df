// Stand-in for the game's network connection class (intermediary name class_2535), which is not served.
package net.minecraft;

public class class_2535 {
}
