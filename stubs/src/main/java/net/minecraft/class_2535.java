// Stand-in for Minecraft's connection to the server; the game server is not rebuilt, so sent packets are kept.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_2535 {
    public final List<Object> sent = new CopyOnWriteArrayList<>();

    public void method_10743(Object packet) {
        sent.add(packet);
    }
}
