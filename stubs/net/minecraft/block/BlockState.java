// Stand-in for Minecraft 1.16.5's BlockState: the block standing at a position.
package net.minecraft.block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block func_177230_c() { return block; }
}
