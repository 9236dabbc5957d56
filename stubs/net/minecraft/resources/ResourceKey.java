// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.resources;

/** The key of an entry of a registry, such as a dimension's level. */
public record ResourceKey<T>(ResourceLocation location) {
}
