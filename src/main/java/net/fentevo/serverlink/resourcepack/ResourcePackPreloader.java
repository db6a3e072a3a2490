/*
 * Downloads the server pack over HTTP at startup so it is ready before joining. init stores the
 * address, creates the target directory and builds the client. downloadResourcePack must follow
 * it, since it uses all three, and it keeps its future in download, which getDownload exposes and
 * isDownloaded checks. The body is streamed to a temporary file and then renamed to the SHA-1
 * digest of the address, so one address always maps to one file name. resourcePack is written on a
 * common-pool thread and read from other threads.
 */
package net.fentevo.serverlink.resourcepack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ForkJoinPool;

import net.fentevo.serverlink.ServerLink;
import net.fentevo.serverlink.util.SHA1DigestUtil;
import net.minecraft.class_155;
import net.minecraft.class_310;
import net.minecraft.class_3264;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResourcePackPreloader {
    private static final Logger LOGGER = LogManager.getLogger();
    private static String packAddress;
    private static File packDirectory;
    private static HttpClient client;
    private static File resourcePack;
    private static CompletableFuture<File> download = null;

    public static void init(String address) {
        packAddress = address;

        packDirectory = new File(class_310.method_1551().field_1697, "server-resource-packs");
        // If creation fails, the later copy into this directory fails and the download future
        // completes exceptionally.
        if(!packDirectory.exists()) packDirectory.mkdirs();

        client = HttpClient.newBuilder()
                .connectTimeout(Duration.ofSeconds(20))
                .build();
    }

    public static boolean isDownloaded() {
        // isDone is also true for a failed future, so the resourcePack and exists checks are what
        // confirm that a file was actually saved.
        return download != null && download.isDone() && resourcePack != null && resourcePack.exists();
    }

    public static CompletableFuture<File> getDownload() {
        return download;
    }

    public static CompletableFuture<File> downloadResourcePack() {
        return download = client.sendAsync(createRequest(), HttpResponse.BodyHandlers.ofInputStream())
                .thenApplyAsync(response -> {
                    // Any status other than 200, including other 2xx codes, closes the body and
                    // fails the future, so resourcePack stays null.
                    if (response.statusCode() != 200) {
                        try {
                            response.body().close();
                        } catch (IOException ignored) {
                        }
                        throw new RuntimeException("Server returned HTTP response code: " + response.statusCode());
                    }

                    File temporary = new File(packDirectory, "temp_resource.zip");

                    try (InputStream body = response.body()) {
                        Files.copy(body, temporary.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new RuntimeException("Failed to save file to " + temporary, e);
                    }


                    // The name depends only on the address, so a changed pack at the same URL
                    // replaces the previous copy rather than adding another file.
                    File file = new File(packDirectory, SHA1DigestUtil.digestFrom(packAddress.getBytes(StandardCharsets.UTF_8)));

                    if (file.exists())
                        file.delete();

                    temporary.renameTo(file);

                    resourcePack = file;
                    // The file is removed when the JVM exits normally, so each launch downloads
                    // the pack again.
                    resourcePack.deleteOnExit();
                    return resourcePack;
                }, ForkJoinPool.commonPool());
    }

    private static HttpRequest createRequest() {
        LOGGER.info("Starting to pre-load resource pack..");
        // Sends the player's name and id, game version data and the mod version as headers. The
        // 20-second timeout here covers waiting for the response and is separate from the connect
        // timeout set in init.
        return HttpRequest.newBuilder()
                .uri(URI.create(packAddress))
                .timeout(Duration.ofSeconds(20))
                .header("X-Minecraft-Username", class_310.method_1551().method_1548().method_1676())
                .header("X-Minecraft-UUID", String.valueOf(class_310.method_1551().method_1548().method_44717()))
                .header("X-Minecraft-Version", class_155.method_16673().method_48019())
                .header("X-Minecraft-Version-ID", class_155.method_16673().method_48018())
                .header("X-Minecraft-Pack-Format", String.valueOf(class_155.method_16673().method_48017(class_3264.field_14188)))
                .header("X-ServerLink", ServerLink.MOD_VERSION)
                .header("User-Agent", "Minecraft Java/" + class_155.method_16673().method_48019())
                .GET()
                .build();
    }
}
