package com.valreren.aerial.machine;

import static com.valreren.aerial.block.AbstractMachineBlock.*;
import static com.valreren.aerial.registry.ModBlocks.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.valreren.aerial.blockentity.*;
import com.valreren.aerial.energy.MachineEnergyStorage;
import com.valreren.aerial.fluid.*;
import com.valreren.aerial.menu.*;
import com.valreren.aerial.registry.*;
import com.valreren.aerial.util.FluidSlotHelper;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInModLoader;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.*;

import org.junit.jupiter.api.*;

class MachinesTest {
    static final BlockPos P = new BlockPos(0, 64, 0), E = new BlockPos(1, 64, 0), W = new BlockPos(-1, 64, 0),
            N = new BlockPos(0, 64, -1);
    static final IFluidHandler.FluidAction X = IFluidHandler.FluidAction.EXECUTE;
    ServerLevel level = new ServerLevel();

    @BeforeAll
    static void boot() {
        StandInModLoader.load(Dist.CLIENT);
    }

    @SuppressWarnings("unchecked")
    <T extends AbstractMachineBlockEntity> T put(BlockPos pos, Block block) {
        level.setBlock(pos, block.defaultBlockState(), 3);
        return (T) level.getBlockEntity(pos);
    }

    void tick(int n) {
        for (int i = 0; i < n; i++) level.tick(() -> true);
    }

    static int fe(AbstractMachineBlockEntity m) {
        return m.getEnergyStorage().getEnergyStored();
    }

    boolean running(BlockPos pos) {
        return level.getBlockState(pos).getValue(RUNNING);
    }

    static FluidStack crude(int mb) {
        return new FluidStack(ModFluids.CRUDE_OIL.get(), mb);
    }

    static FluidStack fuel(int mb) {
        return new FluidStack(ModFluids.AVIATION_FUEL.get(), mb);
    }

    static ItemStack st(Item item, int n) {
        return new ItemStack(item, n);
    }

