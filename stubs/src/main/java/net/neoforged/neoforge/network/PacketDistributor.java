// Stand-in for NeoForge's PacketDistributor: hands a payload to the other side; the launcher runs one client.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        PayloadRegistrar.REGISTERED.get(payload.type()).accept(payload, Minecraft.getInstance().player.connection.player());
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.REGISTERED.get(payload.type()).accept(payload, Minecraft.getInstance().player);
    }
}
