/*
 * Implements a scroll that returns a player to their last recorded death point, but only within
 * the dimension they are already in. use() checks on the server that a death location exists and
 * lies in the current dimension, then starts a 60-tick bow-style channel. onUseTick draws a rising
 * particle spiral and plays sounds on the client. finishUsingItem repeats the checks, teleports,
 * applies buffs, clears the stored death location and spends one scroll, while releaseUsing only
 * reports an early release. The player's stored death location is the shared state: once it is
 * cleared, further uses fail until the player dies again.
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

public class AdvancedGraveScrollItem extends Item {

    /**
     * Channel length in ticks, three seconds at 20 ticks per second. It is both what
     * getUseDuration reports and the divisor for the animation progress and the cancellation
     * check.
     */
    private static final int USE_DURATION = 60;

    public AdvancedGraveScrollItem(Properties properties) {
        // Forcing the stack size here overrides whatever size the registration passed in.
        super(properties.stacksTo(64));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.gravescroll.advanced_grave_scroll.desc")
                .withStyle(ChatFormatting.BLUE));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // The checks run only on the server; the client side skips them and starts the channel
        // straight away.
        if (!level.isClientSide()) {
            Optional<GlobalPos> deathPos = player.getLastDeathLocation();

            if (deathPos.isEmpty()) {
                player.displayClientMessage(
                        Component.translatable("message.gravescroll.no_death_location"),
                        true
                );
                // Failing here returns before startUsingItem, so no channel begins and the stack
                // is untouched.
                return InteractionResultHolder.fail(itemStack);
            }

            GlobalPos globalPos = deathPos.get();
            // Comparing dimension keys keeps this scroll from crossing dimensions, because
            // finishUsingItem only teleports within the current level.
            if (!globalPos.dimension().equals(level.dimension())) {
                player.displayClientMessage(
                        Component.translatable("message.gravescroll.wrong_dimension"),
                        true
                );
                return InteractionResultHolder.fail(itemStack);
            }
        }

        player.startUsingItem(hand);
        // Consume marks the use as handled; the scroll itself is shrunk only in finishUsingItem
        // after a successful teleport.
        return InteractionResultHolder.consume(itemStack);
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (level.isClientSide()) {
            // remainingUseDuration counts down from 60, so progress climbs from 0 to 1; with 45
            // ticks left it is 1 - 45/60 = 0.25.
            double progress = 1.0 - ((double) remainingUseDuration / USE_DURATION);
            int particleCount = 4;

            for (int i = 0; i < particleCount; i++) {
                // Four particles spaced a quarter turn apart sweep two full turns (4π) over the
                // channel. Meanwhile the circle widens from 0.5 to 1.0 blocks and rises 2 blocks.
                // At progress 0.25, particle 1 sits at angle π + π/2 with radius 0.625 and height
                // 0.5.
                double angle = progress * Math.PI * 4.0 + (Math.PI * 2.0 * i / particleCount);
                double radius = 0.5 + progress * 0.5;
                double height = progress * 2.0;

                double xOffset = Math.cos(angle) * radius;
                double zOffset = Math.sin(angle) * radius;

                level.addParticle(
                        ParticleTypes.SOUL_FIRE_FLAME,
                        entity.getX() + xOffset,
                        entity.getY() + height,
                        entity.getZ() + zOffset,
                        0, 0.1, 0
                );

                // Добавляем мистические частицы
                if (level.random.nextFloat() < 0.5f) {
                    level.addParticle(
                            ParticleTypes.ENCHANT,
                            entity.getX() + xOffset,
                            entity.getY() + height,
                            entity.getZ() + zOffset,
                            0, 0.05, 0
                    );
                }

                // Each orbiting point has a one-in-five chance per tick of also spawning a spark
                // at the same spot.
                if (level.random.nextFloat() < 0.2f) {
                    level.addParticle(
                            ParticleTypes.ELECTRIC_SPARK,
                            entity.getX() + xOffset,
                            entity.getY() + height,
                            entity.getZ() + zOffset,
                            0, 0.1, 0
                    );
                }
            }

            // Plays whenever the remaining ticks are a multiple of 10, with pitch rising from 1.0
            // to 1.3; with 30 ticks left progress is 0.5 and the pitch is 1.15.
            if (remainingUseDuration % 10 == 0) {
                level.playLocalSound(
                        entity.getX(), entity.getY(), entity.getZ(),
                        SoundEvents.BLAZE_AMBIENT,
                        SoundSource.PLAYERS,
                        0.4f, 1.0f + (float) progress * 0.3f,
                        false
                );
            }
        }
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // The death location and the dimension are read again here because either may have
        // changed during the channel. In another dimension nothing happens and nothing is spent.
        if (entity instanceof Player player && !level.isClientSide()) {
            Optional<GlobalPos> deathPos = player.getLastDeathLocation();

            if (deathPos.isPresent() && deathPos.get().dimension().equals(level.dimension())) {
                GlobalPos globalPos = deathPos.get();

                // The server casts give access to teleportTo and sendParticles; if either cast
                // fails nothing happens and the stack comes back unchanged.
                if (player instanceof ServerPlayer serverPlayer && level instanceof ServerLevel serverLevel) {
                    // Departure effects use the player's coordinates, read before the teleport
                    // moves them.
                    createAdvancedTeleportParticles(serverLevel, player.getX(), player.getY(), player.getZ());
                    level.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.BLAZE_AMBIENT, SoundSource.PLAYERS, 0.5F, 1.0F);

                    // Adding 0.5 centres the player on the block horizontally while Y stays on the
                    // block's floor; a death at (10, 64, -3) gives (10.5, 64, -2.5).
                    double destX = globalPos.pos().getX() + 0.5;
                    double destY = globalPos.pos().getY();
                    double destZ = globalPos.pos().getZ() + 0.5;

                    // This overload moves the player within the current level, which is why the
                    // dimension must match.
                    serverPlayer.teleportTo(destX, destY, destZ);

                    // Buffs are applied after the move, so they start at the destination.
                    applyArrivalEffects(serverPlayer);

                    createAdvancedTeleportParticles(serverLevel, destX, destY, destZ);
                    level.playSound(null, destX, destY, destZ,
                            SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0F, 1.0F);

                    // Дополнительный звук для advanced
                    level.playSound(null, destX, destY, destZ,
                            SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.8F, 1.5F);

                    // Clearing the death location means one stored death funds at most one
                    // teleport, and the next use reports no death location.
                    serverPlayer.setLastDeathLocation(Optional.empty());
                    // The scroll is spent only on this success path, so a finish that fails its
                    // checks leaves the stack intact.
                    stack.shrink(1);

                    player.displayClientMessage(
                            Component.translatable("message.gravescroll.teleported_advanced"),
                            true
                    );
                }
            }
        }
        return stack;
    }

    protected void applyArrivalEffects(ServerPlayer player) {
        // Расширенные эффекты для Advanced
        player.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, 200, 3, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 160, 1, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 300, 1, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600, 1, false, true));
        player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 600, 0, false, true));

        // Passing false sends this message to chat instead of the action bar used by the other
        // messages.
        player.displayClientMessage(
                Component.translatable("message.gravescroll.effects_applied"),
                false
        );
    }

    /**
     * Four bursts make 60, 30, 40 and 10 calls, each sending a single particle. Every call draws
     * its own random offset arguments, centred on zero for x and z and non-negative for y; for
     * example, (nextDouble - 0.5) * 0.5 spans -0.25 to 0.25.
     */
    protected void createAdvancedTeleportParticles(ServerLevel level, double x, double y, double z) {
        for (int i = 0; i < 60; i++) {
            double xSpeed = (level.random.nextDouble() - 0.5) * 0.5;
            double ySpeed = level.random.nextDouble() * 0.5;
            double zSpeed = (level.random.nextDouble() - 0.5) * 0.5;
            level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, x, y + 1.0, z,
                    1, xSpeed, ySpeed, zSpeed, 0.1);
        }

        for (int i = 0; i < 30; i++) {
            double xSpeed = (level.random.nextDouble() - 0.5) * 0.4;
            double ySpeed = level.random.nextDouble() * 0.4;
            double zSpeed = (level.random.nextDouble() - 0.5) * 0.4;
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, x, y + 1.0, z,
                    1, xSpeed, ySpeed, zSpeed, 0.1);
        }

        for (int i = 0; i < 40; i++) {
            double xSpeed = (level.random.nextDouble() - 0.5) * 0.3;
            double ySpeed = level.random.nextDouble() * 0.5;
            double zSpeed = (level.random.nextDouble() - 0.5) * 0.3;
            // Enchant particles start half a block lower than the other bursts and get a larger
            // final argument of 1.5.
            level.sendParticles(ParticleTypes.ENCHANT, x, y + 0.5, z,
                    1, xSpeed, ySpeed, zSpeed, 1.5);
        }

        for (int i = 0; i < 10; i++) {
            double xSpeed = (level.random.nextDouble() - 0.5) * 0.2;
            double ySpeed = level.random.nextDouble() * 0.6;
            double zSpeed = (level.random.nextDouble() - 0.5) * 0.2;
            level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, x, y + 1.0, z,
                    1, xSpeed, ySpeed, zSpeed, 0.1);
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
        // Always shows the enchantment glint, whatever the stack holds.
        return true;
    }

    /**
     * Runs when the player lets go before the channel completes. With 20 ticks left, usedTicks is
     * 40, which is below 60, so the cancel message and extinguish sound play and nothing is
     * consumed.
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
