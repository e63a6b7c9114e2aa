// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: the registries of a running game.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key);

    @SuppressWarnings("unchecked")
    static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> root) {
        return new RegistryAccess() {
            @Override
            public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<E> registry = (Registry<E>) root.get(key.location());
                if (registry == null) {
                    throw new IllegalStateException("Missing registry: " + key);
                }
                return registry;
            }
        };
    }
}