    static void use(ServerPlayer p, BlockPos pos) {
        p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    static Screen open(Connection c, int x, Block block, String title, Consumer<AbstractMachineBlockEntity> setup) {
        ServerPlayer p = c.serverPlayer();
        ServerLevel level = c.serverLevel();
        BlockPos pos = new BlockPos(x, 64, 0);
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        p.setYRot(90);
        p.setPos(x + 2, 64, 0);
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        use(p, pos.below());
        assertEquals(Direction.EAST, level.getBlockState(pos).getValue(FACING));
        assertFalse(level.getBlockState(pos).getValue(RUNNING));
        setup.accept((AbstractMachineBlockEntity) level.getBlockEntity(pos));
        c.tick();
        use(p, pos);
        c.tick();
        assertSame(((AbstractMachineBlockEntity) c.clientLevel().getBlockEntity(pos)).getInventory(),
                ((SlotItemHandler) c.localPlayer().containerMenu.slots.get(0)).getItemHandler());
        assertEquals(title, Minecraft.getInstance().screen.getTitle().getString());
        return Minecraft.getInstance().screen;
    }

    static void gauge(Screen s, int x, int w, int h, int color, String tip) {
        GuiGraphics g = new GuiGraphics(427, 240);
        s.render(g, 132 + x, 80, 0);
        assertTrue(h == 0 || g.ops().contains(new GuiGraphics.Fill(125 + x, 108 - h, 125 + x + w, 108, color)));
        assertTrue(g.ops().contains(new GuiGraphics.Tooltip(tip, 132 + x, 80)), tip);
    }

    static void slot(int i, int x, int y) {
        var slot = Minecraft.getInstance().player.containerMenu.slots.get(i);
        assertEquals(x * 1000 + y, slot.x * 1000 + slot.y);
    }

    @Test
    void placedMachinesFaceThePlayerOpenTheirMenuAndDrawSyncedGauges() {
        Connection c = new Connection(new ServerLevel(), new ClientLevel());
        Screen s = open(c, 0, COAL_GENERATOR.get(), "Coal Generator", m -> m.getEnergyStorage().setEnergy(10000));
        slot(0, 80, 35);
        gauge(s, 8, 14, 27, 0xFFD8532E, "Energy: 10000 / 20000 FE");
        s = open(c, 3, OIL_EXTRACTOR.get(), "Oil Extractor", m -> {
            m.getEnergyStorage().setEnergy(20000);
            ((OilExtractorBlockEntity) m).getOilTank().fill(crude(4000), X);
        });
        slot(3, 134, 53);
        gauge(s, 8, 14, 27, 0xFFD8532E, "Energy: 20000 / 40000 FE");
        gauge(s, 154, 14, 27, 0xFF23231F, "Crude Oil: 4000 / 8000 mB");
        s = open(c, 6, OIL_REFINERY.get(), "Oil Refinery", m -> {
            m.getEnergyStorage().setEnergy(60000);
            ((OilRefineryBlockEntity) m).getFuelTank().fill(fuel(4000), X);
        });
        assertEquals(60000, ((AbstractMachineMenu) c.localPlayer().containerMenu).getData().value(0));
        slot(2, 134, 17);
        gauge(s, 8, 14, 54, 0xFFD8532E, "Energy: 60000 / 60000 FE");
        gauge(s, 48, 14, 0, 0, "Empty: 0 / 8000 mB");
        gauge(s, 114, 14, 27, 0xFFD8B23A, "Aviation Fuel: 4000 / 8000 mB");
        s = open(c, 9, FUEL_TANK.get(), "Fuel Tank", m -> ((FuelTankBlockEntity) m).getTank().fill(fuel(16000), X));
        slot(1, 98, 35);
        gauge(s, 26, 24, 27, 0xFFD8B23A, "Aviation Fuel: 16000 / 32000 mB");
        c.serverPlayer().closeContainer();
    }

    @Test
    void coalGeneratorBurnsCoalIntoItsBufferAndFeedsANeighbour() {
        CoalGeneratorBlockEntity gen = put(P, COAL_GENERATOR.get());
        ItemStackHandler inv = gen.getInventory();
        assertEquals(1, inv.insertItem(0, st(DIRT, 1), false).getCount());
        inv.insertItem(0, st(COAL, 1), false);
        tick(1);
        assertTrue(running(P));
        assertTrue(inv.getStackInSlot(0).isEmpty());
        tick(100);
        assertEquals(3000, fe(gen));
        tick(1499);
        assertTrue(running(P));
        assertEquals(20000, fe(gen));
        tick(1);
        assertFalse(running(P));
        OilExtractorBlockEntity ex = put(E, OIL_EXTRACTOR.get());
        tick(2);
        assertEquals(800, fe(ex));
        assertEquals(19200, fe(gen));
    }

    @Test
    void oilExtractorTurnsShaleIntoCrudeBurnsFuelAndFillsBuckets() {
        OilExtractorBlockEntity ex = put(P, OIL_EXTRACTOR.get());
        ItemStackHandler inv = ex.getInventory();
        ex.getEnergyStorage().setEnergy(10000);
        inv.insertItem(0, st(ModItems.OIL_SHALE.get(), 2), false);
        tick(119);
        assertTrue(running(P));
        assertEquals(0, ex.getOilTank().getFluidAmount());
        tick(1);
        assertEquals(1, inv.getStackInSlot(0).getCount());
        assertEquals(250, ex.getOilTank().getFluidAmount());
        assertEquals(10000 - 120 * 40, fe(ex));
        tick(10);
        ex.getEnergyStorage().setEnergy(39);
        tick(2);
        assertEquals(6, ex.getProgress());
        assertEquals(39, fe(ex));
        inv.insertItem(1, st(STICK, 1), false);
        tick(4);
        assertEquals(39 + 3 * 20 - 2 * 40, fe(ex));
        inv.insertItem(2, st(BUCKET, 2), false);
        ex.getOilTank().fill(crude(500), X);
        tick(1);
        assertTrue(inv.getStackInSlot(3).isEmpty());
        ex.getOilTank().fill(crude(250), X);
        tick(1);
        assertTrue(inv.getStackInSlot(3).is(ModItems.CRUDE_OIL_BUCKET.get()));
        assertEquals(0, ex.getOilTank().getFluidAmount());
    }

    @Test
    void oilRefineryEmptiesCrudeBucketsRefinesAndFillsFuelBuckets() {
        OilRefineryBlockEntity rf = put(P, OIL_REFINERY.get());
        ItemStackHandler inv = rf.getInventory();
        rf.getEnergyStorage().setEnergy(10000);
        inv.insertItem(0, st(ModItems.CRUDE_OIL_BUCKET.get(), 1), false);
        tick(99);
        assertEquals(1000, rf.getCrudeTank().getFluidAmount());
        assertTrue(inv.getStackInSlot(1).is(BUCKET));
        assertTrue(inv.getStackInSlot(0).isEmpty());
        tick(1);
        assertEquals(750, rf.getCrudeTank().getFluidAmount());
        assertEquals(200, rf.getFuelTank().getFluidAmount());
        assertEquals(10000 - 100 * 60, fe(rf));
        rf.getFuelTank().fill(fuel(800), X);
        inv.insertItem(2, st(BUCKET, 1), false);
        tick(1);
        assertTrue(inv.getStackInSlot(3).is(ModItems.AVIATION_FUEL_BUCKET.get()));
        assertEquals(0, rf.getFuelTank().getFluidAmount());
    }

    @Test
    void fuelTankStoresFuelBucketsRefusesWaterAndFillsBuckets() {
        FuelTankBlockEntity t = put(P, FUEL_TANK.get());
        ItemStackHandler inv = t.getInventory();
        inv.insertItem(0, st(WATER_BUCKET, 1), false);
        tick(1);
        assertTrue(inv.getStackInSlot(0).is(WATER_BUCKET));
        assertFalse(running(P));
        inv.setStackInSlot(0, st(ModItems.CRUDE_OIL_BUCKET.get(), 1));
        tick(1);
        assertEquals(1000, t.getTank().getFluidAmount());
        assertTrue(inv.getStackInSlot(1).is(BUCKET));
        assertTrue(running(P));
        inv.setStackInSlot(0, inv.extractItem(1, 1, false));
        tick(1);
        assertTrue(inv.getStackInSlot(1).is(ModItems.CRUDE_OIL_BUCKET.get()));
        assertFalse(running(P));
        inv.setStackInSlot(1, ItemStack.EMPTY);
        inv.insertItem(0, st(ModItems.AVIATION_FUEL_BUCKET.get(), 1), false);
        tick(1);
        assertTrue(FluidStack.matches(fuel(1000), t.getTank().getFluid()));
    }

    IEnergyStorage energy(BlockPos pos) {
        return level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null);
    }

