/*
 * Runs the mod against the host classes. loadMod builds a mod bus, constructs the entry point on
 * it and posts RegisterEvent once, so that ModItems.ITEMS holds the five scrolls for every test.
 * Each test builds a fresh player at 0.5, 64, 0.5 in the overworld through playerDiedIn and drives
 * one use with Player.useItem. It then compares a one-line outcome string, the messages resolved
 * through the language file, and the active effects. The server is an instance field, and JUnit
 * makes a new instance for each test method, so no levels are shared between tests.
 */
package com.yourname.gravescroll;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

import com.yourname.gravescroll.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

/** The mod loaded through its entry point, and each scroll used by a player as the game does. */
class GraveScrollModTest {

    /**
     * useItem releases only when the held count equals ticksHeld, so this value holds any
     * channelled scroll with a shorter use duration until it finishes.
     */
    private static final int HOLD = Integer.MAX_VALUE;

    private final MinecraftServer server = new MinecraftServer();

    @BeforeAll
    static void loadMod() {
        // Construct the entry point on the bus and then post RegisterEvent once for the whole
        // class, because ModItems.ITEMS is static.
        IEventBus modBus = BusBuilder.builder().build();
        new GraveScrollMod(modBus);
        modBus.post(new RegisterEvent());
    }

    @Test
    void loadingTheModRegistersTheFiveScrolls() {
        // The expected list is ordered, so this checks the order getEntries() gives as well as
        // each scroll's id, class and rarity.
        assertEquals(List.of(
                        "grave_scroll GraveScrollItem UNCOMMON",
                        "advanced_grave_scroll AdvancedGraveScrollItem RARE",
                        "master_grave_scroll MasterGraveScrollItem EPIC",
                        "eternal_grave_scroll EternalGraveScrollItem EPIC",
                        "shadow_scroll ShadowScrollItem UNCOMMON"),
                ModItems.ITEMS.getEntries().stream().map(entry -> entry.getId().getPath() + " "
                        + entry.get().getClass().getSimpleName() + " " + entry.get().getRarity()).toList());
    }

