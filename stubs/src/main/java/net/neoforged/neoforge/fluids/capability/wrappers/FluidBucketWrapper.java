// Stand-in for NeoForge's net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper: a bucket as a one-bucket fluid handler.
package net.neoforged.neoforge.fluids.capability.wrappers;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class FluidBucketWrapper implements IFluidHandlerItem {
    private static final int BUCKET_VOLUME = 1000;

    protected ItemStack container;

    public FluidBucketWrapper(ItemStack container) {
        this.container = container;
    }

    @Override public ItemStack getContainer() { return container; }

    /**
     * Only BucketItem contents are reported, so a milk bucket counts as empty here; NeoForge
     * reports milk when its milk fluid is enabled.
     */
    public FluidStack getFluid() {
        if (container.getItem() instanceof BucketItem bucket && bucket.content != Fluids.EMPTY) {
            return new FluidStack(bucket.content, BUCKET_VOLUME);
        }
        return FluidStack.EMPTY;
    }

    protected void setFluid(FluidStack fluid) {
        container = fluid.isEmpty() ? new ItemStack(Items.BUCKET) : new ItemStack(fluid.getFluid().getBucket());
    }

    @Override public int getTanks() { return 1; }
    @Override public FluidStack getFluidInTank(int tank) { return getFluid(); }
    @Override public int getTankCapacity(int tank) { return BUCKET_VOLUME; }
    @Override public boolean isFluidValid(int tank, FluidStack stack) { return true; }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (container.getCount() != 1 || resource.getAmount() < BUCKET_VOLUME || !getFluid().isEmpty()) {
            return 0;
        }
        Item bucket = resource.getFluid().getBucket();
        if (bucket == null || bucket == Items.AIR) {
            return 0;
        }
        if (action.execute()) {
            setFluid(resource);
        }
        return BUCKET_VOLUME;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty() || !FluidStack.isSameFluidSameComponents(resource, getFluid())) {
            return FluidStack.EMPTY;
        }
        return drain(resource.getAmount(), action);
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        if (container.getCount() != 1 || maxDrain < BUCKET_VOLUME) {
            return FluidStack.EMPTY;
        }
        FluidStack contents = getFluid();
        if (!contents.isEmpty() && action.execute()) {
            setFluid(FluidStack.EMPTY);
        }
        return contents;
    }
}
