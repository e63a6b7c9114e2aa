package com.valreren.aerial.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.valreren.aerial.config.AerialConfig;
import com.valreren.aerial.registry.ModPlacementModifiers;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.placement.PlacementModifierType;
import net.minecraft.world.level.levelgen.placement.RepeatingPlacement;

/**
 * A repeating placement modifier whose count is {@code base_count}
 * multiplied by the configured oil generation rate, read at generation time.
 * A fractional count is handled stochastically (e.g. a base count of 9 at a
 * 0.5 rate gives 4 or 5, 4.5 on average).
 */
public class ConfiguredCountPlacement extends RepeatingPlacement {

    /**
     * Decoding rejects a base_count outside 0 to 256.
     */
    public static final MapCodec<ConfiguredCountPlacement> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
        .group(Codec.intRange(0, 256).fieldOf("base_count").forGetter(p -> p.baseCount))
        .apply(instance, ConfiguredCountPlacement::new));

    private final int baseCount;

    public ConfiguredCountPlacement(int baseCount) {
        this.baseCount = baseCount;
    }

    @Override
    protected int count(RandomSource random, BlockPos pos) {
        // The rate is read on every call, so a changed config value affects chunks generated
        // afterwards.
        double expected = baseCount * AerialConfig.get().oilGenerationRate.get();
        int whole = Mth.floor(expected);
        // The fractional part becomes the chance of one extra placement. For example, 9 × 0.5 =
        // 4.5 gives 4, or 5 when the random draw is below 0.5.
        return random.nextDouble() < (expected - whole) ? whole + 1 : whole;
    }

    @Override
    public PlacementModifierType<?> type() {
        return ModPlacementModifiers.CONFIGURED_COUNT.get();
    }
}
