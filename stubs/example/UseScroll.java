// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: loads the mod and has a player use one scroll.
package example;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.yourname.gravescroll.GraveScrollMod;
import com.yourname.gravescroll.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Arguments: SCROLL_ID [DIMENSION X Y Z [TICKS_HELD]]. Without a dimension the player has never
 * died; without TICKS_HELD a channelled scroll is held to the end.
 */
public class UseScroll {

    public static void main(String[] args) {
        IEventBus modBus = BusBuilder.builder().build();
        new GraveScrollMod(modBus);
        // In the game NeoForge posts RegisterEvent itself during loading; here it is posted by
        // hand.
        modBus.post(new RegisterEvent());

        Item scroll = ModItems.ITEMS.getEntries().stream()
                .filter(entry -> entry.getId().getPath().equals(args[0]))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No scroll " + args[0])).get();

        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.getLevel(Level.OVERWORLD), 0.5, 64, 0.5);
        if (args.length >= 5) {
            ResourceKey<Level> dimension = new ResourceKey<>(ResourceLocation.withDefaultNamespace(args[1]));
            BlockPos pos = new BlockPos(Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
            player.setLastDeathLocation(Optional.of(new GlobalPos(dimension, pos)));
        }
        ItemStack stack = new ItemStack(scroll, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);

        List<Component> tooltip = new ArrayList<>();
        scroll.appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        tooltip.forEach(line -> System.out.println("Tooltip: " + line.getString()));

        int ticksHeld = args.length >= 6 ? Integer.parseInt(args[5]) : Integer.MAX_VALUE;
        System.out.println("Use: " + player.useItem(ticksHeld).result());
        player.messages.forEach(message -> System.out.println("Player reads: " + message.getString()));
        System.out.printf("Player is in %s at %.1f %.1f %.1f%n", player.level().dimension().location(),
                player.getX(), player.getY(), player.getZ());
        player.getActiveEffects().forEach(effect -> System.out.println("Effect: " + effect));
        System.out.println("Scrolls left: " + player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        System.out.println("Death location: " + player.getLastDeathLocation()
                .map(death -> death.dimension().location() + " at " + death.pos().getX() + " " + death.pos().getY()
                        + " " + death.pos().getZ()).orElse("none"));
    }
}
