// Stand-in for Minecraft's client: the running instance, its game directory, world, screen and player.
package net.minecraft;

import java.io.File;
import java.util.UUID;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public Object field_1687;
    public class_437 field_1755;
    private final class_320 session;

    public class_310(File gameDirectory, String playerName, UUID playerId) {
        this.field_1697 = gameDirectory;
        this.session = new class_320(playerName, playerId);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_320 method_1548() {
        return session;
    }
}
