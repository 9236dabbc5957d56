/*
 * Registers five scroll items under the "gravescroll" namespace through a NeoForge deferred
 * register. Each item is built lazily from its supplier when registration runs, so the static
 * DeferredItem handles resolve to an item only after that.
 */
package com.yourname.gravescroll.init;

import com.yourname.gravescroll.item.AdvancedGraveScrollItem;
import com.yourname.gravescroll.item.EternalGraveScrollItem;
import com.yourname.gravescroll.item.GraveScrollItem;
import com.yourname.gravescroll.item.MasterGraveScrollItem;
import com.yourname.gravescroll.item.ShadowScrollItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    /**
     * All five entries share this one register, so it has to be registered with the mod's event
     * bus for any of them to exist.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("gravescroll");

    /**
     * Each scroll constructor calls stacksTo(64) again on these properties, so changing the stack
     * size here alone would not change the item; the rarity set here is kept.
     */
    public static final DeferredItem<Item> GRAVE_SCROLL = ITEMS.register("grave_scroll",
            () -> new GraveScrollItem(new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON)));

    public static final DeferredItem<Item> ADVANCED_GRAVE_SCROLL = ITEMS.register("advanced_grave_scroll",
            () -> new AdvancedGraveScrollItem(new Item.Properties().stacksTo(64).rarity(Rarity.RARE)));

    public static final DeferredItem<Item> MASTER_GRAVE_SCROLL = ITEMS.register("master_grave_scroll",
            () -> new MasterGraveScrollItem(new Item.Properties().stacksTo(64).rarity(Rarity.EPIC)));

    public static final DeferredItem<Item> ETERNAL_GRAVE_SCROLL = ITEMS.register("eternal_grave_scroll",
            () -> new EternalGraveScrollItem(new Item.Properties().stacksTo(64).rarity(Rarity.EPIC)));

    public static final DeferredItem<Item> SHADOW_SCROLL = ITEMS.register("shadow_scroll",
            () -> new ShadowScrollItem(new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON)));
}
