/*
 * Checks the fuel canister and the two fluid sets on a loaded mod. Each scenario builds a fresh
 * server level holding one fuel tank through tank(). It then moves fuel with the canister, either
 * by a player's click through use() or through the tank's slots and a tick. Results are read back
 * through the item's fluid handler, its bar and its tooltip. Because tank() replaces the shared
 * level and tank fields, a canister can be carried from one level into the next, as the first test
 * does.
 */
package com.valreren.aerial.fluid;

import static org.junit.jupiter.api.Assertions.*;

import com.valreren.aerial.blockentity.FuelTankBlockEntity;
import com.valreren.aerial.registry.ModBlocks;
import com.valreren.aerial.registry.ModDataComponents;
import com.valreren.aerial.registry.ModFluids;
import com.valreren.aerial.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInModLoader;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FluidItemsTest {
    /**
     * Every scenario puts its single fuel tank at this one spot, and use() aims its click at the
     * block's centre.
     */
    static final BlockPos POS = new BlockPos(0, 64, 0);
    ServerLevel level;
    FuelTankBlockEntity tank;

    @BeforeAll
    static void boot() {
        // Loads the mod once for the whole class, before any registry holder such as ModFluids or
        // ModItems is read.
        StandInModLoader.load(Dist.CLIENT);
    }

    static FlowingFluid fuel() {
        return ModFluids.AVIATION_FUEL.get();
    }

    /**
     * Each call builds a new level, so earlier level and tank values are discarded. The cast holds
     * only because the fuel tank block creates a FuelTankBlockEntity at POS. An amount of 0 leaves
     * the tank empty.
     */
    void tank(Fluid fluid, int amount) {
        level = new ServerLevel();
        level.setBlock(POS, ModBlocks.FUEL_TANK.get().defaultBlockState(), 3);
        tank = (FuelTankBlockEntity) level.getBlockEntity(POS);
        tank.getTank().fill(new FluidStack(fluid, amount), FluidAction.EXECUTE);
    }

    /**
     * The fluid content component is set even for 0 mB, so canister(0) still reports an empty tank
     * through its fluid handler.
     */
    static ItemStack canister(int amount) {
        ItemStack canister = new ItemStack(ModItems.FUEL_CANISTER.get());
        canister.set(ModDataComponents.FLUID_CONTENT.get(), SimpleFluidContent.copyOf(new FluidStack(fuel(), amount)));
        return canister;
    }

    /**
     * Spawns a fresh player in the current level for each call. It returns what ends up in the
     * main hand, since the interaction may replace the held stack.
     */
    ItemStack use(ItemStack stack) {
        ServerPlayer player = new ServerPlayer(level);
        level.addFreshEntity(player);
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(POS), Direction.UP, POS, false));
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    static int amount(ItemStack stack) {
        // Reads tank 0 of the item's fluid handler; orElseThrow fails the test outright if the
        // stack exposes none.
        return FluidUtil.getFluidHandler(stack).orElseThrow().getFluidInTank(0).getAmount();
    }

    static String tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        // Only the first tooltip line is returned, so the checks cover just the contents line.
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
        return lines.get(0).getString();
    }

    @Test
    void canisterFillsFromAndEmptiesIntoFuelTanks() {
        // The tank holds 10000 mB and the canister starts empty. The canister stops at 8000, its
        // capacity, and 2000 stays behind; a full canister draws a bar 13 wide.
        tank(fuel(), 10000);
        ItemStack full = use(canister(0));
        assertEquals(8000, amount(full));
        assertEquals(2000, tank.getTank().getFluidAmount());
        assertTrue(full.getItem().isBarVisible(full));
        assertEquals(13, full.getItem().getBarWidth(full));
        // The bar colour equals the aviation fuel tint checked in wired(), without its leading
        // alpha byte.
        assertEquals(0xD8B23A, full.getItem().getBarColor(full));
        assertEquals("Aviation Fuel: 8000 / 8000 mB", tooltip(full));

        // A new, empty tank takes all of the full canister's 8000 mB back, and an empty canister
        // hides its bar.
        tank(fuel(), 0);
        ItemStack empty = use(full);
        assertEquals(0, amount(empty));
        assertEquals(8000, tank.getTank().getFluidAmount());
        assertFalse(empty.getItem().isBarVisible(empty));
        assertEquals("Empty", tooltip(empty));
    }

    @Test
    void canisterTakesOnlyAviationFuelUpToItsCapacity() {
        // Crude oil is refused: the canister stays at 0 and the tank keeps its 5000.
        tank(ModFluids.CRUDE_OIL.get(), 5000);
        assertEquals(0, amount(use(canister(0))));
        assertEquals(5000, tank.getTank().getFluidAmount());

        // The tank holds 32000 at most, so from 28000 it accepts only 4000 of the canister's 8000.
        // Half of the full width of 13 is 6.5, and that shows as 7.
        tank(fuel(), 28000);
        ItemStack left = use(canister(8000));
        assertEquals(4000, amount(left));
        assertEquals(32000, tank.getTank().getFluidAmount());
        assertEquals(7, left.getItem().getBarWidth(left));
    }

    @Test
    void canisterIsFilledAndEmptiedInMachineSlots() {
        tank(fuel(), 10000);
        var slots = tank.getInventory();
        // Slot 0 is the input. One tick fills an empty canister there and takes the tank from
        // 10000 down to 2000; the canister leaves slot 0 and, as the next lines show, lands in
        // slot 1.
        slots.insertItem(0, canister(0), false);
        level.tick(() -> true);
        assertTrue(slots.getStackInSlot(0).isEmpty());
        assertEquals(2000, tank.getTank().getFluidAmount());
        // Moving the full canister from slot 1 back into slot 0 reverses the flow. The tank
        // returns to 10000 and the emptied canister lands in slot 1.
        slots.insertItem(0, slots.extractItem(1, 1, false), false);
        level.tick(() -> true);
        assertEquals(10000, tank.getTank().getFluidAmount());
        assertEquals(0, amount(slots.getStackInSlot(1)));
    }

    @Test
    void bucketsAndFluidsAreWiredAndNamed() {
        wired(ModFluids.CRUDE_OIL.get(), ModFluids.CRUDE_OIL_FLOWING.get(), ModBlocks.CRUDE_OIL_BLOCK.get(),
                ModItems.CRUDE_OIL_BUCKET.get(), ModFluids.CRUDE_OIL_TYPE.get(), "Crude Oil", 0xFF23231F);
        wired(fuel(), ModFluids.AVIATION_FUEL_FLOWING.get(), ModBlocks.AVIATION_FUEL_BLOCK.get(),
                ModItems.AVIATION_FUEL_BUCKET.get(), ModFluids.AVIATION_FUEL_TYPE.get(), "Aviation Fuel", 0xFFD8B23A);
    }

    /**
     * Asserts every link in both directions between a fluid's source and flowing forms, its liquid
     * block, its bucket and its fluid type. It also checks the type's name and client tint. A
     * bucket's fluid handler must report exactly 1000 mB of the source fluid.
     */
    static void wired(FlowingFluid source, FlowingFluid flowing, LiquidBlock block, BucketItem bucket, FluidType type, String name, int tint) {
        FluidStack held = FluidUtil.getFluidHandler(new ItemStack(bucket)).orElseThrow().getFluidInTank(0);
        assertSame(source, held.getFluid());
        assertEquals(1000, held.getAmount());
        assertSame(flowing, source.getFlowing());
        assertSame(source, flowing.getSource());
        assertSame(bucket, source.getBucket());
        assertSame(bucket, flowing.getBucket());
        assertSame(source, block.fluid);
        assertSame(source, bucket.content);
        assertSame(block, source.defaultFluidState().createLegacyBlock().getBlock());
        assertSame(type, flowing.getFluidType());
        assertEquals(name, type.getDescription().getString());
        assertEquals(tint, IClientFluidTypeExtensions.of(type).getTintColor());
    }
}
