// Stand-in for Minecraft 1.16.5's ItemUseContext: a held item used on a block.
package net.minecraft.item;

import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;

public class ItemUseContext {
    private final PlayerEntity player;
    private final Hand hand;
    private final BlockRayTraceResult hit;

    public ItemUseContext(PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        this.player = player;
        this.hand = hand;
        this.hit = hit;
    }

    public World func_195991_k() { return player.field_70170_p; }
    @Nullable public PlayerEntity func_195999_j() { return player; }
    /**
     * Reads the hand on each call, unlike Minecraft, which keeps the stack held at creation.
     */
    public ItemStack func_195996_i() { return player.func_184586_b(hand); }
    public BlockPos func_195995_a() { return hit.func_216350_a(); }
}
