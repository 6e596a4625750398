// Stand-in for Minecraft's Player: eyes, view, main hand, Shift and attached data.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Player {
    private final Level level;
    private final Map<AttachmentType<?>, Object> data = new HashMap<>();
    public Vec3 eye = new Vec3(0, 0, 0);
    public Vec3 view = new Vec3(0, 1, 0);
    public ItemStack mainHand = ItemStack.EMPTY;
    public boolean shiftKeyDown;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public HitResult pick(double reach, float partialTicks, boolean fluids) {
        // Ignores partialTicks and fluids and stops at any non-air block, where Minecraft tests
        // block shapes and optionally fluids.
        return level.clip(eye, view, reach, pos -> !level.getBlockState(pos).isAir());
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) data.computeIfAbsent(type.get(), t -> t.defaultValue().get());
    }
}
