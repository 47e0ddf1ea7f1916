/*
 * Lets a player answer a waiting Den Den Mushi call by right-clicking. On the server it asks
 * DenDenMushiCallManager for the call pending for the player's UUID. It turns that call's message
 * and sender name into a paper stack through DenDenMushiPaperItem.create and gives the paper to
 * the player. The held item is never shrunk, so one item can answer any number of calls.
 */
package com.obdato.oceansworld.item;

import com.obdato.oceansworld.dendenmushi.DenDenMushiCallManager;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/**
 * The live Den Den Mushi item. Right-clicking the item picks up a call that is
 * currently waiting for the player; the call's message is then handed out in a
 * {@link DenDenMushiPaperItem} so the player can read it.
 */
public class DenDenMushiItem extends Item {
    public DenDenMushiItem(Properties properties) {
        super(properties);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // The client only reports success; answering and giving the paper happen on the server.
        if (world.field_72995_K) return ActionResult.func_226248_a_(stack);
        if (!(player instanceof ServerPlayerEntity)) return ActionResult.func_226250_c_(stack);

        DenDenMushiCallManager.PendingCall call = DenDenMushiCallManager.get().answerCall(player.func_110124_au());
        // A null result means no call is waiting for this player's UUID; the player is told so and
        // the use fails.
        if (call == null) {
            player.func_145747_a(new StringTextComponent(TextFormatting.GRAY + "...no calls right now."),
                    player.func_110124_au());
            return ActionResult.func_226251_d_(stack);
        }

        ItemStack paper = DenDenMushiPaperItem.create(call.message, call.senderName);
        // If the inventory has no room for the paper, it is dropped in the world by the player
        // instead of being discarded.
        if (!player.field_71071_by.func_70441_a(paper)) player.func_71019_a(paper, false);

        player.func_145747_a(new StringTextComponent(TextFormatting.GOLD + "Puru puru puru... "
                + TextFormatting.RESET + "you picked up a call from " + call.senderName + "."),
                player.func_110124_au());
        return ActionResult.func_226248_a_(stack);
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        tooltip.add(new StringTextComponent(TextFormatting.GREEN + "Den Den Mushi"));
        tooltip.add(new StringTextComponent(TextFormatting.GRAY + "Right click to answer an incoming call."));
    }
}
