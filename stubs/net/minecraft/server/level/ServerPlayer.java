// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Moves the player into another level, or within its own. */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        // Only swaps the level; the game moves the player between levels.
        this.level = level;
        this.yRot = yRot;
        this.xRot = xRot;
        teleportTo(x, y, z);
    }
}