    IFluidHandler fluids(BlockPos pos) {
        return level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
    }

    @Test
    void automationGoesThroughTheRegisteredCapabilities() {
        OilRefineryBlockEntity rf = put(P, OIL_REFINERY.get());
        OilExtractorBlockEntity ex = put(E, OIL_EXTRACTOR.get());
        put(W, COAL_GENERATOR.get()).getEnergyStorage().setEnergy(1000);
        put(N, FUEL_TANK.get());
        assertEquals(600, energy(P).receiveEnergy(1000, false));
        assertEquals(400, energy(E).receiveEnergy(1000, false));
        assertEquals(0, energy(W).receiveEnergy(1000, false));
        assertEquals(400, energy(W).extractEnergy(1000, false));
        assertNull(energy(N));
        assertEquals(0, fluids(P).fill(fuel(500), X));
        assertEquals(500, fluids(P).fill(crude(500), X));
        assertTrue(fluids(P).drain(500, X).isEmpty());
        rf.getFuelTank().fill(fuel(300), X);
        assertTrue(FluidStack.matches(fuel(300), fluids(P).drain(500, X)));
        assertEquals(0, fluids(E).fill(crude(500), X));
        ex.getOilTank().fill(crude(400), X);
        assertEquals(400, fluids(E).drain(crude(1000), X).getAmount());
        assertEquals(700, fluids(N).fill(fuel(700), X));
        assertEquals(700, fluids(N).drain(1000, X).getAmount());
        IItemHandler port = level.getCapability(Capabilities.ItemHandler.BLOCK, E, null);
        assertTrue(port.insertItem(0, st(ModItems.OIL_SHALE.get(), 3), false).isEmpty());
        assertFalse(port.insertItem(3, st(BUCKET, 1), false).isEmpty());
        assertTrue(port.extractItem(0, 1, false).isEmpty());
        ex.getInventory().setStackInSlot(3, st(BUCKET, 1));
        assertTrue(port.extractItem(3, 1, false).is(BUCKET));
    }

