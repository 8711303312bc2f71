// Stand-in for Minecraft 1.7.10's IIcon: a texture's place in its atlas.
package net.minecraft.util;

public interface IIcon {
    float func_94209_e();
    float func_94212_f();
    float func_94214_a(double u);
    float func_94206_g();
    float func_94210_h();
    float func_94207_b(double v);
}
