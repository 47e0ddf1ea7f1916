// Stand-in for Minecraft 1.16.5's World: the overworld, on the server side. A block state and a
// tile entity per position, items dropped on the ground, one light level and a Random.
// Sounds are reported through the server, not rendered.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.registry.Bootstrap;

public class World {
    public final boolean field_72995_K = false;
    public final Random field_73012_v = new Random();

    private final RegistryKey<World> dimension = new RegistryKey<>(new ResourceLocation("minecraft", "overworld"));
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
    private final MinecraftServer server;
    private int lightLevel = 15;

    /** A stack lying on the ground. */
    public static final class Drop {
        public final BlockPos pos;
        public final ItemStack stack;

        public Drop(BlockPos pos, ItemStack stack) {
            this.pos = pos;
            this.stack = stack;
        }
    }

    public final List<Drop> drops = new ArrayList<>();

    public World(MinecraftServer server) { this.server = server; }

    public MinecraftServer getServer() { return server; }

    public RegistryKey<World> func_234923_W_() { return dimension; }

    public BlockState func_180495_p(BlockPos pos) { return blocks.getOrDefault(pos, Bootstrap.AIR.func_176223_P()); }

    /** Sets the state, with a new tile entity where the block has one. */
    public void func_175656_a(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        TileEntity te = state.func_177230_c().createTileEntity(state, this);
        if (te != null) tileEntities.put(pos, te);
        else tileEntities.remove(pos);
    }

    @Nullable
    public TileEntity func_175625_s(BlockPos pos) { return tileEntities.get(pos); }

    public void setLightLevel(int level) { lightLevel = level; }

    public int func_226659_b_(BlockPos pos, int amount) { return Math.max(0, lightLevel - amount); }

    public void func_184148_a(@Nullable PlayerEntity player, double x, double y, double z, SoundEvent sound,
                              SoundCategory category, float volume, float pitch) {
        server.print("[sound " + sound.func_187503_a() + " at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z) + "]");
    }
}
