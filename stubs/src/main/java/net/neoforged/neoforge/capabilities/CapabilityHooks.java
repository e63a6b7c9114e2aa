// Stand-in for NeoForge's net.neoforged.neoforge.capabilities.CapabilityHooks: the capability providers NeoForge registers itself.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper;

public final class CapabilityHooks {
    private CapabilityHooks() {
    }

    /** Only plain buckets: subclasses may behave differently. */
    public static void registerVanillaProviders(RegisterCapabilitiesEvent event) {
        for (Item item : BuiltInRegistries.ITEM) {
            if (item.getClass() == BucketItem.class) {
                event.registerItem(Capabilities.FluidHandler.ITEM, (stack, context) -> new FluidBucketWrapper(stack), item);
            }
        }
    }
}
