// Stand-in for Forge 1.16.5's BlockEvent and its EntityPlaceEvent: a block was placed.
package net.minecraftforge.event.world;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final World world;
    private final BlockPos pos;
    private final BlockState state;

    public BlockEvent(World world, BlockPos pos, BlockState state) {
        this.world = world;
        this.pos = pos;
        this.state = state;
    }

    public World getWorld() { return world; }
    public BlockPos getPos() { return pos; }
    public BlockState getState() { return state; }

    public static class EntityPlaceEvent extends BlockEvent {
        /**
         * The placing entity is dropped here, so this stub has no getEntity, which Forge's
         * EntityPlaceEvent provides.
         */
        public EntityPlaceEvent(World world, BlockPos pos, BlockState state, Entity entity) { super(world, pos, state); }
    }
}
