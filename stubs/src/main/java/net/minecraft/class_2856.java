// Stand-in for Minecraft's resource pack status packet from the client.
package net.minecraft;

import java.util.UUID;

public record class_2856(UUID id, class_2857 status) {
    public enum class_2857 {
        field_13017
    }
}
