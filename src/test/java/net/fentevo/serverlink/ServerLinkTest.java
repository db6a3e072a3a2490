/*
 * Checks start-up handling of the config: a missing config.json is created with auto_join false
 * and leaves serverConfigData null, while a present one is read into it. It also pins how
 * ServerConfigData maps the pack mode to a pack policy and the preload id string to a UUID.
 */
package net.fentevo.serverlink;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.UUID;

import net.fentevo.serverlink.model.ServerConfigData;
import net.minecraft.class_642;

import org.junit.jupiter.api.Test;

class ServerLinkTest {
    @Test
    void configAtStartIsWrittenWhenMissingAndReadWhenPresent() throws Exception {
        Files.deleteIfExists(TestGame.CONFIG);
        new ServerLink().onInitialize();
        assertNull(ServerLink.serverConfigData);
        assertTrue(Files.readString(TestGame.CONFIG).contains("\"auto_join\": false"));

        TestGame.writeConfig("Test Server", "", true);
        new ServerLink().onInitialize();
        assertEquals("Test Server", ServerLink.serverConfigData.getServerName());
        assertTrue(ServerLink.serverConfigData.getAutoJoin());
        // The config was written with an empty preload address, so nothing is preloaded.
        assertFalse(ServerLink.shouldPreloadPack());
    }

    @Test
    void packStatusFollowsPackMode() {
        assertEquals(class_642.class_643.field_3768, config("enabled", null).getPackStatus());
        assertEquals(class_642.class_643.field_3767, config("prompt", null).getPackStatus());
        // Case matters: "Enabled" does not match "enabled" and gives field_3764.
        assertEquals(class_642.class_643.field_3764, config("Enabled", null).getPackStatus());
    }

    @Test
    void preloadIdIsNullWhenBlank() {
        assertNull(config("enabled", " ").getServerPackPreloadId());
        assertEquals(TestGame.PACK_ID, config("enabled", TestGame.PACK_ID.toString()).getServerPackPreloadId());
    }

    /**
     * Arguments are name, address, pack mode, preload address, preload id and auto join; the
     * preload address stays empty.
     */
    private static ServerConfigData config(String packMode, String preloadId) {
        return new ServerConfigData("Server", "localhost", packMode, "", preloadId, false);
    }
}
