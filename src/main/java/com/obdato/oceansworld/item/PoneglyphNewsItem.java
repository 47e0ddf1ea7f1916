/*
 * Newspaper item whose stack carries a headline and a reporter name as NBT strings, written by
 * create and read back by the static getters. Using the item on the server pays out at most once
 * per stack. A claimed flag is stored on the stack, and the first use may grant a coin, subject to
 * the reward config, the per-player read counter and a random roll. The tooltip shows a fixed
 * title, the headline wrapped at 34 characters, and then the reporter.
 */
package com.obdato.oceansworld.item;

import com.obdato.oceansworld.config.ConfigIO;
import com.obdato.oceansworld.config.NewsRewardConfig;
import com.obdato.oceansworld.init.ModItems;
import com.obdato.oceansworld.poneglyph.NewsReadTracker;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class PoneglyphNewsItem extends Item {

    private static final String NBT_TEXT     = "NewsText";
    private static final String NBT_REPORTER = "Reporter";
    private static final String NBT_CLAIMED  = "RewardClaimed";

    public PoneglyphNewsItem(Properties properties) { super(properties); }

    /**
     * Builds a fresh stack with no claimed flag, so each created copy gets its own single chance
     * at a reward.
     */
    public static ItemStack create(String text, String reporter) {
        ItemStack stack = new ItemStack(ModItems.PONEGLYPH_NEWS.get());
        CompoundNBT nbt = stack.func_196082_o();
        nbt.func_74778_a(NBT_TEXT, text);
        nbt.func_74778_a(NBT_REPORTER, reporter);
        return stack;
    }

    /**
     * Both getters return an empty string for a stack without tag data, and the tooltip treats
     * empty text as a blank paper.
     */
    public static String getText(ItemStack stack) {
        if (!stack.func_77942_o()) return "";
        return stack.func_77978_p().func_74779_i(NBT_TEXT);
    }

    public static String getReporter(ItemStack stack) {
        if (!stack.func_77942_o()) return "";
        return stack.func_77978_p().func_74779_i(NBT_REPORTER);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // On the client the use succeeds without touching the stack, so the flag and the reward
        // are handled only once, on the server.
        if (world.field_72995_K) return ActionResult.func_226248_a_(stack);
        if (!(player instanceof ServerPlayerEntity)) return ActionResult.func_226250_c_(stack);

        CompoundNBT nbt = stack.func_196082_o();
        if (!nbt.func_74767_n(NBT_CLAIMED)) {
            // The flag is set before the config and the roll are checked, so a use while rewards
            // are off, past the cap or on a lost roll still spends this stack's one chance.
            nbt.func_74757_a(NBT_CLAIMED, true);
            // The config is read from news_reward.json on every unclaimed use, with a default
            // instance passed in, so edits to the file apply on the next read.
            NewsRewardConfig config = ConfigIO.loadOrCreate("news_reward.json", NewsRewardConfig.class, new NewsRewardConfig());
            if (config.enabled) {
                // The tracker returns the count from before this read. With maxRewardedReads = 3,
                // reads 1 to 3 can pay out, and reads past the cap still count.
                int readsSoFar = NewsReadTracker.get().getAndIncrement(player.func_110124_au());
                // A maxRewardedReads of 0 or less never pays, though the counter still advances.
                if (readsSoFar < config.maxRewardedReads) {
                    // nextDouble lies in [0, 1), so a coinChance of 0 never pays and 1 or more
                    // always pays; 0.25 pays on about one read in four.
                    if (world.field_73012_v.nextDouble() < config.coinChance) {
                        ItemStack coin = new ItemStack(ModItems.COIN.get(), 1);
                        // The second call runs only when the first returns false, giving the coin
                        // a second route to the player.
                        if (!player.field_71071_by.func_70441_a(coin)) player.func_71019_a(coin, false);
                        player.func_145747_a(new StringTextComponent(TextFormatting.YELLOW + "You read the news - +1 Coin, lucky!"), player.func_110124_au());
                    }
                }
            }
        }
        // Claimed and unclaimed uses both report success and leave the stack in hand.
        return ActionResult.func_226248_a_(stack);
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        String text = getText(stack);
        String reporter = getReporter(stack);
        tooltip.add(new StringTextComponent(TextFormatting.GOLD + "" + TextFormatting.BOLD + "Morgan's Newspaper"));
        // Empty text stops after the blank marker, so a reporter without text is never shown.
        if (text.isEmpty()) { tooltip.add(new StringTextComponent(TextFormatting.GRAY + "(blank)")); return; }
        for (String line : wrap(text, 34)) tooltip.add(new StringTextComponent(TextFormatting.WHITE + line));
        if (!reporter.isEmpty()) tooltip.add(new StringTextComponent(TextFormatting.DARK_GRAY + "- " + reporter));
    }

    /**
     * Greedy word wrap: a word starts a new line when a space plus the word would push the current
     * line past width. With width 34, a 30-character line plus a 4-letter word makes 35, so the
     * word moves down. A single word longer than width stays whole on its own line, and splitting
     * on single spaces keeps runs of spaces as empty words.
     */
    private static List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String word : text.split(" ")) {
            if (current.length() > 0 && current.length() + word.length() + 1 > width) { lines.add(current.toString()); current = new StringBuilder(); }
            if (current.length() > 0) current.append(' ');
            current.append(word);
        }
        if (current.length() > 0) lines.add(current.toString());
        return lines;
    }
}
