// Stand-in for FML's net.neoforged.fml.config.ModConfig: one registered config of a mod.
package net.neoforged.fml.config;

public final class ModConfig {
    private final IConfigSpec spec;

    public ModConfig(IConfigSpec spec) {
        this.spec = spec;
    }

    public IConfigSpec getSpec() {
        return spec;
    }

    public enum Type {
        SERVER
    }
}
