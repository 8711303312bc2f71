// Stand-in for Minecraft 1.7.10's PlayerControllerMP: a button press reaches the player's server container.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Container;

public class PlayerControllerMP {
    private final Minecraft mc;

    public PlayerControllerMP(Minecraft mc) {
        this.mc = mc;
    }

    public void func_78756_a(int window, int button) {
        Container container = mc.server.field_71070_bA;
        if (container.field_75152_c == window) {
            container.func_75140_a(mc.server, button);
            container.func_75142_b();
        }
    }
}
