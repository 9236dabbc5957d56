/*
 * Extends the Advanced scroll's channel so that its two ends differ: use() refuses only a missing
 * death location and otherwise puts the item in use, and finishUsingItem, called when that use
 * runs its full length, looks up the death's dimension on the server and moves the player there.
 * The death location is read again at the finish, because it may change while the player channels.
 * The ticks in between and an early release go through inherited methods. The stack and the
 * location are spent only once a teleport has happened.
 */
package com.yourname.gravescroll.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Channelled like the Advanced scroll, with its spiral, effects and cancel, but like the Eternal
 * scroll it takes the player to a death in any dimension that still loads.
 */
public class MasterGraveScrollItem extends AdvancedGraveScrollItem {

    public MasterGraveScrollItem(Properties properties) {
        super(properties.stacksTo(64));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.gravescroll.master_grave_scroll.desc")
                .withStyle(ChatFormatting.LIGHT_PURPLE));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // Only a missing death location is refused: the dimension is crossed at the end.
        if (!level.isClientSide() && player.getLastDeathLocation().isEmpty()) {
            player.displayClientMessage(
                    Component.translatable("message.gravescroll.no_death_location"),
                    true
            );
            return InteractionResultHolder.fail(itemStack);
        }

        // The client reaches this line as well, and so does the server once a death location
        // exists, so both sides start the channel; nothing is spent yet.
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(itemStack);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        // Only the server player is moved; on the client the stack comes back unchanged.
        if (entity instanceof ServerPlayer serverPlayer && !level.isClientSide()) {
            Optional<GlobalPos> deathPos = serverPlayer.getLastDeathLocation();

            if (deathPos.isPresent()) {
                GlobalPos globalPos = deathPos.get();
                // getLevel gives null for a dimension that the server does not hold, as the aether
                // test shows.
                ServerLevel targetLevel = serverPlayer.getServer().getLevel(globalPos.dimension());

                // If the dimension no longer loads, the scroll and the death location are kept.
                if (targetLevel != null) {
                    // Departure particles go out at the old position before the move, and only
                    // when the current level can send them.
                    if (level instanceof ServerLevel serverLevel) {
                        createAdvancedTeleportParticles(serverLevel, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ());
                    }

                    // Example: a death at block 10, 70, -5 lands at 10.5, 70.0, -4.5, the centre
                    // of the block in x and z.
                    double destX = globalPos.pos().getX() + 0.5;
                    double destY = globalPos.pos().getY();
                    double destZ = globalPos.pos().getZ() + 0.5;

                    // Passing the current rotations keeps the player facing the same way after the
                    // jump.
                    serverPlayer.teleportTo(targetLevel, destX, destY, destZ,
                            serverPlayer.getYRot(), serverPlayer.getXRot());

                    applyArrivalEffects(serverPlayer);

                    // Arrival particles and the sound go to the target level, not the one the
                    // player left.
                    createAdvancedTeleportParticles(targetLevel, destX, destY, destZ);
                    targetLevel.playSound(null, destX, destY, destZ,
                            SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0F, 1.0F);

                    // Both are spent only after the move, so every path that skips it leaves the
                    // player ready to try again.
                    serverPlayer.setLastDeathLocation(Optional.empty());
                    stack.shrink(1);

                    serverPlayer.displayClientMessage(
                            Component.translatable("message.gravescroll.teleported_master"),
                            true
                    );
                }
            }
        }
        // The same stack is returned whether or not it was shrunk; the caller puts it back in the
        // hand.
        return stack;
    }
}
