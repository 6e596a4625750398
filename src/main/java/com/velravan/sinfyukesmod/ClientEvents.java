/*
 * Calls the client knife handler's tick once per client tick, after the tick's main work, on the
 * client distribution only.
 */
package com.velravan.sinfyukesmod;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "sinfyukesmod", value = Dist.CLIENT)
public class ClientEvents {

    @SubscribeEvent
    public static void onTickPost(ClientTickEvent.Post event) {
        sinfYukesmodClient.KNIFE_HANDLER.tick();
    }
}
