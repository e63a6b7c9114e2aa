// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: the registries of a running game.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    static RegistryAccess fromRegistryOfRegistries(Registry<? extends Registry<?>> root) {
        // Ignores root; the game's version gives access to the registries it holds.
        return new RegistryAccess() {
        };
    }
}
