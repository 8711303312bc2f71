// Stand-in for Minecraft 1.7.10's TextureManager (a parameter type only).
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
