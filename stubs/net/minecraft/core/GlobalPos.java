// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A block in a given dimension, such as where a player last died. */
public record GlobalPos(ResourceKey<Level> dimension, BlockPos pos) {
}
