// Stand-in for Catnip's VecHelper.
package net.createmod.catnip.math;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class VecHelper {
    public static Vec3 getCenterOf(BlockPos pos) {
        return Vec3.atCenterOf(pos);
    }
}
