// Stand-in for Minecraft 1.16.5's BlockItem: an item that places a block, named like its block.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block func_179223_d() { return block; }

    @Override
    protected String func_195935_o() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        return id == null ? super.func_195935_o() : "block." + id.func_110624_b() + "." + id.func_110623_a();
    }
}