    @Test
    void machinesSaveLoadSyncAndDropTheirInventory() {
        OilExtractorBlockEntity ex = put(P, OIL_EXTRACTOR.get());
        ex.getEnergyStorage().setEnergy(5000);
        ex.getInventory().insertItem(0, st(ModItems.OIL_SHALE.get(), 5), false);
        ex.getInventory().insertItem(1, st(COAL, 3), false);
        ex.getOilTank().fill(crude(750), X);
        tick(7);
        var r = level.registryAccess();
        CompoundTag tag = ex.saveWithoutMetadata(r);
        assertEquals(tag, ex.getUpdateTag(r));
        OilExtractorBlockEntity copy = put(E, OIL_EXTRACTOR.get());
        copy.loadWithComponents(tag, r);
        assertEquals(tag, copy.saveWithoutMetadata(r));
        assertEquals(7, copy.getProgress());
        assertEquals(2, copy.getInventory().getStackInSlot(1).getCount());
        assertEquals(750, copy.getOilTank().getFluidAmount());
        level.setBlock(P, Blocks.STONE.defaultBlockState(), 3);
        int shale = 0, coal = 0;
        for (ItemEntity e : level.getEntitiesOfClass(ItemEntity.class, new AABB(P))) {
            shale += e.getItem().is(ModItems.OIL_SHALE.get()) ? e.getItem().getCount() : 0;
            coal += e.getItem().is(COAL) ? e.getItem().getCount() : 0;
        }
        assertEquals(52, shale * 10 + coal);
    }

    @Test
    void energyStorageGatesItsSidesAndConsumesAllOrNothing() {
        int[] changes = {0};
        MachineEnergyStorage e = new MachineEnergyStorage(1000, 200, false, true, s -> changes[0]++);
        assertEquals(0, e.receiveEnergy(500, false));
        assertEquals(200, e.receiveInternal(500, false));
        assertEquals(50, e.extractEnergy(50, false));
        assertFalse(e.consume(151, false));
        assertTrue(e.consume(150, true));
        assertEquals(150, e.getEnergyStored());
        assertTrue(e.consume(150, false));
        assertEquals(1000, e.generate(5000));
        assertEquals(4, changes[0]);
        assertEquals(0, new MachineEnergyStorage(1000, 200, true, false, s -> {}).extractEnergy(9, false));
    }

    @Test
    void multiTankHandlerFillsInputPortsAndDrainsOutputPortsOnly() {
        FluidTank a = new FluidTank(1000), b = new FluidTank(1000);
        a.fill(crude(100), X);
        b.fill(fuel(400), X);
        MultiTankHandler h = new MultiTankHandler(TankPort.input(a), TankPort.output(b));
        assertFalse(h.isFluidValid(1, fuel(1)));
        assertEquals(900, h.fill(crude(2000), X));
        assertEquals(0, h.fill(fuel(100), X));
        assertTrue(h.drain(crude(100), X).isEmpty());
        assertEquals(400, h.drain(1000, X).getAmount());
        assertTrue(h.drain(1000, X).isEmpty());
        assertEquals(1000, a.getFluidAmount());
    }

    @Test
    void containerDataSendsEachValueAsTwoSixteenBitHalves() {
        int[] src = new int[12];
        src[0] = 70000;
        MachineContainerData server = new MachineContainerData(() -> src), client = new MachineContainerData();
        assertEquals(4464, server.get(0));
        assertEquals(1, server.get(1));
        client.set(1, 1);
        client.set(0, (short) 4464);
        assertEquals(70000, client.value(0));
        client.set(2, (short) 60000);
        assertEquals(60000, client.value(1));
        assertEquals(1f, client.fraction(0, 1));
        assertEquals(0f, client.fraction(0, 5));
    }

    @Test
    void fluidSlotHelperRefusesWhenTheOutputSlotCannotTakeTheResult() {
        ItemStackHandler inv = new ItemStackHandler(2);
        FluidTank tank = new FluidTank(4000);
        tank.fill(crude(2000), X);
        inv.setStackInSlot(0, st(BUCKET, 2));
        inv.setStackInSlot(1, st(ModItems.AVIATION_FUEL_BUCKET.get(), 1));
        assertFalse(FluidSlotHelper.fillContainerFromTank(inv, 0, 1, tank));
        assertEquals(2000, tank.getFluidAmount());
        inv.setStackInSlot(1, ItemStack.EMPTY);
        assertTrue(FluidSlotHelper.fillContainerFromTank(inv, 0, 1, tank));
        assertFalse(FluidSlotHelper.fillContainerFromTank(inv, 0, 1, tank));
        assertEquals(1000, tank.getFluidAmount());
        assertEquals(1, inv.getStackInSlot(0).getCount());
    }

    @Test
    void machinesSyncToClientsOnlyWhenTheirValuesChange() {
        OilExtractorBlockEntity ex = put(P, OIL_EXTRACTOR.get());
        tick(30);
        assertEquals(1, level.getBlockUpdates().size());
        ex.getEnergyStorage().receiveInternal(100, false);
        tick(10);
        assertEquals(2, level.getBlockUpdates().size());
        tick(30);
        assertEquals(2, level.getBlockUpdates().size());
    }
}
