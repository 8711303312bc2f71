/*
 * Routes the bytes of the AE2 crafting CPU cluster and crafting-tree planner classes through the
 * stock-code patcher first. When that patcher throws IllegalStateException on the CPU cluster
 * class, patchForkCpu rewrites the bytecode instead. If neither works, the original bytes are
 * returned and an error is logged. patchForkCpu loads the class into an ASM tree and turns each
 * NEW MEInventoryCrafting, DUP, INVOKESPECIAL <init>(Container,int,int) sequence into a static
 * call to FMForkGridFactory.create, pushing the pattern-details local as a fourth argument. Any
 * unexpected shape makes it return null, so the caller falls back.
 */
package dev.callator.core;

import net.minecraft.launchwrapper.IClassTransformer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Teaches AE2's ME Crafting CPU to provide a {@code 9x9} crafting grid for
 * 9x9 patterns.
 *
 * <ol>
 *   <li>The stock AE2 code is patched by {@link ExtremeCpuTransformer}.</li>
 *   <li>If that fails on the CPU cluster, AE2 fork code is patched instead: both
 *       {@code new MEInventoryCrafting(container, w, h)} constructions are replaced
 *       by a call to {@link FMForkGridFactory#create}, which also receives the
 *       pattern details.</li>
 * </ol>
 */
public final class FMCpuTransformer implements IClassTransformer {

    private static final Logger LOG = LogManager.getLogger("CallaTor-FM");

    /**
     * These dotted binary names are compared against transformedName, while the slash-separated
     * names below are internal names as they appear inside ASM instructions.
     */
    private static final String CPU = "appeng.me.cluster.implementations.CraftingCPUCluster";
    private static final String PLANNER = "appeng.crafting.CraftingTreeProcess";
    private static final String ME = "appeng/util/inv/MEInventoryCrafting";
    private static final String DETAILS = "appeng/api/networking/crafting/ICraftingPatternDetails";
    private static final String FACTORY = "dev/callator/core/FMForkGridFactory";
    /**
     * Must match FMForkGridFactory.create exactly; after the rewrite the operand stack holds
     * container, width, height and details in that order, and the call leaves one
     * InventoryCrafting where the constructed object used to be.
     */
    private static final String FACTORY_DESC =
            "(Lnet/minecraft/inventory/Container;IILappeng/api/networking/crafting/ICraftingPatternDetails;)"
                    + "Lnet/minecraft/inventory/InventoryCrafting;";

    // Patcher for the stock AE2 code of both target classes.
    private final ExtremeCpuTransformer original = new ExtremeCpuTransformer();

    @Override
    public byte[] transform(String name, String transformedName, byte[] basicClass) {
        // A null byte array or any class other than these two passes through unchanged.
        if (basicClass == null
                || (!CPU.equals(transformedName) && !PLANNER.equals(transformedName))) {
            return basicClass;
        }
        try {
            byte[] out = original.transform(name, transformedName, basicClass);
            // This is a reference comparison: only a newly returned array counts as a patch for
            // logging, and getting the same array back is logged as nothing.
            if (out != basicClass) {
                LOG.info(transformedName + ": patched for 9x9 patterns (stock AE2 rv3-beta-6 code)");
            }
            return out;
        } catch (IllegalStateException e) {
            // The fallback exists only for the CPU cluster; a failure on the planner class goes
            // straight to the error path.
            if (CPU.equals(transformedName)) {
                byte[] fork = patchForkCpu(basicClass);
                if (fork != null) {
                    LOG.info(transformedName + ": patched for 9x9 patterns (AE2 fork code with MEInventoryCrafting)");
                    return fork;
                }
            }
            // Unsupported AE2 build: leave the class unpatched and say so.
            LOG.error(transformedName + ": left unpatched - unsupported AE2 bytecode (" + e.getMessage()
                    + "); ME CPUs cannot craft 9x9 patterns");
            return basicClass;
        }
    }

    /**
     * Returns the rewritten class bytes, or null whenever any part of the expected instruction
     * pattern is missing or ambiguous.
     */
    static byte[] patchForkCpu(byte[] basicClass) {
        ClassNode classNode = new ClassNode();
        new ClassReader(basicClass).accept(classNode, 0);
        int replaced = 0;
        for (MethodNode method : classNode.methods) {
            // Already calls the factory: do not patch a second time.
            for (AbstractInsnNode insn : method.instructions.toArray()) {
                if (insn instanceof MethodInsnNode
                        && FACTORY.equals(((MethodInsnNode) insn).owner)) {
                    return null;
                }
            }
            for (AbstractInsnNode insn : method.instructions.toArray()) {
                // In ASM every NEW is a TypeInsnNode, so this cast always holds once the opcode
                // has matched.
                if (insn.getOpcode() != Opcodes.NEW
                        || !ME.equals(((TypeInsnNode) insn).desc)) {
                    continue;
                }
                // nextCode skips labels, line numbers and frames (opcode -1), so debug info
                // between NEW and DUP does not break the match.
                AbstractInsnNode dup = nextCode(insn);
                if (dup == null || dup.getOpcode() != Opcodes.DUP) return null;
                MethodInsnNode init = null;
                for (AbstractInsnNode scan = dup.getNext(); scan != null; scan = scan.getNext()) {
                    // Do not pair this construction with an unrelated later initializer.
                    if (scan.getOpcode() == Opcodes.NEW
                            && ME.equals(((TypeInsnNode) scan).desc)) {
                        return null;
                    }
                    if (scan instanceof MethodInsnNode
                            && ME.equals(((MethodInsnNode) scan).owner)
                            && "<init>".equals(((MethodInsnNode) scan).name)) {
                        init = (MethodInsnNode) scan;
                        break;
                    }
                }
                // Only the (Container,int,int) initializer is rewritten; any other constructor
                // signature aborts the whole patch.
                if (init == null || init.getOpcode() != Opcodes.INVOKESPECIAL
                        || !"(Lnet/minecraft/inventory/Container;II)V".equals(init.desc)) {
                    return null;
                }
                // The pattern details are the local whose getInputs() was called before the construction.
                int detailsSlot = -1;
                // Walks backwards from NEW to the nearest ICraftingPatternDetails.getInputs call
                // and takes the receiver from the real instruction just before it; for example,
                // ALOAD 5 gives detailsSlot 5, and any other receiver shape leaves -1.
                for (AbstractInsnNode scan = insn.getPrevious(); scan != null; scan = scan.getPrevious()) {
                    if (scan instanceof MethodInsnNode
                            && DETAILS.equals(((MethodInsnNode) scan).owner)
                            && "getInputs".equals(((MethodInsnNode) scan).name)) {
                        AbstractInsnNode load = previousCode(scan);
                        if (load instanceof VarInsnNode && load.getOpcode() == Opcodes.ALOAD) {
                            detailsSlot = ((VarInsnNode) load).var;
                        }
                        break;
                    }
                }
                if (detailsSlot < 0) return null;
                // Originally the stack held [obj, obj, container, w, h]; with NEW and DUP removed
                // it holds [container, w, h], and the ALOAD supplies the fourth argument that
                // create expects.
                method.instructions.insertBefore(init, new VarInsnNode(Opcodes.ALOAD, detailsSlot));
                method.instructions.set(init, new MethodInsnNode(Opcodes.INVOKESTATIC, FACTORY,
                        "create", FACTORY_DESC, false));
                // The outer loop walks a toArray snapshot, so removing these nodes during
                // iteration does not disturb it.
                method.instructions.remove(dup);
                method.instructions.remove(insn);
                replaced++;
            }
        }
        // Exactly two constructions must be rewritten across the whole class; finding one or three
        // means an unexpected layout, so null is returned and the class is left to the caller's
        // fallback.
        if (replaced != 2) return null;

        // COMPUTE_MAXS recalculates the max stack for the extra ALOAD; frames are not recomputed,
        // so no class hierarchy lookup takes place.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        classNode.accept(writer);
        return writer.toByteArray();
    }

    /**
     * Returns the next real instruction after insn, skipping pseudo-nodes with negative opcodes,
     * or null when the list ends.
     */
    private static AbstractInsnNode nextCode(AbstractInsnNode insn) {
        do {
            insn = insn.getNext();
        } while (insn != null && insn.getOpcode() < 0);
        return insn;
    }

    /**
     * The mirror of nextCode, walking backwards to the previous real instruction.
     */
    private static AbstractInsnNode previousCode(AbstractInsnNode insn) {
        do {
            insn = insn.getPrevious();
        } while (insn != null && insn.getOpcode() < 0);
        return insn;
    }

}
