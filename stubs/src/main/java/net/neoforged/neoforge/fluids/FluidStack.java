// Stand-in for NeoForge's net.neoforged.neoforge.fluids.FluidStack: an amount of one fluid, in millibuckets.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    /**
     * Unlike NeoForge, whose codec also carries a components field, this stub encodes only the
     * fluid id and amount.
     */
    public static final Codec<FluidStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BuiltInRegistries.FLUID.byNameCodec().fieldOf("id").forGetter(FluidStack::getFluid),
            Codec.intRange(1, Integer.MAX_VALUE).fieldOf("amount").forGetter(FluidStack::getAmount))
            .apply(instance, FluidStack::new));
    public static final Codec<FluidStack> OPTIONAL_CODEC = CODEC.optionalFieldOf("fluid", EMPTY).codec();
    /**
     * NeoForge writes the amount first, then the fluid and its components; this stub writes the
     * fluid's numeric id, then the amount, and no components.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> OPTIONAL_STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, stack -> BuiltInRegistries.FLUID.getId(stack.getFluid()),
            ByteBufCodecs.VAR_INT, FluidStack::getAmount,
            (id, amount) -> amount <= 0 ? EMPTY : new FluidStack(BuiltInRegistries.FLUID.byId(id), amount));

    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean isEmpty() {
        return this == EMPTY || fluid == Fluids.EMPTY || amount <= 0;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public FluidType getFluidType() {
        return getFluid().getFluidType();
    }

    public boolean is(Fluid other) {
        return getFluid() == other;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public void grow(int amount) {
        if (this == EMPTY) {
            throw new IllegalStateException("Can't modify the empty stack.");
        }
        this.amount += amount;
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public FluidStack copy() {
        return isEmpty() ? EMPTY : new FluidStack(fluid, amount);
    }

    public FluidStack copyWithAmount(int amount) {
        return isEmpty() ? EMPTY : new FluidStack(fluid, amount);
    }

    public Component getHoverName() {
        return getFluidType().getDescription(this);
    }

    // The stand-in keeps no fluid components, so only the fluids are compared.
    public static boolean isSameFluidSameComponents(FluidStack first, FluidStack second) {
        return first.getFluid() == second.getFluid();
    }

    public static boolean matches(FluidStack first, FluidStack second) {
        return first.getAmount() == second.getAmount() && isSameFluidSameComponents(first, second);
    }

    public Tag save(HolderLookup.Provider registries) {
        if (isEmpty()) {
            throw new IllegalStateException("Cannot encode empty FluidStack");
        }
        // No components entry is ever written here, unlike NeoForge.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(BuiltInRegistries.FLUID.getKey(fluid)));
        tag.putInt("amount", amount);
        return tag;
    }

    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        if (id == null || !BuiltInRegistries.FLUID.containsKey(id) || tag.getInt("amount") <= 0) {
            return EMPTY;
        }
        return new FluidStack(BuiltInRegistries.FLUID.get(id), tag.getInt("amount"));
    }

    @Override
    public String toString() {
        return getAmount() + " mB " + BuiltInRegistries.FLUID.getKey(getFluid());
    }
}
