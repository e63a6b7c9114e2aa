// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's copy of the level.
package net.minecraft.client.multiplayer;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** Stand-in constructor: an empty level (the game builds it from the server's packets). */
    public ClientLevel() {
        super(true);
    }

    public void tick(BooleanSupplier hasTimeLeft) {
    }

    /** Entities, then block entities, as the game's client does each tick. */
    public void tickEntities() {
        super.tickEntities();
        tickBlockEntities();
    }
}
