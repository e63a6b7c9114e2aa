/*
 * Registers the airbase world-generation types in two deferred registers: one structure type
 * backed by AirbaseStructure.CODEC and one structure piece type built from AirbasePiece. Both ids
 * are "airbase", which does not clash because they live in different registries. register(bus)
 * must attach both registers.
 */
package com.valreren.aerial.registry;

import com.valreren.aerial.worldgen.AirbasePiece;
import com.valreren.aerial.worldgen.AirbaseStructure;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Airbase world-generation registry: the {@code aerial:airbase} structure type and its
 * single piece type ({@code aerial:airbase}).
 */
public final class ModStructures {

    public static final DeferredRegister<StructureType<?>> STRUCTURE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_TYPE, "aerial");

    public static final DeferredRegister<StructurePieceType> PIECE_TYPES =
            DeferredRegister.create(Registries.STRUCTURE_PIECE, "aerial");

    /**
     * The inner lambda implements StructureType by returning the codec.
     */
    public static final DeferredHolder<StructureType<?>, StructureType<AirbaseStructure>> AIRBASE =
            STRUCTURE_TYPES.register("airbase", () -> () -> AirbaseStructure.CODEC);

    /**
     * The cast selects the ContextlessType shape, so the constructor reference is bound as a
     * loader that rebuilds a piece from its saved tag alone.
     */
    public static final DeferredHolder<StructurePieceType, StructurePieceType> AIRBASE_PIECE =
            PIECE_TYPES.register("airbase", () -> (StructurePieceType.ContextlessType) AirbasePiece::new);

    private ModStructures() {}

    public static void register(IEventBus bus) {
        // Both registers must be attached, or the piece type would be missing when saved airbase
        // pieces are loaded.
        STRUCTURE_TYPES.register(bus);
        PIECE_TYPES.register(bus);
    }
}
