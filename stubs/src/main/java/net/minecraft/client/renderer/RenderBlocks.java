// Stand-in for Minecraft 1.7.10's RenderBlocks (a parameter type only).
package net.minecraft.client.renderer;

public class RenderBlocks {
}
