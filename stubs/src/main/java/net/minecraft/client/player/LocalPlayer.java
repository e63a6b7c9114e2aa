// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the player on its own client, who steers what it pilots.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class LocalPlayer extends Player {
    /** Null until the run connects. */
    @Nullable
    public Connection connection;

    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();
        if (connection != null) {
            connection.sendPlayerState(this);
        }
    }
}
