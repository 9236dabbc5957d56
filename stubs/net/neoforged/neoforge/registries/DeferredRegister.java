// Stand-in for the host (Minecraft 1.21.1 with NeoForge), not the game: only what the mod calls.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/** Entries named ahead, built when RegisterEvent is posted on the bus they were registered on. */
public class DeferredRegister {

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public static class Items {

        private final String namespace;
        private final Map<DeferredItem<? extends Item>, Supplier<? extends Item>> entries = new LinkedHashMap<>();

        private Items(String namespace) {
            this.namespace = namespace;
        }

        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            DeferredItem<I> item = new DeferredItem<>(new ResourceLocation(namespace, name));
            entries.put(item, supplier);
            return item;
        }

        public void register(IEventBus bus) {
            // Binds every entry on each RegisterEvent and calls each supplier every time; NeoForge
            // posts the event once per registry and binds items only for the item registry.
            bus.addListener(RegisterEvent.class, event -> entries.forEach(Items::bind));
        }

        @SuppressWarnings("unchecked")
        private static <I extends Item> void bind(DeferredItem<I> item, Supplier<? extends Item> supplier) {
            item.bind((I) supplier.get());
        }

        public List<DeferredItem<? extends Item>> getEntries() {
            return new ArrayList<>(entries.keySet());
        }
    }
}
