package com.valreren.aerial.registry;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item data: an aircraft item's fuel and integrity, and a fuel canister's fluid. Each is saved with the stack and
 * synced to clients, which read them for tooltips and the canister's bar.
 */
public final class ModDataComponents {

    /**
     * The namespace must equal AerialMod.MODID, as in ModBlocks.
     */
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "aerial");

    /** Fuel units carried by an aircraft item. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> FUEL =
            COMPONENTS.registerComponentType("fuel",
                    builder -> builder.persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT));

    /** Remaining integrity of an aircraft item, as a fraction of its maximum. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Float>> INTEGRITY =
            COMPONENTS.registerComponentType("integrity",
                    builder -> builder.persistent(Codec.FLOAT).networkSynchronized(ByteBufCodecs.FLOAT));

    /**
     * A fuel canister's fluid and amount. The value is immutable, so a stack's fluid changes only
     * when the component is set again.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SimpleFluidContent>> FLUID_CONTENT =
            COMPONENTS.registerComponentType("fluid_content",
                    builder -> builder.persistent(SimpleFluidContent.CODEC).networkSynchronized(SimpleFluidContent.STREAM_CODEC));

    private ModDataComponents() {}

    public static void register(IEventBus modBus) {
        // Must be called on the mod bus before items carrying these components are built.
        COMPONENTS.register(modBus);
    }
}
