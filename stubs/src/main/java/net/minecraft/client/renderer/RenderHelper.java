// Stand-in for Minecraft 1.7.10's RenderHelper: the stand-in draws without lighting, so there is nothing to set.
package net.minecraft.client.renderer;

public class RenderHelper {
    public static void func_74520_c() {}
}
