/*
 * Registers the physics_knife item, a SpecialKnifeItem with default properties; register must be
 * given the mod event bus so that PHYSICS_KNIFE resolves.
 */
package com.velravan.sinfyukesmod.item;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("sinfyukesmod");

    public static final DeferredItem<Item> PHYSICS_KNIFE = ITEMS.register(
            "physics_knife",
            () -> new SpecialKnifeItem(new Item.Properties()));

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
