// Stand-in for Minecraft's shared constants: the game version this stand-in plays.
package net.minecraft;

public class class_155 {
    private static final class_155 VERSION = new class_155();

    public static class_155 method_16673() {
        return VERSION;
    }

    public String method_48019() {
        return "1.21.1";
    }

    public String method_48018() {
        return "1.21.1";
    }

    public int method_48017(class_3264 type) {
        return 34;
    }
}
