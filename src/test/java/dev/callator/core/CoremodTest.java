/*
 * Runs FMCpuTransformer on raw class bytes. ForkCpu's bytes, passed in under the CPU class name,
 * are patched and loaded in a throwaway class loader. The test then checks that the patched class
 * builds an 81-slot grid for an extreme pattern while another pattern keeps nine slots. A second
 * test checks that a class without the expected shape, an already patched planner and an unrelated
 * name all come back as the very same array.
 */
package dev.callator.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import appeng.api.networking.crafting.ICraftingPatternDetails;
import appeng.crafting.CraftingTreeProcess;
import appeng.util.inv.MEInventoryCrafting;

import dev.callator.CallaTor;
import dev.callator.Host;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.launchwrapper.Launch;

import org.junit.Test;

public class CoremodTest {
    private static final String CPU = ExtremeCpuTransformer.CPU;
    private final FMCpuTransformer transformer = new FMCpuTransformer();

    @Test
    public void forkCpuGetsNineByNineGridsForExtremePatternsOnly() throws Exception {
        // Both name arguments are the CPU name, so the transformer treats ForkCpu's bytes as that
        // class.
        final byte[] patched = transformer.transform(CPU, CPU, Launch.bytes(ForkCpu.class.getName()));
        Class<?> fork = new ClassLoader(getClass().getClassLoader()) {
            Class<?> define() {
                // The null name makes the loader take the class name from the patched bytes
                // themselves.
                return defineClass(null, patched, 0, patched.length);
            }
        }.define();
        Method grid = fork.getMethod("grid", ICraftingPatternDetails.class);
        Host host = new Host();
        // A real extreme pattern, decoded from the encoded star pattern item.
        ICraftingPatternDetails extreme = CallaTor.encodedPattern.getPatternForItem(host.starPattern(), host.world);
        InventoryCrafting big = (InventoryCrafting) grid.invoke(fork.newInstance(), extreme);
        assertTrue(big instanceof MEInventoryCrafting);
        // 81 slots = 9 by 9, which is what an extreme grid needs.
        assertEquals(81, big.func_70302_i_());
        // Every method of this proxy pattern returns null, so getInputs returns null as well.
        ICraftingPatternDetails other = (ICraftingPatternDetails) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ICraftingPatternDetails.class}, (proxy, method, args) -> null);
        // A pattern that is not extreme still gets the 3 by 3 grid, so 9 slots.
        assertEquals(9, ((InventoryCrafting) fork.getMethod("retry", ICraftingPatternDetails.class)
                .invoke(fork.newInstance(), other)).func_70302_i_());
    }

    @Test
    public void unsupportedAndAlreadyPatchedClassesPassUnchanged() throws Exception {
        byte[] unsupported = Launch.bytes(FMForkGridFactory.class.getName());
        // Bytes that lack the expected shape are returned as the identical array, not a copy.
        assertSame(unsupported, transformer.transform(CPU, CPU, unsupported));
        byte[] planner = Launch.bytes(CraftingTreeProcess.class.getName());
        byte[] once = transformer.transform(ExtremeCpuTransformer.PLANNER, ExtremeCpuTransformer.PLANNER, planner);
        // The planner is changed on the first pass.
        assertFalse(Arrays.equals(planner, once));
        // A second pass sees the bytes are already patched and returns the same array.
        assertSame(once, transformer.transform(ExtremeCpuTransformer.PLANNER, ExtremeCpuTransformer.PLANNER, once));
        // Class names the transformer does not target pass through untouched.
        assertSame(planner, transformer.transform("appeng.Other", "appeng.Other", planner));
    }
}
