// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.world.level;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/** One dimension, on the server's side or on a client's. Particles and sounds go nowhere. */
public class Level {

    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = new ResourceKey<>(ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = new ResourceKey<>(ResourceLocation.withDefaultNamespace("the_end"));

    /**
     * A plain java.util.Random in this stub; the game's Level holds a RandomSource under this
     * name.
     */
    public final Random random = new Random();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;

    public Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public void addParticle(ParticleTypes particle, double x, double y, double z,
                            double xSpeed, double ySpeed, double zSpeed) {
    }

    public void playLocalSound(double x, double y, double z, SoundEvents sound, SoundSource source,
                               float volume, float pitch, boolean distanceDelay) {
    }

    public void playSound(Player except, double x, double y, double z, SoundEvents sound, SoundSource source,
                          float volume, float pitch) {
    }
}
