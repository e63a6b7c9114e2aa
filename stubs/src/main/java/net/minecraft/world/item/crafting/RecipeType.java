// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType: names a kind of recipe (burn times are per type).
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
    RecipeType<?> SMELTING = simple("smelting");

    static <T> RecipeType<T> simple(String name) {
        return new RecipeType<>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
