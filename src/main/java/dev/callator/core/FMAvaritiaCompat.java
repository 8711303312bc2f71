package dev.callator.core;

import fox.spiteful.avaritia.crafting.ExtremeCraftingManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * Calls {@code ExtremeCraftingManager.findMatchingRecipe} in whichever form the
 * loaded Avaritia build provides: the two-argument form, or the three-argument
 * form that also takes a player.
 *
 * <p>The current player is kept per thread between {@link #push} and {@link #pop}
 * and handed to the three-argument form.
 *
 * <p>Both methods are resolved lazily by reflection, so this class loads on either
 * build.
 */
public final class FMAvaritiaCompat {

    private FMAvaritiaCompat() {
    }

    /**
     * Each thread keeps its own player. Every push must be matched by a pop on all exit paths, or
     * a stale player leaks into later calls on the same thread.
     */
    private static final ThreadLocal<EntityPlayer> PLAYER = new ThreadLocal<>();

    /**
     * Both lookups are written only inside the synchronized block of resolve, before resolved is
     * set.
     */
    private static volatile Method twoArgMethod;
    private static volatile Method threeArgMethod;
    /**
     * Volatile and set last, so a thread that reads true also sees both method fields.
     */
    private static volatile boolean resolved;

    /** Makes the given player current on this thread. */
    public static void push(EntityPlayer player) {
        PLAYER.set(player);
    }

    /** Makes the inventory's player current, or no player if the inventory is null. */
    public static void pushInv(InventoryPlayer inventory) {
        PLAYER.set(inventory == null ? null : inventory.field_70458_d);
    }

    /** Clears the current player. */
    public static void pop() {
        PLAYER.remove();
    }

    /**
     * Dispatches to {@code ExtremeCraftingManager.findMatchingRecipe}, appropriate
     * to the loaded Avaritia, passing the current player where supported.
     */
    public static ItemStack findMatchingRecipe(ExtremeCraftingManager manager, InventoryCrafting g, World w) {
        return call(manager, g, w, PLAYER.get());
    }

    /** Finds a recipe without any player. */
    public static ItemStack findMatchingRecipeNoPlayer(
            ExtremeCraftingManager manager, InventoryCrafting g, World w) {
        return call(manager, g, w, null);
    }

    private static ItemStack call(ExtremeCraftingManager manager, InventoryCrafting g, World w, EntityPlayer player) {
        resolve();
        try {
            // The three-argument form wins when a build has both forms.
            if (threeArgMethod != null) {
                // With no player, recipes listed in ResRec are answered directly. Anything else
                // still goes to the three-argument form with a null player.
                if (player == null) {
                    ItemStack locked = lockedWithoutPlayer(manager, g, w);
                    if (locked != null) return locked;
                }
                return (ItemStack) threeArgMethod.invoke(manager, g, w, player);
            }
            return (ItemStack) twoArgMethod.invoke(manager, g, w);
        } catch (InvocationTargetException e) {
            // Re-throw the real cause rather than wrapping it in a reflection
            // exception, so behaviour matches a direct call exactly.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            // Checked causes are wrapped because this method declares no checked exceptions.
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // The first matching recipe decides: crafted directly if listed in ResRec, otherwise null.
    private static ItemStack lockedWithoutPlayer(
            ExtremeCraftingManager manager, InventoryCrafting g, World w) {
        for (Object object : manager.getRecipeList()) {
            IRecipe recipe = (IRecipe) object;
            if (recipe.func_77569_a(g, w))
                return ExtremeCraftingManager.ResRec.containsKey(recipe)
                        ? recipe.func_77572_b(g)
                        : null;
        }
        // If no recipe matches, the caller falls through to the three-argument call.
        return null;
    }

    private static void resolve() {
        // Double-checked: the unsynchronized read skips the lock once resolution has succeeded.
        if (resolved) return;
        synchronized (FMAvaritiaCompat.class) {
            if (resolved) return;
            for (Method m : ExtremeCraftingManager.class.getMethods()) {
                if (!m.getName().equals("findMatchingRecipe")) continue;
                Class<?>[] p = m.getParameterTypes();
                if (p.length == 2 && p[0] == InventoryCrafting.class && p[1] == World.class)
                    twoArgMethod = m;
                if (p.length == 3 && p[0] == InventoryCrafting.class
                        && p[1] == World.class && p[2] == EntityPlayer.class)
                    threeArgMethod = m;
            }
            // resolved stays false here, so every later call scans again and throws again.
            if (twoArgMethod == null && threeArgMethod == null) {
                throw new IllegalStateException(
                        "CallaTor-FM: ExtremeCraftingManager.findMatchingRecipe not found in this Avaritia build");
            }
            resolved = true;
        }
    }
}
