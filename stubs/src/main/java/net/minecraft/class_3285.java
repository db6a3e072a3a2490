// Stand-in for Minecraft's repository source: it offers packs to the pack list.
package net.minecraft;

import java.util.function.Consumer;

public interface class_3285 {
    void method_14453(Consumer<class_3288> packs);
}
