// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A player's hands, last death location, the item in use and the messages shown to them. */
public class Player extends LivingEntity {

    /** What the player was shown, in order, both in chat and above the hotbar. */
    public final List<Component> messages = new ArrayList<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private Optional<GlobalPos> lastDeathLocation = Optional.empty();
    private int useItemRemaining;

    public Player(Level level, double x, double y, double z) {
        super(level, x, y, z);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.get(hand);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        // Only the tick count is kept; the game also records the hand and stack in use.
        useItemRemaining = stack.getItem().getUseDuration(stack, this);
    }

    public Optional<GlobalPos> getLastDeathLocation() {
        return lastDeathLocation;
    }

    /** The game sets this when the player dies. */
    public void setLastDeathLocation(Optional<GlobalPos> location) {
        lastDeathLocation = location;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // actionBar is ignored here; the game sends the message to the player's client.
        messages.add(message);
    }

    /**
     * Uses the main-hand item as the game does: use() on the server; then, while the item is in
     * use, onUseTick each tick on a client level of the same dimension and on the server's, and
     * finishUsingItem when the use duration runs out, or releaseUsing once ticksHeld have passed.
     */
    public InteractionResultHolder<ItemStack> useItem(int ticksHeld) {
        Level serverLevel = level;
        Level clientLevel = new Level(level.dimension(), true);
        ItemStack stack = getItemInHand(InteractionHand.MAIN_HAND);
        Item item = stack.getItem();
        InteractionResultHolder<ItemStack> result = item.use(serverLevel, this, InteractionHand.MAIN_HAND);
        for (int held = 0; useItemRemaining > 0; held++) {
            if (held == ticksHeld) {
                item.releaseUsing(stack, serverLevel, this, useItemRemaining);
                useItemRemaining = 0;
                break;
            }
            item.onUseTick(clientLevel, this, stack, useItemRemaining);
            item.onUseTick(serverLevel, this, stack, useItemRemaining);
            if (--useItemRemaining == 0) {
                setItemInHand(InteractionHand.MAIN_HAND, item.finishUsingItem(stack, serverLevel, this));
            }
        }
        return result;
    }
}
