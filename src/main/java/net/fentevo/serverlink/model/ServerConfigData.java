/*
 * Holds the settings Gson reads from the config JSON, with field names matching the JSON keys
 * exactly. The getters turn the raw strings into usable values. The pack mode becomes a
 * server-list status, the preload address becomes a non-null string, and the preload id becomes a
 * UUID or null.
 */
package net.fentevo.serverlink.model;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_642;

public class ServerConfigData {
    private String server_name, server_address, server_pack_mode, server_pack_preload_address, server_pack_preload_uuid;
    private boolean auto_join;

    public ServerConfigData(String server_name, String server_address, String server_pack_mode, String server_pack_preload_address, String server_pack_preload_uuid, boolean auto_join) {
        this.server_name = server_name;
        this.server_address = server_address;
        this.server_pack_mode = server_pack_mode;
        this.server_pack_preload_address = server_pack_preload_address;
        this.server_pack_preload_uuid = server_pack_preload_uuid;
        this.auto_join = auto_join;
    }

    public String getServerName() {
        return server_name;
    }

    public String getServerAddress() {
        return server_address;
    }

    @Environment(EnvType.CLIENT)
    public class_642.class_643 getPackStatus() {
        return switch (server_pack_mode) {
            case "enabled" -> class_642.class_643.field_3768;
            // Only "enabled" and "prompt" match, case-sensitively. Any other value, such as
            // "disabled" or "Enabled", falls to the default.
            case "prompt" -> class_642.class_643.field_3767;
            default -> class_642.class_643.field_3764;
        };
    }

    public String getServerPackPreloadAddress() {
        return server_pack_preload_address == null ? "" : server_pack_preload_address;
    }

    public UUID getServerPackPreloadId() {
        // A blank or absent id gives null, which the packet mixin never matches. A malformed id
        // makes UUID.fromString throw IllegalArgumentException.
        return server_pack_preload_uuid == null || server_pack_preload_uuid.isBlank() ? null : UUID.fromString(server_pack_preload_uuid);
    }


    public boolean getAutoJoin() {
        return auto_join;
    }
}
