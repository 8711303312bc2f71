// Stand-in for Minecraft 1.7.10's client: world, player, screen, font and controller, and a window that
// draws the open screen with LWJGL until it is closed.
package net.minecraft.client;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayerMP;

import java.io.File;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public WorldClient field_71441_e;
    public EntityClientPlayerMP field_71439_g;
    public GuiScreen field_71462_r;
    public final FontRenderer field_71466_p = new FontRenderer();
    public final PlayerControllerMP field_71442_b = new PlayerControllerMP(this);
    /** This client's player on the in-process server. */
    public EntityPlayerMP server;
    /** The screen in GUI units; the window is twice as large. */
    public int width = 427;
    public int height = 240;
    private final TextureManager textures = new TextureManager();

    public static Minecraft func_71410_x() { return INSTANCE; }
    public TextureManager func_110434_K() { return textures; }

    public void displayGuiScreen(GuiScreen screen) {
        field_71462_r = screen;
        if (screen != null) screen.setWorldAndResolution(this, width, height);
    }

    /** Opens the window (LWJGL natives from target/natives) and draws the screen every frame. */
    public void run() throws Exception {
        System.setProperty("org.lwjgl.librarypath", new File("target/natives").getAbsolutePath());
        Display.setDisplayMode(new DisplayMode(width * 2, height * 2));
        Display.setTitle("CallaTor");
        Display.create();
        while (!Display.isCloseRequested()) {
            GL11.glClearColor(0.2F, 0.3F, 0.4F, 1);
            GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
            GL11.glMatrixMode(GL11.GL_PROJECTION);
            GL11.glLoadIdentity();
            GL11.glOrtho(0, width, height, 0, -1, 1);
            GL11.glMatrixMode(GL11.GL_MODELVIEW);
            GL11.glLoadIdentity();
            if (field_71462_r != null) field_71462_r.func_73863_a(Mouse.getX() / 2, height - 1 - Mouse.getY() / 2, 0);
            Display.update();
            Display.sync(30);
        }
        Display.destroy();
    }
}
