// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension, false);
    }

    /**
     * Empty: the game sends these particles to nearby players.
     */
    public void sendParticles(ParticleTypes particle, double x, double y, double z, int count,
                              double xDist, double yDist, double zDist, double speed) {
    }
}
