/*
 * Mod entry point. The loader passes in the mod event bus, and the constructor registers the mod's
 * items and attachment types on it, so both are added when that bus posts its registration event.
 */
package com.velravan.sinfyukesmod;

import com.velravan.sinfyukesmod.item.ModAttachments;
import com.velravan.sinfyukesmod.item.ModItems;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("sinfyukesmod")
public class sinfYukesmod {
    public static final Logger LOGGER = LoggerFactory.getLogger(sinfYukesmod.class);

    public sinfYukesmod(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.register(modEventBus);
        ModAttachments.ATTACHMENT_TYPES.register(modEventBus);
    }
}
