/*
 * Sends the client's chosen knife position to the server, and the position may be null. The codec
 * wraps the position in an Optional, so a null is written as an absent value and read back as
 * null.
 */
package com.velravan.sinfyukesmod.network;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * C2S: 客户端通报手术刀当前选中的位置（可为 null）
 */
public record KnifeSelectPayload(BlockPos pos) implements CustomPacketPayload {

    public static final Type<KnifeSelectPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sinfyukesmod", "knife_select"));

    /**
     * A presence flag is written before the position, so a null pos does not reach
     * BlockPos.STREAM_CODEC.
     */
    public static final StreamCodec<ByteBuf, KnifeSelectPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.optional(BlockPos.STREAM_CODEC),
                    p -> Optional.ofNullable(p.pos()),
                    opt -> new KnifeSelectPayload(opt.orElse(null))
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
