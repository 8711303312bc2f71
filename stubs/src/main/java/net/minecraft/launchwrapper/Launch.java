// Example host, not part of the mod: does what FML, NEI and launchwrapper do to start it, and builds a
// stand-in world with a powered ME network and a player. Run with "encoder" or "assembler" to open
// that machine's screen in a window.
package net.minecraft.launchwrapper;

import appeng.core.Api;

import codechicken.nei.api.API;
import codechicken.nei.api.IConfigureNEI;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.client.MinecraftForgeClient;

public final class Launch {
    /** What the mod jar names: its loading plugin, its mod class and its NEI config. */
    public static final String PLUGIN = "dev.callator.core.CallaTorPlugin";
    public static final String MOD = "dev.callator.CallaTor";
    public static final String NEI = "dev.callator.integration.nei.NEICallaTorConfig";
    /** The AE2 classes loaded through the plugin's transformers, and whether they changed. */
    public static final Map<String, Boolean> patched = new LinkedHashMap<String, Boolean>();
    public static final TextureMap blocks = new TextureMap("blocks");
    public static final TextureMap items = new TextureMap("items");
    private static boolean booted;

    private Launch() {
    }

    public static void main(String[] args) throws Exception {
        boot();
        System.out.println("Items: " + GameRegistry.items.keySet());
        System.out.println("Blocks: " + GameRegistry.blocks.keySet());
        System.out.println("Tile entities: " + TileEntity.MAPPING);
        NetworkRegistry.INSTANCE.channels.forEach((name, channel) -> System.out.println("Channel " + name + ": " + channel.types));
        System.out.println("GUI handlers: " + NetworkRegistry.INSTANCE.guiHandlers.values());
        System.out.println("Block renderers: " + RenderingRegistry.handlers);
        System.out.println("Item renderers: " + MinecraftForgeClient.renderers);
        System.out.println("NEI overlay handlers: " + API.overlayHandlers.keySet());
        System.out.println("Missing textures: " + blocks.missing + items.missing);
        System.out.println("Patched: " + patched);
        if (args.length > 0) {
            EntityPlayerMP player = join();
            Block block = GameRegistry.blocks.get(args[0].equals("assembler") ? "extreme_assembler" : "pattern_encoder");
            ((ItemBlock) GameRegistry.items.get(args[0].equals("assembler") ? "extreme_assembler" : "pattern_encoder"))
                    .onItemUse(new ItemStack(block), player, player.field_70170_p, 0, -1, 0, 1);
            player.field_70170_p.tick();
            block.func_149727_a(player.field_70170_p, 0, 0, 0, player, 1, 0.5F, 0.5F, 0.5F);
            Minecraft.func_71410_x().run();
        }
    }

    /** Starts the mod once, client side: instance, proxy, pre-init and init, NEI config, textures, AE2 classes. */
    public static synchronized void boot() throws Exception {
        if (booted) return;
        booted = true;
        Class<?> mod = Class.forName(MOD);
        Object instance = mod.newInstance();
        for (Field field : mod.getFields()) {
            if (field.isAnnotationPresent(Mod.Instance.class)) field.set(null, instance);
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) field.set(null, Class.forName(proxy.clientSide()).newInstance());
        }
        for (Object event : new Object[] {new FMLPreInitializationEvent(), new FMLInitializationEvent()}) {
            for (Method method : mod.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(instance, event);
                }
            }
        }
        ((IConfigureNEI) Class.forName(NEI).newInstance()).loadConfig();
        blocks.stitch();
        items.stitch();
        load("appeng.me.cluster.implementations.CraftingCPUCluster");
        load("appeng.crafting.CraftingTreeProcess");
    }

    /** Loads a class through the loading plugin's transformers, in a class loader of its own. */
    public static Class<?> load(final String name) throws Exception {
        byte[] bytes = bytes(name);
        for (String transformer : ((IFMLLoadingPlugin) Class.forName(PLUGIN).newInstance()).getASMTransformerClass()) {
            bytes = ((IClassTransformer) Class.forName(transformer).newInstance()).transform(name, name, bytes);
        }
        patched.put(name, !Arrays.equals(bytes, bytes(name)));
        final byte[] code = bytes;
        return new ClassLoader(Launch.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                if (!className.equals(name)) return super.loadClass(className, resolve);
                Class<?> loaded = findLoadedClass(name);
                return loaded != null ? loaded : defineClass(name, code, 0, code.length);
            }
        }.loadClass(name);
    }

    /** The class file of a class on the classpath, as a class loader reads it. */
    public static byte[] bytes(String name) throws IOException {
        InputStream in = Launch.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * A fresh server world with its client copy, a fresh ME network with power, and one player on
     * both sides, standing next to the origin.
     */
    public static EntityPlayerMP join() {
        World world = new World(false);
        world.client = new WorldClient();
        Api.INSTANCE.grid = new Api.Grid();
        Api.INSTANCE.grid.power = 1000000;
        EntityPlayerMP player = new EntityPlayerMP(world, "Steve");
        player.posX = 0.5;
        player.posY = 1;
        player.posZ = 2.5;
        Minecraft mc = Minecraft.func_71410_x();
        mc.field_71441_e = world.client;
        mc.field_71439_g = new EntityClientPlayerMP(world.client, "Steve");
        mc.server = player;
        mc.field_71462_r = null;
        return player;
    }
}
