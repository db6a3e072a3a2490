/*
 * Checks the mixin's answer to a server's resource pack push. While the preloaded pack is still
 * downloading, a push with its UUID is left to the game. Once the pack is downloaded, the same
 * push is cancelled and answered with one status packet. Pushes for another UUID, or with no
 * preload address, are not cancelled and send nothing.
 */
package net.fentevo.serverlink.mixin;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import net.fentevo.serverlink.ServerLink;
import net.fentevo.serverlink.TestGame;
import net.fentevo.serverlink.model.ServerConfigData;
import net.fentevo.serverlink.resourcepack.ResourcePackPreloader;
import net.minecraft.class_2535;
import net.minecraft.class_2720;
import net.minecraft.class_2856;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class MixinClientCommonPacketListenerImplTest {
    private final class_2535 connection = new class_2535();

    @Test
    void pushOfThePreloadedPackIsAnsweredAndCancelledOnceItIsDownloaded() throws Exception {
        // Holds back the pack server's reply until the first push has been checked, so the
        // download cannot finish before it.
        CountDownLatch reply = new CountDownLatch(1);
        HttpHandler pack = TestGame.respond(200, TestGame.zipWith("pack.mcmeta"));
        TestGame.writeConfig("Server", TestGame.serve(exchange -> {
            try {
                reply.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            pack.handle(exchange);
        }) + "/pack.zip", false);
        new ServerLink().onInitialize();
        assertFalse(push(TestGame.PACK_ID).isCancelled());
        reply.countDown();
        ResourcePackPreloader.getDownload().get();
        assertTrue(push(TestGame.PACK_ID).isCancelled());
        // Only the second push sent a packet: the pack's UUID with status field_13017.
        assertEquals(List.of(new class_2856(TestGame.PACK_ID, class_2856.class_2857.field_13017)), connection.sent);
    }

    @Test
    void otherPushesAreLeftToTheGame() throws Exception {
        // Set directly without onInitialize; a UUID other than PACK_ID must be left to the game.
        ServerLink.serverConfigData = config("http://127.0.0.1:8080/pack.zip");
        assertFalse(push(UUID.randomUUID()).isCancelled());
        ServerLink.serverConfigData = config("");
        assertFalse(push(TestGame.PACK_ID).isCancelled());
        assertEquals(List.of(), connection.sent);
    }

    private static ServerConfigData config(String preloadAddress) {
        return new ServerConfigData("Server", "localhost", "enabled", preloadAddress, TestGame.PACK_ID.toString(), false);
    }

    /** Calls the injection as the woven packet handler would, right after it reads the pack's UUID. */
    private CallbackInfo push(UUID id) throws Exception {
        MixinClientCommonPacketListenerImpl listener = new MixinClientCommonPacketListenerImpl();
        listener.field_45589 = connection;
        // The true argument makes the callback cancellable, which the injection needs in order to
        // cancel the push.
        CallbackInfo ci = new CallbackInfo("method_52784", true);
        // Looked up by name and by its packet, callback and UUID parameter types, then made
        // accessible before invoking.
        Method injection = MixinClientCommonPacketListenerImpl.class.getDeclaredMethod("serverLink$onResourcePackPush", class_2720.class, CallbackInfo.class, UUID.class);
        injection.setAccessible(true);
        injection.invoke(listener, new class_2720(id), ci, id);
        return ci;
    }
}
