package com.yourname.gravescroll.item;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The plain scroll. Using it teleports the player at once to their last death location in the
 * current dimension, then clears that location.
 */
public class GraveScrollItem extends Item {

    public GraveScrollItem(Properties properties) {
        // Every subclass passes its properties through here, so each scroll ends up stacking to
        // 64.
        super(properties.stacksTo(64));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.gravescroll.grave_scroll.desc")
                .withStyle(ChatFormatting.GRAY));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack itemStack = player.getItemInHand(hand);

        // Checks and the teleport run only on the server, where the death location is known.
        if (!level.isClientSide()) {
            Optional<GlobalPos> deathPos = player.getLastDeathLocation();

            // Empty when the player has never died or an earlier scroll cleared the location;
            // nothing is spent.
            if (deathPos.isEmpty()) {
                player.displayClientMessage(
                        Component.translatable("message.gravescroll.no_death_location"),
                        true
                );
                return InteractionResultHolder.fail(itemStack);
            }

            GlobalPos globalPos = deathPos.get();
            // This scroll does not cross dimensions.
            if (!globalPos.dimension().equals(level.dimension())) {
                player.displayClientMessage(
                        Component.translatable("message.gravescroll.wrong_dimension"),
                        true
                );
                return InteractionResultHolder.fail(itemStack);
            }

            // Centres the player on the block: a death at 10, 70, -5 lands at 10.5, 70.0, -4.5, at
            // the block's own height.
            double destX = globalPos.pos().getX() + 0.5;
            double destY = globalPos.pos().getY();
            double destZ = globalPos.pos().getZ() + 0.5;

            // This overload moves within the current level only, which is why other dimensions are
            // refused above.
            player.teleportTo(destX, destY, destZ);
            // A null player sends the sound to everyone nearby, the user included.
            level.playSound(null, destX, destY, destZ,
                    SoundEvents.ENDERMAN_TELEPORT, SoundSource.PLAYERS, 1.0F, 1.0F);

            // As with the other scrolls, the location is cleared and one scroll spent only here.
            player.setLastDeathLocation(Optional.empty());
            itemStack.shrink(1);

            // Runs after the location is cleared and the scroll spent, so overrides only add what
            // happens on arrival.
            onArrival(player);
        }

        // On the client this is reached with no checks at all; on the server, only after a
        // teleport.
        return InteractionResultHolder.success(itemStack);
    }

    /** Tells the player they have arrived. */
    protected void onArrival(Player player) {
        player.displayClientMessage(
                Component.translatable("message.gravescroll.teleported"),
                true
        );
    }
}
