// Stand-in for the game's SharedConstants (intermediary class_155, not served): the game's protocol version.
package net.minecraft;

public final class class_155 {
    private class_155() {
    }

    /** [getProtocolVersion] 770 = Minecraft 1.21.5. */
    public static int method_31372() {
        return 770;
    }
}
