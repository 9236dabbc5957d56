// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/** An entity's level, position, facing and effects; no physics. */
public class LivingEntity {

    protected Level level;
    protected float yRot;
    protected float xRot;
    private double x;
    private double y;
    private double z;
    private final List<MobEffectInstance> effects = new ArrayList<>();

    public LivingEntity(Level level, double x, double y, double z) {
        this.level = level;
        teleportTo(x, y, z);
    }

    public Level level() {
        return level;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void teleportTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * This stub only appends, so a repeated effect gives two entries; the game keeps one per
     * effect and may refuse it.
     */
    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }

    public List<MobEffectInstance> getActiveEffects() {
        return effects;
    }
}
