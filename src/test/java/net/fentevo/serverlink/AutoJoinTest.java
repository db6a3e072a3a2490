/*
 * Drives the client's auto-join with the title screen open, firing END_CLIENT_TICK by hand.
 * Starting with no servers.txt, an auto_join start makes no join within 40 ticks, joins once by
 * tick 50, and saves the server as one line with policy field_3768. A second start joins again
 * under the saved name First without adding a line. A start with auto_join off adds no join.
 */
package net.fentevo.serverlink;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_412;
import net.minecraft.class_437;

import org.junit.jupiter.api.Test;

class AutoJoinTest {
    /**
     * Relative, so it is the servers.txt in the working directory, which is also the test client's
     * game directory.
     */
    private static final Path SERVERS = Path.of("servers.txt");

    @Test
    void titleScreenJoinsOnceAfterTheDelayWithOneSavedEntry() throws Exception {
        Files.deleteIfExists(SERVERS);
        TestGame.CLIENT.field_1755 = new class_437();
        start("First", true);
        tick(40);
        assertEquals(List.of(), class_412.joins);
        tick(10);
        assertEquals(List.of("play.example.net:25570 as First"), class_412.joins);
        assertEquals(List.of("First\tplay.example.net:25570\tfield_3768"), Files.readAllLines(SERVERS));

        start("Second", true);
        tick(41);
        assertEquals(List.of("play.example.net:25570 as First", "play.example.net:25570 as First"), class_412.joins);
        assertEquals(1, Files.readAllLines(SERVERS).size());

        start("Third", false);
        tick(50);
        assertEquals(2, class_412.joins.size());
    }

    private static void start(String name, boolean autoJoin) throws Exception {
        TestGame.writeConfig(name, "", autoJoin);
        new ServerLink().onInitialize();
        new ServerLinkClient().onInitializeClient();
    }

    private static void tick(int ticks) {
        for (int tick = 0; tick < ticks; tick++) ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(TestGame.CLIENT);
    }
}
