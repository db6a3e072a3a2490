// Stand-in for Minecraft's client common network handler, a mixin target.
package net.minecraft;

public abstract class class_8673 {
}
