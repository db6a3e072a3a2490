// Stand-in for Minecraft's connect screen: joining a game server is not rebuilt, the join is printed and kept.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_412 {
    public static final List<String> joins = new CopyOnWriteArrayList<>();

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 server, boolean quickPlay, Object cookies) {
        String join = address.host() + ":" + address.port() + " as " + server.name;
        System.out.println("Joining " + join);
        joins.add(join);
    }
}
