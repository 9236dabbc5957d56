// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.sounds;

/** Sounds; with no sound engine here, they are played nowhere. */
public enum SoundEvents {
    BLAZE_AMBIENT, TOTEM_USE, PLAYER_LEVELUP, FIRE_EXTINGUISH, END_PORTAL_SPAWN, WITHER_SPAWN, ENDERMAN_TELEPORT
}
