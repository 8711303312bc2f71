/*
 * Draws the 176 by 200 assembler screen, adding a label above the pattern row and a label beside
 * the result slot on top of what MachineGui draws.
 */
package dev.callator.gui;

import net.minecraft.util.StatCollector;

public final class AssemblerGui extends MachineGui {
    public AssemblerGui(AssemblerContainer container) {
        super(container, 176, 200, "tile.callator.extreme_assembler.name");
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        super.func_146979_b(mouseX, mouseY);
        field_146289_q.func_78276_b(StatCollector.func_74838_a("callator.patterns"), 8, 14, 0x333333);
        field_146289_q.func_78276_b(StatCollector.func_74838_a("callator.result"), 8, 76, 0x333333);
    }
}
