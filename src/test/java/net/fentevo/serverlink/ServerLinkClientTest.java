/*
 * Checks that the client's repository source offers one pack, with id "server", when the
 * downloaded file holds pack.mcmeta, and no pack when the zip holds only readme.txt.
 */
package net.fentevo.serverlink;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.fentevo.serverlink.resourcepack.ResourcePackPreloader;

import org.junit.jupiter.api.Test;

class ServerLinkClientTest {
    @Test
    void downloadedZipBecomesThePackServerAndOtherFilesGiveNone() throws Exception {
        // Serves a zip that holds one file, named by the path.
        String root = TestGame.serve(exchange -> TestGame.respond(200,
                TestGame.zipWith(exchange.getRequestURI().getPath().substring(1))).handle(exchange));

        assertEquals(List.of(), packsAfterDownload(root + "/readme.txt"));
        assertEquals(List.of("server"), packsAfterDownload(root + "/pack.mcmeta"));
    }

    private static List<String> packsAfterDownload(String address) throws Exception {
        TestGame.writeConfig("Server", address, false);
        new ServerLink().onInitialize();
        new ServerLinkClient().onInitializeClient();
        // Blocks until the preload finishes, so the pack list is built from the complete file.
        ResourcePackPreloader.getDownload().get();
        List<String> packs = new ArrayList<>();
        // method_14453 passes each offered pack to the consumer, which keeps its id.
        ServerLinkClient.repositorySource().method_14453(pack -> packs.add(pack.method_14463()));
        return packs;
    }
}
