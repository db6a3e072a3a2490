/*
 * Checks the preload download. A 404 makes the download future fail and leaves isDownloaded false.
 * A 200 saves the exact bytes under server-resource-packs in the game directory, named by the
 * SHA-1 hex of the full address in UTF-8. It also checks the request headers: the session's player
 * name and UUID, some game version, and the mod's version.
 */
package net.fentevo.serverlink.resourcepack;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.Headers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.concurrent.ExecutionException;

import net.fentevo.serverlink.ServerLink;
import net.fentevo.serverlink.TestGame;

import org.junit.jupiter.api.Test;

class ResourcePackPreloaderTest {
    @Test
    void preloadDownloadsThePackUnderTheAddressDigest() throws Exception {
        byte[] pack = TestGame.zipWith("pack.mcmeta");
        // A one-element array lets the handler lambda hand the last request's headers back to the
        // test thread.
        Headers[] request = new Headers[1];
        String root = TestGame.serve(exchange -> {
            request[0] = exchange.getRequestHeaders();
            TestGame.respond(exchange.getRequestURI().getPath().equals("/pack.zip") ? 200 : 404, pack).handle(exchange);
        });

        TestGame.writeConfig("Server", root + "/missing.zip", false);
        new ServerLink().onInitialize();
        // A failed download shows up as an ExecutionException from get().
        assertThrows(ExecutionException.class, () -> ResourcePackPreloader.getDownload().get());
        assertFalse(ResourcePackPreloader.isDownloaded());

        String address = root + "/pack.zip";
        TestGame.writeConfig("Server", address, false);
        new ServerLink().onInitialize();
        File file = ResourcePackPreloader.getDownload().get();
        String digest = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(address.getBytes(StandardCharsets.UTF_8)));
        assertEquals(new File(TestGame.CLIENT.field_1697, "server-resource-packs/" + digest), file);
        assertArrayEquals(pack, Files.readAllBytes(file.toPath()));
        assertTrue(ResourcePackPreloader.isDownloaded());
        assertEquals("Tester", request[0].getFirst("X-Minecraft-Username"));
        assertEquals(TestGame.PLAYER_ID.toString(), request[0].getFirst("X-Minecraft-UUID"));
        assertNotNull(request[0].getFirst("X-Minecraft-Version"));
        assertEquals(ServerLink.MOD_VERSION, request[0].getFirst("X-ServerLink"));
    }
}
