// Stand-in for Minecraft 1.7.10's EntityPlayer with FML's openGui: inventory, open container, chat kept.
package net.minecraft.entity.player;

import cpw.mods.fml.common.network.IGuiHandler;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

import java.util.ArrayList;
import java.util.List;

public class EntityPlayer extends EntityLivingBase {
    private static int windows;
    public final String name;
    public final InventoryPlayer field_71071_by = new InventoryPlayer(this);
    public final Container field_71069_bz = new Container() {
        @Override
        public boolean func_75145_c(EntityPlayer player) {
            return true;
        }
    };
    public Container field_71070_bA = field_71069_bz;
    public final List<IChatComponent> chat = new ArrayList<IChatComponent>();

    public EntityPlayer(World world, String name) {
        super(world);
        this.name = name;
        world.players.add(this);
    }

    @Override public ItemStack func_70694_bm() { return field_71071_by.func_70448_g(); }
    public void func_145747_a(IChatComponent message) { chat.add(message); }

    /**
     * Opens the mod's GUI: the server container for this player and, when this player is the
     * client's, the client screen with the same window id.
     */
    public void openGui(Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.guiHandlers.get(mod);
        Object server = handler.getServerGuiElement(id, this, world, x, y, z);
        // For a player that is not a server player, FML shows the client screen directly, but here
        // every call first needs a server container.
        if (!(server instanceof Container)) return;
        field_71070_bA = (Container) server;
        // Window ids grow without wrapping and are shared by all players, while Minecraft cycles
        // each server player's ids from 1 to 100.
        field_71070_bA.field_75152_c = ++windows;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.server != this) return;
        Object client = handler.getClientGuiElement(id, mc.field_71439_g, mc.field_71441_e, x, y, z);
        if (client instanceof GuiContainer) {
            mc.field_71439_g.field_71070_bA = ((GuiContainer) client).field_147002_h;
            mc.field_71439_g.field_71070_bA.field_75152_c = windows;
            mc.displayGuiScreen((GuiScreen) client);
        }
    }
}
