// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.StructureType: names the codec that reads one kind of structure.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

public interface StructureType<S extends Structure> {
    MapCodec<S> codec();
}
