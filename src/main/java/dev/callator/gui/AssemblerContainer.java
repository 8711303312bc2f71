/*
 * Container for the assembler screen: a row of AssemblerTile.PATTERNS pattern slots, one result
 * slot that refuses all inserts, then the 27 main and 9 hotbar player slots. Access needs both
 * func_70300_a and canConfigure on the tile. func_82846_b moves stacks between the tile section
 * and the player section by slot index.
 */
package dev.callator.gui;

import dev.callator.tile.AssemblerTile;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public final class AssemblerContainer extends Container {
    public final AssemblerTile tile;

    public AssemblerContainer(InventoryPlayer inventory, AssemblerTile tile) {
        this.tile = tile;
        for (int i = 0; i < AssemblerTile.PATTERNS; i++) {
            final int index = i;
            // Each pattern slot holds a single item and asks the tile whether the stack is valid,
            // passing its own slot index.
            func_75146_a(new Slot(tile, i, 8 + i * 18, 24) {
                @Override public boolean func_75214_a(ItemStack stack) {
                    return tile.func_94041_b(index, stack);
                }

                @Override public int func_75219_a() {
                    return 1;
                }
            });
        }
        func_75146_a(new Slot(tile, AssemblerTile.FIRST_OUTPUT, 80, 72) {
            @Override public boolean func_75214_a(ItemStack stack) {
                return false;
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player inventory indices 9 to 35 form the main rows and 0 to 8, added next, form
                // the hotbar. The ranges in func_82846_b assume that these 36 slots start at
                // container slot 10, which holds only when there are nine pattern slots plus the
                // output.
                func_75146_a(new Slot(inventory, column + row * 9 + 9,
                        8 + column * 18, 116 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            func_75146_a(new Slot(inventory, column, 8 + column * 18, 174));
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        return tile.func_70300_a(player) && tile.canConfigure(player);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // A player who fails func_75145_c, or an index out of range, moves nothing, and null is
        // returned.
        if (!func_75145_c(player) || index < 0 || index >= field_75151_b.size()) {
            return null;
        }
        Slot slot = (Slot) field_75151_b.get(index);
        if (!slot.func_75216_d()) {
            return null;
        }
        ItemStack original = slot.func_75211_c().func_77946_l();
        // Tile slots 0-9 move into player slots 10-45, filling from the end. Only encoded patterns
        // move from player slots, and only into pattern slots 0-8, never into the output.
        if (index < 10) {
            if (!func_75135_a(slot.func_75211_c(), 10, 46, true)) {
                return null;
            }
        } else if (!tile.func_94041_b(0, slot.func_75211_c()) || !func_75135_a(slot.func_75211_c(), 0, 9, false)) {
            return null;
        }
        // An emptied source slot is cleared; a partly moved one gets func_75218_e instead.
        if (slot.func_75211_c().field_77994_a <= 0) {
            slot.func_75215_d(null);
        } else {
            slot.func_75218_e();
        }
        return original;
    }
}
