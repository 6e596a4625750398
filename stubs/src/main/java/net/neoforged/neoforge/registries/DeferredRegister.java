// Stand-in for NeoForge's DeferredRegister: entries made by their suppliers when RegisterEvent is posted on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/**
 * Keeps each holder with its supplier and, on every RegisterEvent, fills all holders and records
 * their values in REGISTERED; unlike NeoForge, it ignores the registry name and never rejects
 * duplicate names.
 */
public class DeferredRegister<T> {
    public static final Map<ResourceLocation, Object> REGISTERED = new HashMap<>();
    protected final String namespace;
    private final Map<DeferredHolder<T, ?>, Supplier<?>> entries = new LinkedHashMap<>();

    protected DeferredRegister(String namespace) {
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceLocation registry, String namespace) {
        return new DeferredRegister<>(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return add(new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), factory);
    }

    protected <H extends DeferredHolder<T, ?>> H add(H holder, Supplier<?> factory) {
        entries.put(holder, factory);
        return holder;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> entries.forEach((holder, factory) -> {
            ((DeferredHolder) holder).value = factory.get();
            REGISTERED.put(holder.id, holder.value);
        }));
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(namespace);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) {
            return add(new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), factory);
        }
    }
}
