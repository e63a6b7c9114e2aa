// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's level, ticked by the run.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    /** Stand-in constructor: an empty level (the game builds it from a save and the server). */
    public ServerLevel() {
        super(false);
    }

    /** One game tick: entities, then block entities, as in the game. */
    public void tick(BooleanSupplier hasTimeLeft) {
        tickEntities();
        tickBlockEntities();
    }

    public ServerLevel getLevel() {
        return this;
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (entity instanceof ServerPlayer player) {
                players.add(player);
            }
        }
        return players;
    }
}
