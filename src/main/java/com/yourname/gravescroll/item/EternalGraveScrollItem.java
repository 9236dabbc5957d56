/*
 * Implements a scroll that returns a player to their last recorded death point in any dimension.
 * use() only requires that a death location exists before starting a 60-tick bow-style channel,
 * and onUseTick draws a wider, taller client-side spiral with periodic sounds. finishUsingItem
 * looks up the death point's level on the server and teleports across dimensions when needed. It
 * then applies stronger buffs, clears the stored death location, spends one scroll and names the
 * destination dimension. releaseUsing only reports an early release, and as with the advanced
 * scroll, clearing the death location makes later uses fail until the player dies again.
 */
package com.yourname.gravescroll.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class EternalGraveScrollItem extends Item {

    /**
     * Channel length in ticks (three seconds), shared by getUseDuration, the animation progress
     * and the cancellation check.
     */
    private static final int USE_DURATION = 60;

    public EternalGraveScrollItem(Properties properties) {
        // Forcing the stack size here overrides any size set at registration.
        super(properties.stacksTo(64));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.gravescroll.eternal_grave_scroll.desc")
                .withStyle(ChatFormatting.GOLD));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // Only the presence of a death location is checked, and only on the server; the dimension
        // is left for finishUsingItem to resolve.
        if (!level.isClientSide()) {
            Optional<GlobalPos> deathPos = player.getLastDeathLocation();

            if (deathPos.isEmpty()) {
                player.displayClientMessage(
                        Component.translatable("message.gravescroll.no_death_location"),
                        true
                );
                // Failing returns before startUsingItem, so no channel begins and nothing is
                // spent.
                return InteractionResultHolder.fail(itemStack);
            }
        }

        player.startUsingItem(hand);
        // Nothing is consumed yet; the stack shrinks only after a teleport in finishUsingItem.
        return InteractionResultHolder.consume(itemStack);
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (level.isClientSide()) {
            // Progress climbs from 0 at 60 ticks left to 1 as the count runs out; with 30 ticks
            // left it is 0.5.
            double progress = 1.0 - ((double) remainingUseDuration / USE_DURATION);
            int particleCount = 6;

            for (int i = 0; i < particleCount; i++) {
                // Six particles a sixth of a turn (π/3) apart sweep three full turns (6π), while
                // the radius grows from 0.7 to 1.4 and the height from 0 to 3 blocks. At progress
                // 0.5 they orbit at radius 1.05, 1.5 blocks up.
                double angle = progress * Math.PI * 6.0 + (Math.PI * 2.0 * i / particleCount);
                double radius = 0.7 + progress * 0.7;
                double height = progress * 3.0;

                double xOffset = Math.cos(angle) * radius;
                double zOffset = Math.sin(angle) * radius;

                // Частицы воска
                level.addParticle(
                        ParticleTypes.WAX_ON,
                        entity.getX() + xOffset,
                        entity.getY() + height,
                        entity.getZ() + zOffset,
                        0, 0.15, 0
                );

                // Темно-души
                if (level.random.nextFloat() < 0.5f) {
                    // Each orbiting point rolls independently for its extra particles each tick:
                    // soul fire at 50%, glow at 40% and sculk soul at 20%, all at the same spot.
                    level.addParticle(
                            ParticleTypes.SOUL_FIRE_FLAME,
                            entity.getX() + xOffset,
                            entity.getY() + height,
                            entity.getZ() + zOffset,
                            0, 0.1, 0
                    );
                }

                // Эффект свечения
                if (level.random.nextFloat() < 0.4f) {
                    level.addParticle(
                            ParticleTypes.GLOW,
                            entity.getX() + xOffset,
                            entity.getY() + height,
                            entity.getZ() + zOffset,
                            0, 0.12, 0
                    );
                }

                // Шёпот Скалка
                if (level.random.nextFloat() < 0.2f) {
                    level.addParticle(
                            ParticleTypes.SCULK_SOUL,
                            entity.getX() + xOffset,
                            entity.getY() + height,
                            entity.getZ() + zOffset,
                            0, 0.08, 0
                    );
                }
            }

            // Sounds whenever the remaining ticks are a multiple of 10, with pitch rising from 1.8
            // to 2.2; at progress 0.5 it is 2.0.
            if (remainingUseDuration % 10 == 0) {
                level.playLocalSound(
                        entity.getX(), entity.getY(), entity.getZ(),
                        SoundEvents.END_PORTAL_SPAWN,
                        SoundSource.PLAYERS,
                        0.6f, 1.8f + (float) progress * 0.4f,
                        false
                );
            }
        }
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The death location is read again at completion, because it may have been cleared or
        // changed during the channel.
        if (entity instanceof Player player && !level.isClientSide()) {
            Optional<GlobalPos> deathPos = player.getLastDeathLocation();

            if (deathPos.isPresent()) {
                GlobalPos globalPos = deathPos.get();

                if (player instanceof ServerPlayer serverPlayer) {
                    if (level instanceof ServerLevel serverLevel) {
                        // Departure particles need a ServerLevel, but the departure sound below
                        // plays in the current level either way.
                        createEternalTeleportParticles(serverLevel, player.getX(), player.getY(), player.getZ());
                    }
                    level.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.WITHER_SPAWN, SoundSource.PLAYERS, 0.8F, 2.0F);

                    // ЭТЕРНАЛЬНАЯ ТЕЛЕПОРТАЦИЯ МЕЖДУ ИЗМЕРЕНИЯМИ!
                    ServerLevel targetLevel = serverPlayer.getServer().getLevel(globalPos.dimension());

                    // getLevel returns null when the server has no level for the stored dimension
                    // key. In that case nothing teleports and nothing is spent, although the
                    // departure particles and sound have already played.
                    if (targetLevel != null) {
                        // The player is centred on the block horizontally with Y on the block's
                        // floor, so a death at (0, 70, 5) lands at (0.5, 70, 5.5).
                        double destX = globalPos.pos().getX() + 0.5;
                        double destY = globalPos.pos().getY();
                        double destZ = globalPos.pos().getZ() + 0.5;

                        // Межмировой телепорт
                        if (!globalPos.dimension().equals(level.dimension())) {
                            // The level-taking overload moves the player into targetLevel and
                            // keeps their current yaw and pitch. Within the same dimension, the
                            // plain coordinate overload is enough.
                            serverPlayer.teleportTo(targetLevel, destX, destY, destZ,
                                    serverPlayer.getYRot(), serverPlayer.getXRot());
                        } else {
                            serverPlayer.teleportTo(destX, destY, destZ);
                        }

                        // Buffs go on after the move, so they are applied in the destination
                        // level.
                        applyEternalEffects(serverPlayer);

                        // Arrival effects use targetLevel, not level, because after a
                        // cross-dimension jump the player is no longer in the level where the
                        // channel started.
                        createEternalTeleportParticles(targetLevel, destX, destY, destZ);
                        targetLevel.playSound(null, destX, destY, destZ,
                                SoundEvents.END_PORTAL_SPAWN, SoundSource.PLAYERS, 1.0F, 1.0F);
                        targetLevel.playSound(null, destX, destY, destZ,
                                SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 0.6F, 1.5F);

                        // Clearing the location limits each stored death to one teleport, and the
                        // next use reports no death location.
                        serverPlayer.setLastDeathLocation(Optional.empty());
                        stack.shrink(1);

                        // Определяем измерение для отображения
                        String dimensionKey = globalPos.dimension().location().getPath();

                        player.displayClientMessage(
                                Component.translatable("message.gravescroll.teleported_eternal")
                                        .append(" ")
                                        .append(Component.literal("[" + dimensionKey + "]")
                                                .withStyle(ChatFormatting.GOLD)),
                                true
                        );
                    }
                }
            }
        }
        return stack;
    }

    /**
     * Amplifiers are zero-based and durations are in ticks: Resistance V for 15 s, Regeneration
     * III for 12 s, Absorption III for 30 s, Speed III and Fire Resistance II for 60 s, and
     * Strength II for 30 s, all with visible particles. Unlike the advanced scroll's method, this
     * one is private.
     */
    private void applyEternalEffects(ServerPlayer player) {
        // МАКСИМАЛЬНЫЕ эффекты
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 300, 4, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 240, 2, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 600, 2, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 1200, 2, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 1200, 1, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_BOOST, 600, 1, false, true));

        // Passing false sends this gold message to chat instead of the action bar.
        player.displayClientMessage(
                Component.translatable("message.gravescroll.effects_eternal")
                        .withStyle(ChatFormatting.GOLD),
                false
        );
    }

    /**
     * Five bursts make 225 calls in total: 80 wax, 50 soul fire, 40 glow, 25 sculk soul and 30
     * totem. Each call sends one particle with freshly drawn random offsets, symmetric on x and z
     * and non-negative on y. Glow starts 1.2 blocks above y and totem 1.5 blocks, while the rest
     * start at 1.0.
     */
    private void createEternalTeleportParticles(ServerLevel level, double x, double y, double z) {
        for (int i = 0; i < 80; i++) {
            double xSpeed = (level.random.nextDouble() - 0.5) * 0.7;
            double ySpeed = level.random.nextDouble() * 0.7;
            double zSpeed = (level.random.nextDouble() - 0.5) * 0.7;
            level.sendParticles(ParticleTypes.WAX_ON, x, y + 1.0, z,
                    1, xSpeed, ySpeed, zSpeed, 0.2);
        }

        for (int i = 0; i < 50; i++) {
            double xSpeed = (level.random.nextDouble() - 0.5) * 0.5;
            double ySpeed = level.random.nextDouble() * 0.6;
            double zSpeed = (level.random.nextDouble() - 0.5) * 0.5;
            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, x, y + 1.0, z,
                    1, xSpeed, ySpeed, zSpeed, 0.15);
        }

        for (int i = 0; i < 40; i++) {
            double xSpeed = (level.random.nextDouble() - 0.5) * 0.4;
            double ySpeed = level.random.nextDouble() * 0.5;
            double zSpeed = (level.random.nextDouble() - 0.5) * 0.4;
            level.sendParticles(ParticleTypes.GLOW, x, y + 1.2, z,
                    1, xSpeed, ySpeed, zSpeed, 0.1);
        }

        for (int i = 0; i < 25; i++) {
            double xSpeed = (level.random.nextDouble() - 0.5) * 0.3;
            double ySpeed = level.random.nextDouble() * 0.8;
            double zSpeed = (level.random.nextDouble() - 0.5) * 0.3;
            level.sendParticles(ParticleTypes.SCULK_SOUL, x, y + 1.0, z,
                    1, xSpeed, ySpeed, zSpeed, 0.1);
        }

        for (int i = 0; i < 30; i++) {
            double xSpeed = (level.random.nextDouble() - 0.5) * 0.4;
            double ySpeed = level.random.nextDouble() * 0.9;
            double zSpeed = (level.random.nextDouble() - 0.5) * 0.4;
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y + 1.5, z,
                    1, xSpeed, ySpeed, zSpeed, 0.15);
        }
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return USE_DURATION;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        // The bow animation keeps the scroll raised for the whole channel.
        return UseAnim.BOW;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        // Always shows the enchantment glint.
        return true;
    }

    /**
     * Runs when the player lets go early. Released with 15 ticks left, usedTicks is 45, which is
     * below 60, so the cancel message and extinguish sound play on the server; no scroll is
     * consumed and the death location stays stored.
     */
    @Override
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (entity instanceof Player player && !level.isClientSide()) {
            int usedTicks = USE_DURATION - timeLeft;
            if (usedTicks < USE_DURATION) {
                player.displayClientMessage(
                        Component.translatable("message.gravescroll.cancelled"),
                        true
                );
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.FIRE_EXTINGUISH, SoundSource.PLAYERS, 0.5F, 1.5F);
            }
        }
    }
}
