// Stand-in for Minecraft's pack position.
package net.minecraft;

public record class_9225(boolean required, class_3288.class_3289 position, boolean fixed) {
}
