// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer: the player on its own client, who steers what it pilots.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.Connection;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

public class LocalPlayer extends Player {
    /** The link to the server (the game's packet listener); null until the run connects. */
    @Nullable
    public Connection connection;

    /** Stand-in constructor: the game also passes the client, its connection, stats and recipe book. */
    public LocalPlayer(ClientLevel level) {
        super(level);
    }

    @Override
    public boolean isLocalPlayer() {
        return true;
    }

    /** Each tick the client reports its own movement and, when piloting, the vehicle's. */
    @Override
    public void tick() {
        super.tick();
        if (connection != null) {
            connection.sendPlayerState(this);
        }
    }
}
