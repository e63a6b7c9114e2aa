// Stand-in for FML's net.neoforged.fml.ModContainer: the configs a loaded mod registers.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus eventBus) {
    }

    /**
     * The type is ignored here; FML keeps it in the ModConfig it builds.
     */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.add(new ModConfig(spec));
    }

    public List<ModConfig> getConfigs() {
        return Collections.unmodifiableList(configs);
    }
}
