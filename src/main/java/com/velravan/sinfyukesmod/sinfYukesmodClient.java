package com.velravan.sinfyukesmod;

import com.velravan.sinfyukesmod.item.SpecialKnifeClient;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client side code from here is safe.
@Mod(value = "sinfyukesmod", dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = "sinfyukesmod", value = Dist.CLIENT)
public class sinfYukesmodClient {
    public sinfYukesmodClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    /**
     * Single shared handler for the tick event. Its render fields are static, so any other
     * instance would share the same state anyway.
     */
    public static final SpecialKnifeClient KNIFE_HANDLER = new SpecialKnifeClient();

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        sinfYukesmod.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Logs the signed-in user's name once, during client setup.
        sinfYukesmod.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
