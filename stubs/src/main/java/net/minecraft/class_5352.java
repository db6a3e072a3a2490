// Stand-in for Minecraft's pack source.
package net.minecraft;

public interface class_5352 {
    class_5352 field_25350 = new class_5352() {
    };
}
