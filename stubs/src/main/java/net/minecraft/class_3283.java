// Stand-in for Minecraft's pack list (resource pack manager), a mixin target.
package net.minecraft;

public class class_3283 {
}
