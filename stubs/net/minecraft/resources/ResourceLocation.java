// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {

    public static ResourceLocation withDefaultNamespace(String path) {
        // No path check here; the game rejects paths with invalid characters.
        return new ResourceLocation("minecraft", path);
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
