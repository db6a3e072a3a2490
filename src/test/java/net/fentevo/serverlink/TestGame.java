/*
 * Tests call writeConfig and then start ServerLink so it reads that file. serve, respond and
 * zipWith give them a local pack host that answers with a chosen status and bytes. Only the server
 * name, preload address and auto_join vary; the address, pack mode and pack UUID are fixed.
 */
package net.fentevo.serverlink;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.class_310;

/** The game directory the tests run in (the working directory), its client, made before any test starts the mod, its config and a local pack server. */
public class TestGame {
    public static final UUID PLAYER_ID = UUID.fromString("00000000-0000-0000-0000-00000000abcd");
    public static final UUID PACK_ID = UUID.fromString("11111111-2222-3333-4444-555555555555");
    /**
     * The stub client records itself as the running instance, so method_1551 returns this one; new
     * File("").getAbsoluteFile() is the working directory.
     */
    public static final class_310 CLIENT = new class_310(new File("").getAbsoluteFile(), "Tester", PLAYER_ID);
    public static final Path CONFIG = Path.of("config/serverlink/config.json");

    public static void writeConfig(String name, String preloadAddress, boolean autoJoin) throws IOException {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, ServerLink.GSON.toJson(Map.of("server_name", name, "server_address", "play.example.net:25570",
                "server_pack_mode", "enabled", "server_pack_preload_address", preloadAddress,
                "server_pack_preload_uuid", PACK_ID.toString(), "auto_join", autoJoin)));
    }

    /** Serves on 127.0.0.1 and returns the address of its root. */
    public static String serve(HttpHandler handler) throws IOException {
        // Port 0 lets the system choose a free port, read back below; backlog 0 means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static HttpHandler respond(int status, byte[] body) {
        return exchange -> {
            // HttpServer reads a length of 0 as chunked, so an empty body is sent chunked and any
            // other body with a fixed length.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        };
    }

    public static byte[] zipWith(String entry) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(entry));
            // Whatever the entry name, it holds pack metadata with pack_format 34, the format the
            // stub game reports.
            zip.write("{\"pack\":{\"pack_format\":34,\"description\":\"test\"}}".getBytes());
        }
        return bytes.toByteArray();
    }
}
