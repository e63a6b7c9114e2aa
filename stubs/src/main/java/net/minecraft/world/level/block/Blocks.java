// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod and its runs name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission().replaceable()));
    public static final Block STONE = simple("stone");
    public static final Block DEEPSLATE = simple("deepslate");
    public static final Block DIRT = simple("dirt");
    public static final Block GRASS_BLOCK = simple("grass_block");
    public static final Block OAK_PLANKS = simple("oak_planks");
    public static final Block OAK_LOG = simple("oak_log");
    public static final Block COAL_BLOCK = simple("coal_block");
    public static final Block WATER = register("water",
            new LiquidBlock(Fluids.WATER, Properties.of().noCollission().replaceable().liquid().noLootTable()));
    public static final Block WHITE_CONCRETE = simple("white_concrete");
    public static final Block LIGHT_GRAY_CONCRETE = simple("light_gray_concrete");
    public static final Block GRAY_CONCRETE = simple("gray_concrete");
    public static final Block BLACK_CONCRETE = simple("black_concrete");
    public static final Block YELLOW_CONCRETE = simple("yellow_concrete");
    public static final Block SMOOTH_QUARTZ = simple("smooth_quartz");
    public static final Block SMOOTH_STONE = simple("smooth_stone");
    public static final Block SMOOTH_STONE_SLAB = simple("smooth_stone_slab");
    public static final Block STONE_BRICKS = simple("stone_bricks");
    public static final Block STONE_BRICK_WALL = simple("stone_brick_wall");
    public static final Block GLASS = simple("glass");
    public static final Block LIGHT_BLUE_STAINED_GLASS = simple("light_blue_stained_glass");
    public static final Block LANTERN = simple("lantern");
    public static final Block SEA_LANTERN = simple("sea_lantern");
    public static final Block IRON_BARS = simple("iron_bars");
    public static final Block LADDER = register("ladder", new LadderBlock(Properties.of().noOcclusion()));
    public static final Block OAK_FENCE = simple("oak_fence");
    public static final Block ORANGE_WOOL = simple("orange_wool");
    public static final Block WHITE_WOOL = simple("white_wool");

    private Blocks() {
    }

    /**
     * Each block made here is a plain Block with default properties and no state properties.
     * Slabs, walls, fences, lanterns, bars and glass therefore lack the shapes, states and
     * behaviour the game gives their own block classes.
     */
    private static Block simple(String name) {
        return register(name, new Block(Properties.of()));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, name, block);
    }
}
