// Stand-in for Minecraft 1.16.5's ChestBlock: holds a 27-slot chest; right-click lists its
// contents to the player in place of the chest screen.
package net.minecraft.block;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class ChestBlock extends Block {
    public ChestBlock(AbstractBlock.Properties properties) { super(properties); }

    @Override
    public TileEntity createTileEntity(BlockState state, World world) { return new ChestTileEntity(); }

    /**
     * Right-click messages the player a list of filled slots as [slot] countx name and returns
     * CONSUME, where Minecraft opens the chest screen instead.
     */
    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos,
                                           PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        ChestTileEntity chest = (ChestTileEntity) world.func_175625_s(pos);
        StringBuilder contents = new StringBuilder("Chest:");
        for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
            ItemStack stack = chest.func_70301_a(slot);
            if (!stack.func_190926_b()) contents.append(" [").append(slot).append("] ").append(stack.func_190916_E()).append("x ").append(stack.func_200301_q().getString());
        }
        player.func_145747_a(new StringTextComponent(contents.toString()), player.func_110124_au());
        return ActionResultType.CONSUME;
    }
}
