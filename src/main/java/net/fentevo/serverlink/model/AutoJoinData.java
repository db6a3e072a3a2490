/*
 * Holds one server entry's name, address, pack-mode string and auto-join flag, which are set by
 * the constructor and then only read. getPackStatus turns the pack-mode string into a
 * class_642.class_643 value.
 */
package net.fentevo.serverlink.model;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_642;

public class AutoJoinData {
    private String server_name;
    private String server_address;
    private String server_pack_mode;
    private boolean auto_join;

    /**
     * No argument is checked, so null strings are stored as given.
     */
    public AutoJoinData(String server_name, String server_address, String server_pack_mode, boolean auto_join) {
        this.server_name = server_name;
        this.server_address = server_address;
        this.server_pack_mode = server_pack_mode;
        this.auto_join = auto_join;
    }

    public String getServerName()
    {
        return this.server_name;
    }

    public String getServerAddress()
    {
        return this.server_address;
    }

    @Environment(EnvType.CLIENT)
    public class_642.class_643 getPackStatus()
    {
        // Unrecognised modes fall back to field_3764
        class_642.class_643 packStatus = class_642.class_643.field_3764;
        // Matching is exact and case-sensitive, so "Enabled" gets the fallback. A null mode makes
        // this switch throw NullPointerException.
        switch(this.server_pack_mode)
        {
            case "enabled":
                packStatus = class_642.class_643.field_3768;
                break;
            case "prompt":
                packStatus = class_642.class_643.field_3767;
                break;
        }

        return packStatus;
    }

    public boolean getAutoJoin()
    {
        return auto_join;
    }
}
