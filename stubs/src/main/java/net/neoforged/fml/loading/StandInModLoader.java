// Stand-in for NeoForge's mod loader (FML): loads the mod on the class path as the game would, and prints what it registered.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.CapabilityHooks;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInModLoader {
    /**
     * Only the first modId this pattern finds in mods.toml is read, where FML parses the file as
     * TOML and can load every mod it lists.
     */
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private static LoadedMod loaded;

    private StandInModLoader() {
    }

    public record LoadedMod(String modId, Dist dist, IEventBus modBus, ModContainer container) {
    }

    /**
     * Loads once per run: a later call for the same side returns the cached mod, and a call for
     * the other side throws IllegalStateException.
     */
    public static synchronized LoadedMod load(Dist dist) {
        if (loaded != null) {
            if (loaded.dist() != dist) {
                throw new IllegalStateException("Already loaded for " + loaded.dist());
            }
            return loaded;
        }
        try {
            loaded = doLoad(dist);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        return loaded;
    }

    private static LoadedMod doLoad(Dist dist) throws ReflectiveOperationException, IOException {
        ClassLoader classLoader = StandInModLoader.class.getClassLoader();
        URL toml = classLoader.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) {
            throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        }
        Matcher modIdMatcher;
        try (InputStream in = toml.openStream()) {
            modIdMatcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        if (!modIdMatcher.find()) {
            throw new IllegalStateException("No modId in " + toml);
        }
        String modId = modIdMatcher.group(1);

        // The game's own registries are filled before any mod loads.
        SoundEvents.BUCKET_FILL.getLocation();
        NeoForgeRegistries.FLUID_TYPES.key();
        Items.AIR.asItem();
        EntityType.ITEM.getDimensions();

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(modId, modBus);
        List<Class<?>> classes = modClasses(toml, classLoader);
        // Mod classes are constructed before any EventBusSubscriber is registered, and only a @Mod
        // whose value equals the modId read above is constructed.
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                construct(type, modBus, container, dist);
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && (subscriber.modid().isEmpty() || subscriber.modid().equals(modId))
                    && Arrays.asList(subscriber.value()).contains(dist)) {
                (listensOnModBus(type) ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
        modBus.start();

        // RegisterEvent is posted once per built-in registry, after the mod bus starts, and
        // configs load only after that.
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
        for (ModConfig config : container.getConfigs()) {
            config.getSpec().load();
        }
        RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
        CapabilityHooks.registerVanillaProviders(capabilities);
        modBus.post(capabilities);
        modBus.post(new RegisterPayloadHandlersEvent());

        if (dist == Dist.CLIENT) {
            Minecraft minecraft = Minecraft.getInstance();
            FMLClientSetupEvent setup = modBus.post(new FMLClientSetupEvent());
            setup.runEnqueuedWork();
            modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
            EntityRenderersEvent.RegisterLayerDefinitions layers = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
            EntityModelSet models = new EntityModelSet(layers.getLayerDefinitions());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            minecraft.getEntityRenderDispatcher().setRenderers(
                    EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(models)));
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new RegisterGuiLayersEvent(minecraft.gui));
            modBus.post(new RegisterClientExtensionsEvent());
        }
        return new LoadedMod(modId, dist, modBus, container);
    }

    /** As FML allows, the constructor may take bus, container and side in any order. */
    private static void construct(Class<?> type, IEventBus modBus, ModContainer container, Dist dist) throws ReflectiveOperationException {
        // The first public constructor, in getConstructors order, whose parameters are all
        // IEventBus, ModContainer or Dist is called; a no-argument constructor fits too, since its
        // loop never clears fits.
        for (Constructor<?> constructor : type.getConstructors()) {
            Object[] args = new Object[constructor.getParameterCount()];
            boolean fits = true;
            for (int i = 0; i < args.length; i++) {
                Class<?> parameter = constructor.getParameterTypes()[i];
                args[i] = parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container
                        : parameter == Dist.class ? dist : null;
                fits &= args[i] != null;
            }
            if (fits) {
                constructor.newInstance(args);
                return;
            }
        }
        throw new IllegalStateException(type + " has no constructor taking IEventBus, ModContainer or Dist");
    }

    /** On the mod bus when every listener takes a mod-bus event, else on the game bus. */
    private static boolean listensOnModBus(Class<?> type) {
        // For example, a class with no @SubscribeEvent method, or with one that takes a game-bus
        // event, is put on NeoForge.EVENT_BUS.
        boolean any = false;
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class)) {
                any = true;
                if (method.getParameterCount() != 1 || !IModBusEvent.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    return false;
                }
            }
        }
        return any;
    }

    /** Every class in the jar or folder holding the mods.toml, loaded without initialising it. */
    private static List<Class<?>> modClasses(URL toml, ClassLoader classLoader) throws IOException, ClassNotFoundException {
        // Annotations are read by loading every class, not by FML's scan of class bytes, so any
        // class that fails to load stops the whole load.
        List<String> names = new ArrayList<>();
        String url = toml.toString();
        if (url.startsWith("jar:")) {
            try (JarFile jar = new JarFile(url.substring("jar:file:".length(), url.indexOf("!/")))) {
                jar.stream().map(entry -> entry.getName()).filter(name -> name.endsWith(".class")).forEach(names::add);
            }
        } else {
            Path root;
            try {
                root = Path.of(toml.toURI()).getParent().getParent();
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(path -> path.toString().endsWith(".class"))
                        .forEach(path -> names.add(root.relativize(path).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            if (!name.endsWith("module-info.class") && !name.endsWith("package-info.class")) {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, classLoader));
            }
        }
        return classes;
    }

    /** Loads the mod as the client would and prints its registry entries and creative tabs. */
    public static void main(String[] args) {
        String modId = load(Dist.CLIENT).modId();
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            printEntries(registry, modId);
        }
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            ResourceLocation id = BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab);
            if (id.getNamespace().equals(modId)) {
                List<ItemStack> items = tab.getDisplayItems();
                System.out.println("creative tab " + id + " \"" + tab.getDisplayName().getString() + "\": " + items.size() + " entries");
                for (int i = 0; i < items.size(); i++) {
                    ItemStack stack = items.get(i);
                    System.out.printf("  %2d. %-36s %s%n", i + 1, BuiltInRegistries.ITEM.getKey(stack.getItem()), stack.getHoverName().getString());
                }
            }
        }
    }

    private static <T> void printEntries(Registry<T> registry, String modId) {
        List<ResourceLocation> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).toList();
        if (ids.isEmpty()) {
            return;
        }
        System.out.println(registry.key().location() + ": " + ids.size());
        for (ResourceLocation id : ids) {
            System.out.printf("  %-36s %s%n", id, englishName(registry.get(id), id));
        }
    }

    /** The English name from the lang file, where there is one (menus by container title). */
    private static String englishName(Object entry, ResourceLocation id) {
        if (entry instanceof Block block) {
            return block.getName().getString();
        } else if (entry instanceof Item item) {
            return item.getName(new ItemStack(item)).getString();
        } else if (entry instanceof Fluid fluid) {
            return fluid.getFluidType().getDescription().getString();
        } else if (entry instanceof FluidType type) {
            return type.getDescription().getString();
        } else if (entry instanceof EntityType<?> type) {
            return type.getDescription().getString();
        } else if (entry instanceof CreativeModeTab tab) {
            return tab.getDisplayName().getString();
        }
        String key = id.toLanguageKey("container");
        return Language.getInstance().has(key) ? Language.getInstance().getOrDefault(key) : "";
    }
}
