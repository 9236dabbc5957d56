// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.core.particles;

/** Particle kinds; with no renderer here, particles are drawn nowhere. */
public enum ParticleTypes {
    SOUL_FIRE_FLAME, ENCHANT, ELECTRIC_SPARK, TOTEM_OF_UNDYING, WAX_ON, GLOW, SCULK_SOUL
}
