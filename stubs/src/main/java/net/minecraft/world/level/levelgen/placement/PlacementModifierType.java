// Stand-in for Minecraft's net.minecraft.world.level.levelgen.placement.PlacementModifierType: names the codec that reads one kind of placement modifier.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public interface PlacementModifierType<P extends PlacementModifier> {
    MapCodec<P> codec();
}
