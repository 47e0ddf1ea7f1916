/*
 * Handles use of the Poneglyph block. The handler reloads poneglyph.json, asks PoneglyphStructure
 * for a claim key for an NxNxN cube of this block around the clicked position, and refuses with a
 * message when there is no such cube or, in once-only mode, when the key is already claimed.
 * Otherwise it gives a PoneglyphPaperItem built from the clicked position and dimension, may add a
 * random item from the configured pool, and records the claim in once-only mode.
 */
package com.obdato.oceansworld.block;

import com.obdato.oceansworld.config.ConfigIO;
import com.obdato.oceansworld.config.PoneglyphConfig;
import com.obdato.oceansworld.item.PoneglyphPaperItem;
import com.obdato.oceansworld.poneglyph.PoneglyphStructure;

import java.util.List;
import java.util.Random;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

public class PoneglyphBlock extends Block {

    /**
     * One Random is shared by every instance for both the reward roll and the pool pick.
     */
    private static final Random RANDOM = new Random();

    public PoneglyphBlock() {
        super(AbstractBlock.Properties.func_200949_a(Material.field_151576_e, MaterialColor.field_151645_D)
                .func_200948_a(-1.0F, 3_600_000.0F)
                .func_222380_e()
                .func_200947_a(SoundType.field_185851_d));
    }

    @Override
    public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos,
                                      PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
        if (world.field_72995_K) return ActionResultType.SUCCESS;
        if (!(player instanceof ServerPlayerEntity)) return ActionResultType.PASS;
        ServerPlayerEntity sp = (ServerPlayerEntity) player;

        // The config is loaded on each use rather than cached, so every click sees whatever
        // loadOrCreate returns at that moment.
        PoneglyphConfig cfg = ConfigIO.loadOrCreate("poneglyph.json",
                PoneglyphConfig.class, new PoneglyphConfig());

        // Structure check: NxNxN cube of solid Poneglyphs required
        String claimKey = PoneglyphStructure.get().findStructureAnchor(
                world, pos,
                p -> world.func_180495_p(p).func_177230_c() == this,
                cfg.structureSize);

        if (claimKey == null) {
            // With structureSize 3 this gives 3*3*3 = 27 blocks in the message.
            int need = cfg.structureSize * cfg.structureSize * cfg.structureSize;
            player.func_145747_a(new StringTextComponent(
                    TextFormatting.GRAY
                    + "This Poneglyph isn't complete yet - " + need
                    + " of these need to form a solid " + cfg.structureSize + "x"
                    + cfg.structureSize + "x" + cfg.structureSize + " cube."),
                    player.func_110124_au());
            // Refusals still return CONSUME, so the click counts as handled even though nothing is
            // given.
            return ActionResultType.CONSUME;
        }

        // The claim check runs before anything is handed out, so an already-read structure yields
        // neither paper nor reward.
        if (cfg.onceOnly
                && PoneglyphStructure.get().isClaimed(claimKey)) {
            player.func_145747_a(new StringTextComponent(
                    TextFormatting.GRAY + "This Poneglyph has already been read."),
                    player.func_110124_au());
            return ActionResultType.CONSUME;
        }

        // Give the Poneglyph Paper, dropping it if the inventory is full
        String dim = world.func_234923_W_().func_240901_a_().toString();
        ItemStack paper = PoneglyphPaperItem.create(pos, dim);
        if (!player.field_71071_by.func_70441_a(paper)) {
            player.func_71019_a(paper, false);
        }

        // Small box reward chance
        if (cfg.boxRewardEnabled && !cfg.boxRewardPool.isEmpty()
                && RANDOM.nextDouble() < cfg.boxRewardChance) {
            giveRandomBox(sp, cfg.boxRewardPool);
        }

        // Mark claimed only if onceOnly
        if (cfg.onceOnly) {
            // The claim is recorded only after rewards are handed out; with onceOnly off no key is
            // stored, so the same cube can be read again and again.
            PoneglyphStructure.get().markClaimed(claimKey);
        }

        player.func_145747_a(new StringTextComponent(
                TextFormatting.GOLD + "You copied the inscription onto a Poneglyph Paper!"),
                player.func_110124_au());

        return ActionResultType.CONSUME;
    }

    /**
     * Picks one pool entry uniformly at random; an entry that does not resolve to a registered
     * item gives nothing, and no other entry is tried.
     */
    private void giveRandomBox(ServerPlayerEntity player, List<String> pool) {
        String pick = pool.get(RANDOM.nextInt(pool.size()));
        ResourceLocation rl = ResourceLocation.func_208304_a(pick);
        if (rl == null || !ForgeRegistries.ITEMS.containsKey(rl)) return;
        Item item = ForgeRegistries.ITEMS.getValue(rl);
        ItemStack stack = new ItemStack(item, 1);
        // Uses the same give-or-drop fallback as the paper, so the reward is never lost when the
        // inventory is full.
        if (!player.field_71071_by.func_70441_a(stack)) {
            player.func_71019_a(stack, false);
        }
    }
}
