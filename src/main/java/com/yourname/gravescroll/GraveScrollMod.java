package com.yourname.gravescroll;

import com.yourname.gravescroll.init.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/**
 * The mod's entry point, named by neoforge.mods.toml. The loader constructs it with the mod event
 * bus, on which the items are registered.
 */
@Mod("gravescroll")
public class GraveScrollMod {

    /**
     * Done in the constructor so the register is on the bus before the registration events fire.
     */
    public GraveScrollMod(IEventBus modEventBus) {
        ModItems.ITEMS.register(modEventBus);
    }
}
