// Stand-in for Minecraft 1.7.10's IChatComponent (a parameter type only).
package net.minecraft.util;

public interface IChatComponent {
}
