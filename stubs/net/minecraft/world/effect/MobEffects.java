// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.world.effect;

public enum MobEffects {
    DAMAGE_RESISTANCE, REGENERATION, ABSORPTION, MOVEMENT_SPEED, FIRE_RESISTANCE, DAMAGE_BOOST, INVISIBILITY
}
