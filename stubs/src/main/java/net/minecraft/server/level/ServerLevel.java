// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: the server's level, ticked by the run.
package net.minecraft.server.level;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;

public class ServerLevel extends Level implements WorldGenLevel {
    public ServerLevel() {
        super(false);
    }

    public void tick(BooleanSupplier hasTimeLeft) {
        tickEntities();
        tickBlockEntities();
    }
}
