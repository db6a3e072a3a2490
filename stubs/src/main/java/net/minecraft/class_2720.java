// Stand-in for Minecraft's resource pack push from the server: the pack's UUID.
package net.minecraft;

import java.util.UUID;

public record class_2720(UUID comp_2158) {
}
