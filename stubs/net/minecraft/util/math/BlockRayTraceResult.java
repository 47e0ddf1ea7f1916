// Stand-in for Minecraft 1.16.5's BlockRayTraceResult: the block a click hit.
package net.minecraft.util.math;

public class BlockRayTraceResult {
    private final BlockPos pos;

    public BlockRayTraceResult(BlockPos pos) { this.pos = pos; }

    public BlockPos func_216350_a() { return pos; }
}
