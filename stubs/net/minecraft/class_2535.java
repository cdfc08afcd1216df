// Stand-in for the game's network connection class (intermediary class_2535, not served): the remote address.
package net.minecraft;

import java.net.SocketAddress;

public class class_2535 {
    private final SocketAddress address;

    public class_2535(SocketAddress address) {
        this.address = address;
    }

    /** [getAddress] */
    public SocketAddress method_10755() {
        return address;
    }
}
