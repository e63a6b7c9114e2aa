/*
 * Exercises the coal generator, oil extractor, oil refinery and fuel tank in a server level. It
 * also tests the energy storage, multi-tank handler, container data and fluid slot helper on their
 * own. Most tests place a machine with put(), advance the world with tick() and read tanks,
 * energy, progress, slots and the RUNNING block state. The screen test instead uses a Connection
 * that pairs a server level with a client level: it places machines as a player, syncs, opens each
 * menu and inspects what the screen draws. JUnit builds a new instance, and so a new level, for
 * each test.
 */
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
    /**
     * These are neighbours of HERE to the east, west and north, used where machines must sit side
     * by side for energy transfer or capability lookups.
     */
    static final BlockPos HERE = new BlockPos(0, 64, 0), EAST_OF = new BlockPos(1, 64, 0),
            WEST_OF = new BlockPos(-1, 64, 0), NORTH_OF = new BlockPos(0, 64, -1);
    static final IFluidHandler.FluidAction EXECUTE = IFluidHandler.FluidAction.EXECUTE;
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

    static int storedEnergy(AbstractMachineBlockEntity machine) {
        return machine.getEnergyStorage().getEnergyStored();
    }

    /**
     * RUNNING is the property from AbstractMachineBlock and lives on the block state, not on the
     * block entity.
     */
    boolean running(BlockPos pos) {
        return level.getBlockState(pos).getValue(RUNNING);
    }

    static FluidStack crude(int mb) {
        return new FluidStack(ModFluids.CRUDE_OIL.get(), mb);
    }

    static FluidStack fuel(int mb) {
        return new FluidStack(ModFluids.AVIATION_FUEL.get(), mb);
    }

    static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    static void use(ServerPlayer player, BlockPos pos) {
        player.gameMode.useItemOn(player, player.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /**
     * Places a machine the way a player would and opens its screen. The player stands two blocks
     * east of x at yaw 90, and the placed block must then face EAST; clicking the top face of the
     * stone below puts the machine at pos. setup changes the server block entity, the first
     * connection tick carries that to the client, the second use opens the menu and the next tick
     * opens the client screen. The last check requires the client menu's first slot to wrap the
     * client block entity's own inventory.
     */
    static Screen open(Connection connection, int x, Block block, String title, Consumer<AbstractMachineBlockEntity> setup) {
        ServerPlayer player = connection.serverPlayer();
        ServerLevel level = connection.serverLevel();
        BlockPos pos = new BlockPos(x, 64, 0);
        level.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        player.setYRot(90);
        player.setPos(x + 2, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        use(player, pos.below());
        assertEquals(Direction.EAST, level.getBlockState(pos).getValue(FACING));
        assertFalse(level.getBlockState(pos).getValue(RUNNING));
        setup.accept((AbstractMachineBlockEntity) level.getBlockEntity(pos));
        connection.tick();
        use(player, pos);
        connection.tick();
        assertSame(((AbstractMachineBlockEntity) connection.clientLevel().getBlockEntity(pos)).getInventory(),
                ((SlotItemHandler) connection.localPlayer().containerMenu.slots.get(0)).getItemHandler());
        assertEquals(title, Minecraft.getInstance().screen.getTitle().getString());
        return Minecraft.getInstance().screen;
    }

    /**
     * Renders on a 427 by 240 surface with the mouse at (132 + x, 80). It expects a fill whose
     * left edge is 7 pixels left of the mouse and whose bottom is at y 108, rising height pixels,
     * plus the tooltip at the mouse. A height of 0 skips the fill check, for an empty gauge.
     */
    static void gauge(Screen screen, int x, int width, int height, int color, String tip) {
        GuiGraphics graphics = new GuiGraphics(427, 240);
        screen.render(graphics, 132 + x, 80, 0);
        assertTrue(height == 0
                || graphics.ops().contains(new GuiGraphics.Fill(125 + x, 108 - height, 125 + x + width, 108, color)));
        assertTrue(graphics.ops().contains(new GuiGraphics.Tooltip(tip, 132 + x, 80)), tip);
    }

    static void slot(int index, int x, int y) {
        var slot = Minecraft.getInstance().player.containerMenu.slots.get(index);
        // Packs both coordinates into one number so that a mismatch shows x and y together; slot 0
        // at (80, 35) reads 80035.
        assertEquals(x * 1000 + y, slot.x * 1000 + slot.y);
    }

    @Test
    void placedMachinesFaceThePlayerOpenTheirMenuAndDrawSyncedGauges() {
        Connection connection = new Connection(new ServerLevel(), new ClientLevel());
        Screen screen = open(connection, 0, COAL_GENERATOR.get(), "Coal Generator",
                machine -> machine.getEnergyStorage().setEnergy(10000));
        slot(0, 80, 35);
        // 10000 of 20000 FE fills half of the 54-pixel gauge, hence a height of 27; the full
        // refinery buffer below draws all 54.
        gauge(screen, 8, 14, 27, 0xFFD8532E, "Energy: 10000 / 20000 FE");
        screen = open(connection, 3, OIL_EXTRACTOR.get(), "Oil Extractor", machine -> {
            machine.getEnergyStorage().setEnergy(20000);
            ((OilExtractorBlockEntity) machine).getOilTank().fill(crude(4000), EXECUTE);
        });
        slot(3, 134, 53);
        gauge(screen, 8, 14, 27, 0xFFD8532E, "Energy: 20000 / 40000 FE");
        gauge(screen, 154, 14, 27, 0xFF23231F, "Crude Oil: 4000 / 8000 mB");
        screen = open(connection, 6, OIL_REFINERY.get(), "Oil Refinery", machine -> {
            machine.getEnergyStorage().setEnergy(60000);
            ((OilRefineryBlockEntity) machine).getFuelTank().fill(fuel(4000), EXECUTE);
        });
        // 60000 does not fit in 16 bits, so this checks that the energy reached the client intact
        // through the container data.
        assertEquals(60000, ((AbstractMachineMenu) connection.localPlayer().containerMenu).getData().value(0));
        slot(2, 134, 17);
        gauge(screen, 8, 14, 54, 0xFFD8532E, "Energy: 60000 / 60000 FE");
        // An empty crude tank draws no fill and labels itself Empty.
        gauge(screen, 48, 14, 0, 0, "Empty: 0 / 8000 mB");
        gauge(screen, 114, 14, 27, 0xFFD8B23A, "Aviation Fuel: 4000 / 8000 mB");
        screen = open(connection, 9, FUEL_TANK.get(), "Fuel Tank",
                machine -> ((FuelTankBlockEntity) machine).getTank().fill(fuel(16000), EXECUTE));
        slot(1, 98, 35);
        // The fuel tank gauge is 24 wide, and 16000 of 32000 again gives a height of 27.
        gauge(screen, 26, 24, 27, 0xFFD8B23A, "Aviation Fuel: 16000 / 32000 mB");
        // Closes the menu so the server player leaves no container open.
        connection.serverPlayer().closeContainer();
    }

    @Test
    void coalGeneratorBurnsCoalIntoItsBufferAndFeedsANeighbour() {
        CoalGeneratorBlockEntity generator = put(HERE, COAL_GENERATOR.get());
        ItemStackHandler inv = generator.getInventory();
        // Dirt is refused: the whole stack comes back with count 1.
        assertEquals(1, inv.insertItem(0, stack(DIRT, 1), false).getCount());
        inv.insertItem(0, stack(COAL, 1), false);
        // The first tick takes the coal out of the slot and sets RUNNING.
        tick(1);
        assertTrue(running(HERE));
        assertTrue(inv.getStackInSlot(0).isEmpty());
        tick(100);
        assertEquals(3000, storedEnergy(generator));
        // By tick 1600 the buffer sits at its 20000 FE capacity while the coal still burns; the
        // coal goes out on tick 1601.
        tick(1499);
        assertTrue(running(HERE));
        assertEquals(20000, storedEnergy(generator));
        tick(1);
        assertFalse(running(HERE));
        // Placed beside the full generator, the extractor gets 400 FE per tick. That makes 800
        // after two ticks, all taken from the generator's 20000, since the generator is no longer
        // burning.
        OilExtractorBlockEntity extractor = put(EAST_OF, OIL_EXTRACTOR.get());
        tick(2);
        assertEquals(800, storedEnergy(extractor));
        assertEquals(19200, storedEnergy(generator));
    }

    @Test
    void oilExtractorTurnsShaleIntoCrudeBurnsFuelAndFillsBuckets() {
        OilExtractorBlockEntity extractor = put(HERE, OIL_EXTRACTOR.get());
        ItemStackHandler inv = extractor.getInventory();
        extractor.getEnergyStorage().setEnergy(10000);
        inv.insertItem(0, stack(ModItems.OIL_SHALE.get(), 2), false);
        // One shale takes 120 ticks. After 119 the tank is still empty, and tick 120 consumes a
        // shale and adds 250 mB.
        tick(119);
        assertTrue(running(HERE));
        assertEquals(0, extractor.getOilTank().getFluidAmount());
        tick(1);
        assertEquals(1, inv.getStackInSlot(0).getCount());
        assertEquals(250, extractor.getOilTank().getFluidAmount());
        // Each working tick spent 40 FE, so 10000 - 4800 = 5200 remains.
        assertEquals(10000 - 120 * 40, storedEnergy(extractor));
        tick(10);
        // Ten more ticks bring progress to 10. With 39 FE, below the 40 FE a tick costs, the
        // machine stalls; reading 6 after two ticks fits progress falling by 2 on each unpowered
        // tick.
        extractor.getEnergyStorage().setEnergy(39);
        tick(2);
        assertEquals(6, extractor.getProgress());
        assertEquals(39, storedEnergy(extractor));
        // A stick in fuel slot 1 supplies the power instead. The asserted energy shows three ticks
        // that each gain and spend 40 FE. Progress going from 6 to 7 fits one lighting tick that
        // loses 2 and three working ticks that gain 1 each.
        inv.insertItem(1, stack(STICK, 1), false);
        tick(4);
        assertEquals(39 + 3 * 40 - 3 * 40, storedEnergy(extractor));
        assertEquals(7, extractor.getProgress());
        inv.insertItem(2, stack(BUCKET, 2), false);
        // The tank already held 250 mB, so 500 more makes 750, short of a bucket's 1000, and no
        // bucket fills. The next 250 reaches 1000, one bucket fills and the tank is left at 0.
        extractor.getOilTank().fill(crude(500), EXECUTE);
        tick(1);
        assertTrue(inv.getStackInSlot(3).isEmpty());
        extractor.getOilTank().fill(crude(250), EXECUTE);
        tick(1);
        assertTrue(inv.getStackInSlot(3).is(ModItems.CRUDE_OIL_BUCKET.get()));
        assertEquals(0, extractor.getOilTank().getFluidAmount());
    }

    @Test
    void oilExtractorStokedWithFuelAloneExtractsCrude() {
        OilExtractorBlockEntity extractor = put(HERE, OIL_EXTRACTOR.get());
        extractor.getInventory().insertItem(0, stack(ModItems.OIL_SHALE.get(), 2), false);
        extractor.getInventory().insertItem(1, stack(COAL, 1), false);
        // The first tick lights the coal, the next 240 each burn and spend 40 FE.
        tick(241);
        // Two shale at 250 mB each give 500 mB with no stored energy at all.
        assertEquals(500, extractor.getOilTank().getFluidAmount());
        assertTrue(extractor.getInventory().getStackInSlot(0).isEmpty());
    }

    @Test
    void oilRefineryEmptiesCrudeBucketsRefinesAndFillsFuelBuckets() {
        OilRefineryBlockEntity refinery = put(HERE, OIL_REFINERY.get());
        ItemStackHandler inv = refinery.getInventory();
        refinery.getEnergyStorage().setEnergy(10000);
        // The bucket is emptied into the crude tank straight away, and its empty bucket moves to
        // slot 1.
        inv.insertItem(0, stack(ModItems.CRUDE_OIL_BUCKET.get(), 1), false);
        tick(99);
        assertEquals(1000, refinery.getCrudeTank().getFluidAmount());
        assertTrue(inv.getStackInSlot(1).is(BUCKET));
        assertTrue(inv.getStackInSlot(0).isEmpty());
        // One batch takes 100 ticks at 60 FE each and turns 250 mB of crude into 200 mB of fuel.
        tick(1);
        assertEquals(750, refinery.getCrudeTank().getFluidAmount());
        assertEquals(200, refinery.getFuelTank().getFluidAmount());
        assertEquals(10000 - 100 * 60, storedEnergy(refinery));
        // Topping the fuel tank up to 1000 mB lets the bucket in slot 2 be filled and passed to
        // slot 3.
        refinery.getFuelTank().fill(fuel(800), EXECUTE);
        inv.insertItem(2, stack(BUCKET, 1), false);
        tick(1);
        assertTrue(inv.getStackInSlot(3).is(ModItems.AVIATION_FUEL_BUCKET.get()));
        assertEquals(0, refinery.getFuelTank().getFluidAmount());
    }

    @Test
    void fuelTankStoresFuelBucketsRefusesWaterAndFillsBuckets() {
        FuelTankBlockEntity tank = put(HERE, FUEL_TANK.get());
        ItemStackHandler inv = tank.getInventory();
        // Water stays in slot 0 and the tank stays idle, yet crude oil is accepted further down.
        inv.insertItem(0, stack(WATER_BUCKET, 1), false);
        tick(1);
        assertTrue(inv.getStackInSlot(0).is(WATER_BUCKET));
        assertFalse(running(HERE));
        inv.setStackInSlot(0, stack(ModItems.CRUDE_OIL_BUCKET.get(), 1));
        tick(1);
        assertEquals(1000, tank.getTank().getFluidAmount());
        assertTrue(inv.getStackInSlot(1).is(BUCKET));
        assertTrue(running(HERE));
        // Putting the returned empty bucket back as input drains the tank into a crude bucket in
        // slot 1, and RUNNING clears again.
        inv.setStackInSlot(0, inv.extractItem(1, 1, false));
        tick(1);
        assertTrue(inv.getStackInSlot(1).is(ModItems.CRUDE_OIL_BUCKET.get()));
        assertFalse(running(HERE));
        // Slot 1 is cleared first so that the output has room for the empty bucket the next step
        // leaves.
        inv.setStackInSlot(1, ItemStack.EMPTY);
        inv.insertItem(0, stack(ModItems.AVIATION_FUEL_BUCKET.get(), 1), false);
        tick(1);
        // The emptied tank takes the aviation fuel bucket as a fresh 1000 mB.
        assertTrue(FluidStack.matches(fuel(1000), tank.getTank().getFluid()));
    }

    IEnergyStorage energy(BlockPos pos) {
        // Queries the block capability with a null side; a null result means none is registered
        // for that block.
        return level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, null);
    }

    IFluidHandler fluids(BlockPos pos) {
        return level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null);
    }

    @Test
    void automationGoesThroughTheRegisteredCapabilities() {
        OilRefineryBlockEntity refinery = put(HERE, OIL_REFINERY.get());
        OilExtractorBlockEntity extractor = put(EAST_OF, OIL_EXTRACTOR.get());
        put(WEST_OF, COAL_GENERATOR.get()).getEnergyStorage().setEnergy(1000);
        put(NORTH_OF, FUEL_TANK.get());
        // The refinery accepts 600 and the extractor 400 of the 1000 FE offered. The generator
        // refuses input but gives up 400 of its 1000 FE, and the fuel tank has no energy
        // capability.
        assertEquals(600, energy(HERE).receiveEnergy(1000, false));
        assertEquals(400, energy(EAST_OF).receiveEnergy(1000, false));
        assertEquals(0, energy(WEST_OF).receiveEnergy(1000, false));
        assertEquals(400, energy(WEST_OF).extractEnergy(1000, false));
        assertNull(energy(NORTH_OF));
        // The refinery's handler fills only the crude tank and drains only the fuel tank. With no
        // fuel stored the drain comes back empty, until 300 mB is added.
        assertEquals(0, fluids(HERE).fill(fuel(500), EXECUTE));
        assertEquals(500, fluids(HERE).fill(crude(500), EXECUTE));
        assertTrue(fluids(HERE).drain(500, EXECUTE).isEmpty());
        refinery.getFuelTank().fill(fuel(300), EXECUTE);
        assertTrue(FluidStack.matches(fuel(300), fluids(HERE).drain(500, EXECUTE)));
        // The extractor's oil tank is output only: fills are refused, while drains return all 400
        // mB it holds.
        assertEquals(0, fluids(EAST_OF).fill(crude(500), EXECUTE));
        extractor.getOilTank().fill(crude(400), EXECUTE);
        assertEquals(400, fluids(EAST_OF).drain(crude(1000), EXECUTE).getAmount());
        // The fuel tank both fills and drains through its handler.
        assertEquals(700, fluids(NORTH_OF).fill(fuel(700), EXECUTE));
        assertEquals(700, fluids(NORTH_OF).drain(1000, EXECUTE).getAmount());
        IItemHandler port = level.getCapability(Capabilities.ItemHandler.BLOCK, EAST_OF, null);
        // The item port accepts shale into slot 0 but refuses a bucket in output slot 3. It will
        // not extract from input slot 0, but it does extract from slot 3.
        assertTrue(port.insertItem(0, stack(ModItems.OIL_SHALE.get(), 3), false).isEmpty());
        assertFalse(port.insertItem(3, stack(BUCKET, 1), false).isEmpty());
        assertTrue(port.extractItem(0, 1, false).isEmpty());
        extractor.getInventory().setStackInSlot(3, stack(BUCKET, 1));
        assertTrue(port.extractItem(3, 1, false).is(BUCKET));
    }

    @Test
    void machinesSaveLoadSyncAndDropTheirInventory() {
        OilExtractorBlockEntity extractor = put(HERE, OIL_EXTRACTOR.get());
        extractor.getEnergyStorage().setEnergy(5000);
        extractor.getInventory().insertItem(0, stack(ModItems.OIL_SHALE.get(), 5), false);
        extractor.getInventory().insertItem(1, stack(COAL, 3), false);
        extractor.getOilTank().fill(crude(750), EXECUTE);
        // Seven ticks leave progress at 7 and one of the three coal lit, so two coal remain in the
        // slot.
        tick(7);
        var registries = level.registryAccess();
        CompoundTag tag = extractor.saveWithoutMetadata(registries);
        // The client sync tag must match the full save exactly.
        assertEquals(tag, extractor.getUpdateTag(registries));
        OilExtractorBlockEntity copy = put(EAST_OF, OIL_EXTRACTOR.get());
        copy.loadWithComponents(tag, registries);
        // Saving the loaded copy again must give the same tag, so a save and load cycle loses
        // nothing.
        assertEquals(tag, copy.saveWithoutMetadata(registries));
        assertEquals(7, copy.getProgress());
        assertEquals(2, copy.getInventory().getStackInSlot(1).getCount());
        assertEquals(750, copy.getOilTank().getFluidAmount());
        // Replacing the machine with stone drops its inventory around HERE.
        level.setBlock(HERE, Blocks.STONE.defaultBlockState(), 3);
        int shale = 0, coal = 0;
        for (ItemEntity drop : level.getEntitiesOfClass(ItemEntity.class, new AABB(HERE))) {
            shale += drop.getItem().is(ModItems.OIL_SHALE.get()) ? drop.getItem().getCount() : 0;
            coal += drop.getItem().is(COAL) ? drop.getItem().getCount() : 0;
        }
        // Shale times ten plus coal packs both counts into one check: 5 shale and 2 coal give 52.
        assertEquals(52, shale * 10 + coal);
    }

    @Test
    void energyStorageGatesItsSidesAndConsumesAllOrNothing() {
        int[] changes = {0};
        // Capacity 1000, and receiveInternal is capped at 200 per call. The asserts show that
        // these flags refuse external receiving and allow external extraction. The listener counts
        // every change.
        MachineEnergyStorage storage = new MachineEnergyStorage(1000, 200, false, true, s -> changes[0]++);
        assertEquals(0, storage.receiveEnergy(500, false));
        assertEquals(200, storage.receiveInternal(500, false));
        assertEquals(50, storage.extractEnergy(50, false));
        // consume is all or nothing: asking 151 from 150 stored fails and takes nothing, and a
        // simulated 150 leaves the store untouched.
        assertFalse(storage.consume(151, false));
        assertTrue(storage.consume(150, true));
        assertEquals(150, storage.getEnergyStored());
        assertTrue(storage.consume(150, false));
        // generate is not held to 200 and fills the store up to its 1000 capacity.
        assertEquals(1000, storage.generate(5000));
        // Only the four calls that changed the amount reached the listener: receiveInternal,
        // extractEnergy, the real consume and generate.
        assertEquals(4, changes[0]);
        // With the flags reversed, external extraction yields 0.
        assertEquals(0, new MachineEnergyStorage(1000, 200, true, false, s -> {}).extractEnergy(9, false));
    }

    @Test
    void multiTankHandlerFillsInputPortsAndDrainsOutputPortsOnly() {
        FluidTank input = new FluidTank(1000), output = new FluidTank(1000);
        input.fill(crude(100), EXECUTE);
        output.fill(fuel(400), EXECUTE);
        MultiTankHandler handler = new MultiTankHandler(TankPort.input(input), TankPort.output(output));
        // Tank 1 is the output port, so no fluid is valid there for filling.
        assertFalse(handler.isFluidValid(1, fuel(1)));
        // Only the input port takes fluid: 900 mB tops it up to 1000 and fuel is refused. Drains
        // come only from the output port, 400 mB and then nothing.
        assertEquals(900, handler.fill(crude(2000), EXECUTE));
        assertEquals(0, handler.fill(fuel(100), EXECUTE));
        assertTrue(handler.drain(crude(100), EXECUTE).isEmpty());
        assertEquals(400, handler.drain(1000, EXECUTE).getAmount());
        assertTrue(handler.drain(1000, EXECUTE).isEmpty());
        assertEquals(1000, input.getFluidAmount());
    }

    @Test
    void containerDataSendsEachValueAsTwoSixteenBitHalves() {
        int[] values = new int[12];
        values[0] = 70000;
        MachineContainerData server = new MachineContainerData(() -> values), client = new MachineContainerData();
        // 70000 is 1 * 65536 + 4464, sent as the low half 4464 at index 0 and the high half 1 at
        // index 1.
        assertEquals(4464, server.get(0));
        assertEquals(1, server.get(1));
        // The client rebuilds value 0 from indices 0 and 1, each received as a 16-bit short.
        client.set(1, 1);
        client.set(0, (short) 4464);
        assertEquals(70000, client.value(0));
        // (short) 60000 is negative, yet value 1 reads back as 60000, so each low half is taken as
        // unsigned.
        client.set(2, (short) 60000);
        assertEquals(60000, client.value(1));
        // 70000 over 60000 reads as 1, and a divisor that was never set, and so is 0, gives 0; the
        // asserts show fractions capped at 1 and guarded against a zero divisor.
        assertEquals(1f, client.fraction(0, 1));
        assertEquals(0f, client.fraction(0, 5));
    }

    @Test
    void fluidSlotHelperRefusesWhenTheOutputSlotCannotTakeTheResult() {
        ItemStackHandler inv = new ItemStackHandler(2);
        FluidTank tank = new FluidTank(4000);
        tank.fill(crude(2000), EXECUTE);
        inv.setStackInSlot(0, stack(BUCKET, 2));
        inv.setStackInSlot(1, stack(ModItems.AVIATION_FUEL_BUCKET.get(), 1));
        // An output slot that already holds a fuel bucket cannot take the filled crude bucket, so
        // the helper returns false and the tank keeps its 2000.
        assertFalse(FluidSlotHelper.fillContainerFromTank(inv, 0, 1, tank));
        assertEquals(2000, tank.getFluidAmount());
        inv.setStackInSlot(1, ItemStack.EMPTY);
        assertTrue(FluidSlotHelper.fillContainerFromTank(inv, 0, 1, tank));
        // After one success the output slot holds a crude bucket, so a second fill is refused. The
        // tank stops at 1000 and one empty bucket stays in slot 0.
        assertFalse(FluidSlotHelper.fillContainerFromTank(inv, 0, 1, tank));
        assertEquals(1000, tank.getFluidAmount());
        assertEquals(1, inv.getStackInSlot(0).getCount());
    }

    @Test
    void machinesSyncToClientsOnlyWhenTheirValuesChange() {
        OilExtractorBlockEntity extractor = put(HERE, OIL_EXTRACTOR.get());
        // Thirty idle ticks give a single block update. Raising the energy adds one more, and
        // thirty unchanged ticks after that add none.
        tick(30);
        assertEquals(1, level.getBlockUpdates().size());
        extractor.getEnergyStorage().receiveInternal(100, false);
        tick(10);
        assertEquals(2, level.getBlockUpdates().size());
        tick(30);
        assertEquals(2, level.getBlockUpdates().size());
    }
}