    /** A player in the overworld holding three of the scroll, who last died in that dimension. */
    private ServerPlayer playerDiedIn(String scrollId, String dimension) {
        ServerPlayer player = new ServerPlayer(server, server.getLevel(Level.OVERWORLD), 0.5, 64, 0.5);
        // A null dimension leaves the death location empty, which is the never-died case.
        if (dimension != null) {
            // "overworld" and "the_nether" name keys that the test server holds, while "aether"
            // names one it does not.
            ResourceKey<Level> key = new ResourceKey<>(ResourceLocation.withDefaultNamespace(dimension));
            player.setLastDeathLocation(Optional.of(new GlobalPos(key, new BlockPos(10, 70, -5))));
        }
        // A matching id puts a new stack of 3 in the main hand; an unknown id matches nothing and
        // leaves the hand unset.
        ModItems.ITEMS.getEntries().stream().filter(entry -> entry.getId().getPath().equals(scrollId))
                .forEach(entry -> player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(entry.get(), 3)));
        return player;
    }

    private static List<String> read(ServerPlayer player) {
        return player.messages.stream().map(Component::getString).toList();
    }

    /** Where the player is, how many scrolls are left, and whether the death location is kept. */
    private static String outcome(ServerPlayer player) {
        // Example: a finished teleport to a death at 10, 70, -5 in the overworld reads "overworld
        // 10.5 70.0 -4.5, 2 left, location cleared"; the doubles print with a decimal point, hence
        // 70.0.
        return player.level().dimension().location().getPath() + " " + player.getX() + " " + player.getY() + " "
                + player.getZ() + ", " + player.getItemInHand(InteractionHand.MAIN_HAND).getCount() + " left, "
                + (player.getLastDeathLocation().isPresent() ? "location kept" : "location cleared");
    }

    /** Each scroll's good teleport, with the message and the arrival effects of its tier. */
    @ParameterizedTest
    @CsvSource(delimiterString = "|", value = {
            "grave_scroll | You return to your grave | ",
            "shadow_scroll | You return to your grave, unseen | INVISIBILITY 600 0",
            "advanced_grave_scroll | The scroll carries you back to your grave | DAMAGE_RESISTANCE 200 3,"
                    + " REGENERATION 160 1, ABSORPTION 300 1, MOVEMENT_SPEED 600 1, FIRE_RESISTANCE 600 0",
            "master_grave_scroll | The master scroll carries you back to your grave | DAMAGE_RESISTANCE 200 3,"
                    + " REGENERATION 160 1, ABSORPTION 300 1, MOVEMENT_SPEED 600 1, FIRE_RESISTANCE 600 0",
            "eternal_grave_scroll | The eternal scroll carries you across worlds to your grave [overworld]"
                    + " | DAMAGE_RESISTANCE 300 4, REGENERATION 240 2, ABSORPTION 600 2, MOVEMENT_SPEED 1200 2,"
                    + " FIRE_RESISTANCE 1200 1, DAMAGE_BOOST 600 1"})
    void eachScrollTakesThePlayerToTheirGrave(String scrollId, String message, String effects) {
        ServerPlayer player = playerDiedIn(scrollId, "overworld");
        player.useItem(HOLD);
        assertEquals("overworld 10.5 70.0 -4.5, 2 left, location cleared", outcome(player));
        List<String> messages = read(player);
        // Only the last message is compared, so any message shown before arrival does not affect
        // the check.
        assertEquals(message, messages.get(messages.size() - 1));
        // CsvSource gives null for an empty last column, as in the plain scroll's row, so null is
        // compared as the empty string that an empty effect list joins to.
        assertEquals(effects == null ? "" : effects, String.join(", ", player.getActiveEffects().stream()
                .map(effect -> effect.effect() + " " + effect.duration() + " " + effect.amplifier()).toList()));
    }

    @ParameterizedTest
    @ValueSource(strings = {"grave_scroll", "shadow_scroll", "advanced_grave_scroll", "master_grave_scroll",
            "eternal_grave_scroll"})
    void withNoDeathLocationTheUseFailsAndSpendsNothing(String scrollId) {
        ServerPlayer player = playerDiedIn(scrollId, null);
        // The refusal happens in use(), so startUsingItem is never called, useItemRemaining stays
        // 0 and no tick runs; "location cleared" here only means the location was empty from the
        // start.
        assertEquals(InteractionResult.FAIL, player.useItem(HOLD).result());
        assertEquals("overworld 0.5 64.0 0.5, 3 left, location cleared", outcome(player));
        assertEquals(List.of("You have no death location to return to"), read(player));
    }

    @ParameterizedTest
    @CsvSource(delimiterString = "|", value = {
            "grave_scroll | overworld 0.5 64.0 0.5, 3 left, location kept",
            "shadow_scroll | overworld 0.5 64.0 0.5, 3 left, location kept",
            "advanced_grave_scroll | overworld 0.5 64.0 0.5, 3 left, location kept",
            "master_grave_scroll | the_nether 10.5 70.0 -4.5, 2 left, location cleared",
            "eternal_grave_scroll | the_nether 10.5 70.0 -4.5, 2 left, location cleared"})
    void onlyTheMasterAndEternalScrollsCrossDimensions(String scrollId, String expected) {
        ServerPlayer player = playerDiedIn(scrollId, "the_nether");
        // Only the rows that end in "kept" come from a refusal in use(); for the crossing rows the
        // result is not checked.
        InteractionResult result = player.useItem(HOLD).result();
        assertEquals(expected, outcome(player));
        if (expected.endsWith("kept")) {
            assertEquals(InteractionResult.FAIL, result);
            assertEquals(List.of("Your death location is in another dimension"), read(player));
        }
    }

    /** The player goes through a portal while channelling, after use() checked the dimension. */
    @Test
    void theAdvancedScrollDoesNotLandInAnotherDimension() {
        ServerPlayer player = playerDiedIn("advanced_grave_scroll", "overworld");
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        // use and finishUsingItem are called directly, without the tick loop, so that the portal
        // move can fall between them.
        stack.getItem().use(player.level(), player, InteractionHand.MAIN_HAND);
        player.teleportTo(server.getLevel(Level.NETHER), 0.5, 64, 0.5, 0, 0);
        stack.getItem().finishUsingItem(stack, player.level(), player);
        // This expectation needs the finish to check the player's level at that moment, now the
        // nether, and to stop without moving the player or spending anything.
        assertEquals("the_nether 0.5 64.0 0.5, 3 left, location kept", outcome(player));
    }

    @ParameterizedTest
    @ValueSource(strings = {"master_grave_scroll", "eternal_grave_scroll"})
    void aDimensionThatDoesNotLoadKeepsScrollAndLocation(String scrollId) {
        ServerPlayer player = playerDiedIn(scrollId, "aether");
        // The use is held to the end, but getLevel returns null for the aether, so the finish does
        // nothing.
        player.useItem(HOLD);
        assertEquals("overworld 0.5 64.0 0.5, 3 left, location kept", outcome(player));
        // No message at all: the use ends without a teleport and without a refusal.
        assertEquals(List.of(), read(player));
    }

    @ParameterizedTest
    @ValueSource(strings = {"advanced_grave_scroll", "master_grave_scroll", "eternal_grave_scroll"})
    void releasingEarlyCancelsAndSpendsNothing(String scrollId) {
        ServerPlayer player = playerDiedIn(scrollId, "overworld");
        // The release comes after 59 ticks, before the channel ends, so releaseUsing runs instead
        // of finishUsingItem; this needs each of the three use durations to be longer than 59
        // ticks.
        player.useItem(59);
        assertEquals("overworld 0.5 64.0 0.5, 3 left, location kept", outcome(player));
        assertEquals(List.of("The scroll's channel was broken"), read(player));
    }
}
