// Stand-in for Minecraft's screen; the game's screens are not rebuilt.
package net.minecraft;

public class class_437 {
}
