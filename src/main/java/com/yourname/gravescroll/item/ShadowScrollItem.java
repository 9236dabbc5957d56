/*
 * Keeps the plain scroll's same-dimension teleport and changes only the tooltip and onArrival,
 * which the parent's use() calls after it has moved the player, cleared the location and shrunk
 * the stack.
 */
package com.yourname.gravescroll.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** The Grave Scroll's teleport, after which the player arrives unseen. */
public class ShadowScrollItem extends GraveScrollItem {

    public ShadowScrollItem(Properties properties) {
        super(properties.stacksTo(64));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.gravescroll.shadow_scroll.desc")
                .withStyle(ChatFormatting.DARK_PURPLE));
    }

    @Override
    protected void onArrival(Player player) {
        // 600 ticks is 30 seconds at 20 ticks a second; amplifier 0 is level I, the effect is not
        // ambient, and its particles are shown.
        player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 600, 0, false, true));
        player.displayClientMessage(
                Component.translatable("message.gravescroll.teleported_shadow"),
                true
        );
    }
}
