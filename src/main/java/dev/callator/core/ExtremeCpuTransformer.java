/*
 * Rewrites two AE2 classes with ASM as they load, so that each crafting grid they build goes
 * through CraftingGridFactory.create together with the pattern in use. transform parses the class
 * and replaces each NEW, DUP and constructor sequence with a static call that receives the pattern
 * as an extra argument, then writes the class back. nextCode and previousCode step over
 * pseudo-instructions while matching. incompatible builds the error that is thrown whenever the
 * expected shape or count is not found. A class that already calls the factory is returned as
 * given, so a second pass changes nothing.
 */
package dev.callator.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

public final class ExtremeCpuTransformer implements IClassTransformer {
    public static final String CPU = "appeng.me.cluster.implementations.CraftingCPUCluster";
    public static final String PLANNER = "appeng.crafting.CraftingTreeProcess";
    private static final String DETAILS = "appeng/api/networking/crafting/ICraftingPatternDetails";
    private static final String INVENTORY = "net/minecraft/inventory/InventoryCrafting";
    private static final String CONTAINER = "net/minecraft/inventory/Container";

    @Override
    public byte[] transform(String name, String transformedName, byte[] bytes) {
        if (bytes == null || (!CPU.equals(transformedName) && !PLANNER.equals(transformedName))) {
            return bytes;
        }
        ClassNode cls = new ClassNode();
        new ClassReader(bytes).accept(cls, 0);
        // Counts rewritten constructions across all methods; the total is checked against the
        // expected count at the end.
        int changed = 0;
        for (MethodNode method : cls.methods) {
            // Already transformed: leave the class untouched.
            for (AbstractInsnNode insn : method.instructions.toArray()) {
                if (insn instanceof MethodInsnNode
                        && ((MethodInsnNode) insn).owner.equals("dev/callator/core/CraftingGridFactory")) {
                    return bytes;
                }
            }
            // Replace "new InventoryCrafting(container, w, h)" with a factory call that also receives the pattern.
            for (AbstractInsnNode insn : method.instructions.toArray()) {
                if (!(insn instanceof TypeInsnNode) || insn.getOpcode() != Opcodes.NEW
                        || !((TypeInsnNode) insn).desc.equals(INVENTORY)) {
                    continue;
                }
                // The grid must be duplicated right after NEW, because the constructor consumes
                // one copy; any other shape aborts the load.
                AbstractInsnNode dup = nextCode(insn);
                if (dup == null || dup.getOpcode() != Opcodes.DUP) {
                    throw incompatible(transformedName);
                }
                MethodInsnNode ctor = null;
                // Takes the first InventoryCrafting constructor after the DUP, and requires it to
                // be the (Container, int, int) one whose arguments are already on the stack.
                for (AbstractInsnNode p = dup.getNext(); p != null; p = p.getNext()) {
                    if (p instanceof MethodInsnNode && ((MethodInsnNode) p).owner.equals(INVENTORY)
                            && ((MethodInsnNode) p).name.equals("<init>")) {
                        ctor = (MethodInsnNode) p;
                        break;
                    }
                }
                if (ctor == null || !ctor.desc.equals("(L" + CONTAINER + ";II)V")) {
                    throw incompatible(transformedName);
                }
                InsnList pattern = new InsnList();
                if (PLANNER.equals(transformedName)) {
                    pattern.add(new VarInsnNode(Opcodes.ALOAD, 0));
                    pattern.add(new FieldInsnNode(Opcodes.GETFIELD, cls.name, "details",
                            "L" + DETAILS + ";"));
                } else {
                    int local = -1;
                    // In the CPU class, the pattern is the local loaded just before the nearest
                    // earlier getInputs call on ICraftingPatternDetails. The search stops at the
                    // first such call, and if no ALOAD precedes that call, local stays -1 and the
                    // load fails.
                    for (AbstractInsnNode p = insn.getPrevious(); p != null; p = p.getPrevious()) {
                        if (!(p instanceof MethodInsnNode)) {
                            continue;
                        }
                        MethodInsnNode call = (MethodInsnNode) p;
                        if (call.owner.equals(DETAILS) && call.name.equals("getInputs")) {
                            AbstractInsnNode load = previousCode(p);
                            if (load instanceof VarInsnNode && load.getOpcode() == Opcodes.ALOAD) {
                                local = ((VarInsnNode) load).var;
                            }
                            break;
                        }
                    }
                    if (local < 0) {
                        throw incompatible(transformedName);
                    }
                    pattern.add(new VarInsnNode(Opcodes.ALOAD, local));
                }
                // The stack balances: before, NEW, DUP, container, width and height feed the
                // constructor and leave one grid; after, container, width, height and pattern feed
                // create, which also leaves one grid, so the surrounding instructions need no
                // change.
                method.instructions.insertBefore(ctor, pattern);
                method.instructions.set(ctor, new MethodInsnNode(Opcodes.INVOKESTATIC,
                        "dev/callator/core/CraftingGridFactory",
                        "create",
                        "(L" + CONTAINER + ";II" + "L" + DETAILS + ";)L" + INVENTORY + ";",
                        false));
                method.instructions.remove(dup);
                method.instructions.remove(insn);
                changed++;
            }
        }
        // There is one construction in the CPU class and two in the planner; any other count fails
        // the load rather than leaving the class partly patched.
        int expected = CPU.equals(transformedName) ? 1 : 2;
        if (changed != expected) {
            throw incompatible(transformedName);
        }
        // COMPUTE_MAXS recomputes the maximum stack and locals, since the rewritten sequence peaks
        // at four stack entries instead of five.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        cls.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Returns the next real instruction, skipping labels, line numbers and frames, whose opcode is
     * negative; returns null at the end of the list.
     */
    private static AbstractInsnNode nextCode(AbstractInsnNode p) {
        do {
            p = p.getNext();
        } while (p != null && p.getOpcode() < 0);
        return p;
    }

    /**
     * Works like nextCode but walks backwards; returns null before the first instruction.
     */
    private static AbstractInsnNode previousCode(AbstractInsnNode p) {
        do {
            p = p.getPrevious();
        } while (p != null && p.getOpcode() < 0);
        return p;
    }

    private static IllegalStateException incompatible(String cls) {
        return new IllegalStateException(
                "Applied Avaritia requires unmodified AE2 rv3-beta-6; unsupported crafting bytecode in " + cls);
    }
}
