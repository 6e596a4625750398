/*
 * Registers both knife payloads under version "1" when RegisterPayloadHandlersEvent fires, binding
 * each one to its codec and handler. The selection packet is written into the sender's knife
 * selection attachment, and the sync packet is passed to the client-side knife code. Both handlers
 * defer their work through enqueueWork so that it runs on the main thread.
 */
package com.velravan.sinfyukesmod.network;

import com.velravan.sinfyukesmod.item.ModAttachments;
import com.velravan.sinfyukesmod.item.SpecialKnifeClient;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "sinfyukesmod")
public class ModPayloads {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                KnifeSelectPayload.TYPE,
                KnifeSelectPayload.STREAM_CODEC,
                ModPayloads::handleSelect
        );
        registrar.playToClient(
                KnifeSyncS2CPayload.TYPE,
                KnifeSyncS2CPayload.STREAM_CODEC,
                ModPayloads::handleSync
        );
    }

    private static void handleSelect(KnifeSelectPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            Player player = ctx.player();
            // Contexts whose player is not a ServerPlayer are skipped. The pos is stored as
            // received, so a null overwrites any earlier selection.
            if (player instanceof ServerPlayer sp) {
                sp.getData(ModAttachments.KNIFE_SELECTION).selectedPos = payload.pos();
            }
        });
    }

    private static void handleSync(KnifeSyncS2CPayload payload, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            // This check keeps SpecialKnifeClient from being called when the code is not running
            // on the client distribution.
            if (FMLEnvironment.dist.isClient()) {
                SpecialKnifeClient.handleSync(payload);
            }
        });
    }
}
