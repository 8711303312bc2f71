/*
 * Draws the pattern encoder screen, whose size and arrangement come from EncoderLayout. In the
 * compact layout, two tab buttons choose whether the 81 recipe slots or the 36 player slots are on
 * screen. In the wide layout both are shown and the tab is held at RECIPE. positionSlots moves
 * hidden slots off screen rather than removing them, and updateButtons marks the active tab; both
 * run after every tab change.
 */
package dev.callator.gui;

import java.util.Collections;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.inventory.Slot;
import net.minecraft.util.StatCollector;

public final class EncoderGui extends MachineGui {
    private static final int RECIPE = 0;
    private static final int INVENTORY = 1;
    private EncoderLayout layout;
    private int tab;

    public EncoderGui(EncoderContainer container) {
        super(container, 224, 288, "tile.callator.pattern_encoder.name");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void func_73866_w_() {
        // The layout is recomputed from the screen size on every init, and its size is stored
        // before the superclass init runs.
        layout = new EncoderLayout(field_146294_l, field_146295_m);
        field_146999_f = layout.width;
        field_147000_g = layout.height;
        // The wide layout always shows the recipe, so a tab left on INVENTORY from a compact
        // screen is reset here.
        if (!layout.compact) {
            tab = RECIPE;
        }
        super.func_73866_w_();
        // Buttons 0 to 2 are forwarded through func_78756_a with the container's window number.
        // Buttons 10 and 11 are tabs, and each one's id minus 10 is its tab value.
        field_146292_n.add(new MEIconButton(0, field_147003_i + 186, field_147009_r + 59, 20, 20,
                MEIconButton.Icon.ENCODE));
        field_146292_n.add(new MEIconButton(2, field_147003_i + 186, field_147009_r + 112, 20, 20,
                MEIconButton.Icon.LOAD));
        field_146292_n.add(new MEIconButton(1, field_147003_i + 186, field_147009_r + 181, 20, 20,
                MEIconButton.Icon.CLEAR));
        if (layout.compact) {
            field_146292_n.add(new MEIconButton(10, field_147003_i + 8, field_147009_r + 202, 54, 20,
                    MEIconButton.Icon.RECIPE));
            field_146292_n.add(new MEIconButton(11, field_147003_i + 66, field_147009_r + 202, 54, 20,
                    MEIconButton.Icon.INVENTORY));
        }
        positionSlots();
        updateButtons();
    }

    private void positionSlots() {
        for (int i = 0; i < 81; i++) {
            Slot slot = (Slot) field_147002_h.field_75151_b.get(i);
            slot.field_75223_e = 8 + i % 9 * 18;
            // Hidden slots sit at y -10000, so container indices stay the same. Example: slot 40
            // is at x 8 + 4 * 18 = 80 and y 18 + 4 * 18 = 90.
            slot.field_75221_f = tab == RECIPE ? 18 + i / 9 * 18 : -10000;
        }
        // Slots 84 to 119 are the player slots; slots 81 to 83 are left where the container placed
        // them.
        for (int i = 84; i < 120; i++) {
            int index = i - 84;
            Slot slot = (Slot) field_147002_h.field_75151_b.get(i);
            slot.field_75223_e = 8 + index % 9 * 18;
            // The first 27 fill three rows and the hotbar sits at 58. Example: slot 114 is index
            // 30, at x 8 + 3 * 18 = 62 and, in the wide layout, y 204 + 58 = 262.
            int y = index < 27 ? index / 9 * 18 : 58;
            slot.field_75221_f = layout.compact && tab != INVENTORY
                    ? -10000 : (layout.compact ? 66 : 204) + y;
        }
    }

    private void updateButtons() {
        for (Object value : field_146292_n) {
            if (!(value instanceof MEIconButton)) {
                continue;
            }
            MEIconButton button = (MEIconButton) value;
            if (button.field_146127_k == 10 || button.field_146127_k == 11) {
                // The active tab's button is marked selected and disabled, so it cannot be pressed
                // again.
                button.selected = button.field_146127_k - 10 == tab;
                button.field_146124_l = !button.selected;
            }
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        if (button.field_146127_k >= 0 && button.field_146127_k <= 2) {
            field_146297_k.field_71442_b.func_78756_a(field_147002_h.field_75152_c, button.field_146127_k);
        } else if (button.field_146127_k == 10 || button.field_146127_k == 11) {
            tab = button.field_146127_k - 10;
            positionSlots();
            updateButtons();
        }
    }

    /**
     * Switches to the recipe tab with the same refresh that a tab click performs.
     */
    public void showRecipe() {
        tab = RECIPE;
        positionSlots();
        updateButtons();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        super.func_146979_b(mouseX, mouseY);
        field_146289_q.func_78276_b(tr("blank"), 177, 22, 0x333333);
        field_146289_q.func_78276_b(field_146289_q.func_78269_a(tr("result"), 44),
                177, 165, 0x333333);
        // The inventory label is drawn whenever the player slots are visible, just above their
        // first row.
        if (!layout.compact || tab == INVENTORY) {
            field_146289_q.func_78276_b(tr("inventory_tab"), 8, layout.compact ? 52 : 194, 0x333333);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        for (Object value : field_146292_n) {
            if (!(value instanceof MEIconButton)) {
                continue;
            }
            MEIconButton button = (MEIconButton) value;
            // The hit test is half-open, so a point on a button's right or bottom edge gets no
            // tooltip, and buttons whose field_146125_m is false are skipped.
            if (button.field_146125_m && mouseX >= button.field_146128_h && mouseY >= button.field_146129_i
                    && mouseX < button.field_146128_h + button.field_146120_f
                    && mouseY < button.field_146129_i + button.field_146121_g) {
                drawHoveringText(Collections.singletonList(button.tooltip()),
                        mouseX, mouseY, field_146289_q);
            }
        }
    }

    private static String tr(String key) {
        // Every label key is looked up under the callator. prefix.
        return StatCollector.func_74838_a("callator." + key);
    }
}
