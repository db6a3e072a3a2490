/*
 * Loads the mod's JSON settings at startup and, when a preload address is set, starts the pack
 * download before any server is joined. onInitialize calls loadConfig first, so serverConfigData
 * is filled before shouldPreloadPack reads it. ResourcePackPreloader.init must run before
 * downloadResourcePack, because it creates the HTTP client and the target directory.
 * serverConfigData is static state that the client initializer, the mixins and the repository
 * source read.
 */
package net.fentevo.serverlink;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import net.fabricmc.api.ModInitializer;
import net.fentevo.serverlink.model.ServerConfigData;
import net.fentevo.serverlink.resourcepack.ResourcePackPreloader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerLink implements ModInitializer {
    public static final String MOD_ID = "serverlink";
    public static final String MOD_VERSION = "1.0.3";

    public static final Logger LOGGER = LogManager.getLogger("ServerLink");
    public static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public static ServerConfigData serverConfigData;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing ServerLink v" + MOD_VERSION);
        loadConfig();
        if (shouldPreloadPack()) {
            ResourcePackPreloader.init(serverConfigData.getServerPackPreloadAddress());
            ResourcePackPreloader.downloadResourcePack();
        }
    }

    public void loadConfig() {
        Path configFile = Paths.get("config/serverlink/config.json");
        if (!Files.exists(configFile)) {
            // On first run the bundled default is copied out and the method returns without
            // parsing it, so serverConfigData stays null for this launch. Neither preloading nor
            // auto-join happens until the next start.
            exportConfigResource(configFile);
            return;
        }
        try (JsonReader reader = GSON.newJsonReader(Files.newBufferedReader(configFile, StandardCharsets.UTF_8))) {
            serverConfigData = GSON.fromJson(reader, ServerConfigData.class);
        } catch (IOException e) {
            // A read failure is only logged and leaves serverConfigData null, which turns off
            // preloading and auto-join.
            LOGGER.error("Failed to read config file!", e);
        }
    }

    private void exportConfigResource(Path configFile) {
        try (InputStream in = this.getClass().getResourceAsStream("/assets/serverlink/config.json")) {
            Files.createDirectories(configFile.getParent());
            // Files.copy fails if the target already exists, but this is only reached after
            // loadConfig found it missing. Any failure is rethrown unchecked and aborts
            // initialization.
            Files.copy(in, configFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean shouldPreloadPack() {
        // The getter maps a missing address to an empty string, so a null address and a
        // whitespace-only address both count as off.
        return serverConfigData != null && !serverConfigData.getServerPackPreloadAddress().isBlank();
    }
}
