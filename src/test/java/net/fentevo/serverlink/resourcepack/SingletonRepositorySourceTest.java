/*
 * Checks that asking the client's repository source for packs while the preload is still running
 * waits for it and yields the finished pack. The server sleeps 300 ms before answering, so the
 * download is still pending when the list is asked for. Over six starts, each with its own address
 * through the run query, every call gives exactly one pack with id "server", never the instance
 * from the start before.
 */
package net.fentevo.serverlink.resourcepack;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.fentevo.serverlink.ServerLink;
import net.fentevo.serverlink.ServerLinkClient;
import net.fentevo.serverlink.TestGame;
import net.minecraft.class_3288;

import org.junit.jupiter.api.Test;

class SingletonRepositorySourceTest {
    @Test
    void packListWaitsForTheDownloadInProgress() throws Exception {
        byte[] pack = TestGame.zipWith("pack.mcmeta");
        String root = TestGame.serve(exchange -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            TestGame.respond(200, pack).handle(exchange);
        });
        class_3288 previous = null;
        // Each start offers a pack of its own; the race with the stage that sets it shows in some runs.
        for (int run = 0; run < 6; run++) {
            TestGame.writeConfig("Server", root + "/pack.zip?run=" + run, false);
            new ServerLink().onInitialize();
            new ServerLinkClient().onInitializeClient();
            assertFalse(ResourcePackPreloader.getDownload().isDone());

            List<class_3288> packs = new ArrayList<>();
            ServerLinkClient.repositorySource().method_14453(packs::add);
            assertEquals(1, packs.size());
            assertEquals("server", packs.get(0).method_14463());
            assertNotSame(previous, packs.get(0));
            previous = packs.get(0);
        }
    }
}
