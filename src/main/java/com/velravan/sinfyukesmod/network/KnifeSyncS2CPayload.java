/*
 * Sends the knife selection state from server to client: two optional corner positions, a start
 * flag, preview boxes and coloured outlines. One composite codec writes these fields in record
 * order and reads them back in the same order. Each outline entry carries raw bounds plus a colour
 * and rebuilds its AABB through box().
 */
package com.velravan.sinfyukesmod.network;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;

/**
 * S2C: 服务端同步选区位置、预览框和轮廓数据到客户端。
 */
public record KnifeSyncS2CPayload(
        Optional<BlockPos> firstPos,
        Optional<BlockPos> secondPos,
        boolean isStart,
        List<AABB> selectedBoxes,
        List<OutlineEntry> outlines
) implements CustomPacketPayload {

    public static final Type<KnifeSyncS2CPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sinfyukesmod", "knife_sync"));

    /**
     * Bounds are stored as six doubles instead of an AABB so the colour can sit beside them; box()
     * builds a new AABB on every call.
     */
    public record OutlineEntry(double minX, double minY, double minZ, double maxX, double maxY, double maxZ, int color) {
        public AABB box() {
            return new AABB(minX, minY, minZ, maxX, maxY, maxZ);
        }

        /**
         * Decode must read the fields in exactly the order encode writes them: minX, minY, minZ,
         * maxX, maxY, maxZ, then colour. Swapping any two would shift every field that follows in
         * the stream.
         */
        public static final StreamCodec<ByteBuf, OutlineEntry> STREAM_CODEC = new StreamCodec<>() {
            @Override
            public OutlineEntry decode(ByteBuf buf) {
                double minX = buf.readDouble();
                double minY = buf.readDouble();
                double minZ = buf.readDouble();
                double maxX = buf.readDouble();
                double maxY = buf.readDouble();
                double maxZ = buf.readDouble();
                // The colour is a VarInt, so small values take fewer bytes. A negative int, such
                // as an ARGB value with the top alpha bit set, takes the full five bytes.
                int color = ByteBufCodecs.VAR_INT.decode(buf);
                return new OutlineEntry(minX, minY, minZ, maxX, maxY, maxZ, color);
            }

            @Override
            public void encode(ByteBuf buf, OutlineEntry entry) {
                buf.writeDouble(entry.minX());
                buf.writeDouble(entry.minY());
                buf.writeDouble(entry.minZ());
                buf.writeDouble(entry.maxX());
                buf.writeDouble(entry.maxY());
                buf.writeDouble(entry.maxZ());
                ByteBufCodecs.VAR_INT.encode(buf, entry.color());
            }
        };
    }

    // 自定义 AABB 流编解码器
    private static final StreamCodec<ByteBuf, AABB> AABB_STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.DOUBLE, box -> box.minX,
            ByteBufCodecs.DOUBLE, box -> box.minY,
            ByteBufCodecs.DOUBLE, box -> box.minZ,
            ByteBufCodecs.DOUBLE, box -> box.maxX,
            ByteBufCodecs.DOUBLE, box -> box.maxY,
            ByteBufCodecs.DOUBLE, box -> box.maxZ,
            (minX, minY, minZ, maxX, maxY, maxZ) -> new AABB(minX, minY, minZ, maxX, maxY, maxZ)
    );

    /**
     * The wire order is firstPos, secondPos, isStart, selectedBoxes, then outlines, and each list
     * is prefixed by its element count. KnifeSyncS2CPayload::new receives the decoded values in
     * this order, so it must match the record's component order.
     */
    public static final StreamCodec<ByteBuf, KnifeSyncS2CPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.optional(BlockPos.STREAM_CODEC),
                    KnifeSyncS2CPayload::firstPos,
                    ByteBufCodecs.optional(BlockPos.STREAM_CODEC),
                    KnifeSyncS2CPayload::secondPos,
                    ByteBufCodecs.BOOL,
                    KnifeSyncS2CPayload::isStart,
                    AABB_STREAM_CODEC.apply(ByteBufCodecs.list()),
                    KnifeSyncS2CPayload::selectedBoxes,
                    OutlineEntry.STREAM_CODEC.apply(ByteBufCodecs.list()),
                    KnifeSyncS2CPayload::outlines,
                    KnifeSyncS2CPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
