/*
 * Keeps a call's message and sender on a paper stack's NBT and shows them as a wrapped tooltip.
 * create writes both strings under fixed keys. The getters read them back, falling back to an
 * empty string when the stack has no tag. The tooltip prints the message split into lines of up to
 * 34 characters where words allow, then the sender.
 */
package com.obdato.oceansworld.item;

import com.obdato.oceansworld.init.ModItems;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/**
 * The paper item handed to a player after they answer a Den Den Mushi call.
 * The message and sender name are stored on the stack's NBT and shown via the item
 * tooltip - right-clicking does nothing.
 */
public class DenDenMushiPaperItem extends Item {
    private static final String NBT_MESSAGE = "Message";
    private static final String NBT_SENDER = "Sender";

    public DenDenMushiPaperItem(Properties properties) {
        super(properties);
    }

    public static ItemStack create(String message, String senderName) {
        ItemStack stack = new ItemStack(ModItems.DEN_DEN_MUSHI_PAPER.get());
        CompoundNBT nbt = stack.func_196082_o();
        nbt.func_74778_a(NBT_MESSAGE, message);
        nbt.func_74778_a(NBT_SENDER, senderName);
        return stack;
    }

    public static String getMessage(ItemStack stack) {
        // An empty string stands for both a missing tag and a missing key, so callers cannot tell
        // those cases apart.
        return stack.func_77942_o() ? stack.func_77978_p().func_74779_i(NBT_MESSAGE) : "";
    }

    public static String getSender(ItemStack stack) {
        return stack.func_77942_o() ? stack.func_77978_p().func_74779_i(NBT_SENDER) : "";
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        String message = getMessage(stack);
        String sender = getSender(stack);
        // A missing or empty message shows "(blank)" and returns early, so no sender line appears
        // even if a sender is stored.
        if (message.isEmpty()) {
            tooltip.add(new StringTextComponent(TextFormatting.GRAY + "(blank)"));
            return;
        }
        // Wrap long messages onto multiple tooltip lines so they actually fit on screen.
        for (String line : wrap(message, 34)) {
            tooltip.add(new StringTextComponent(TextFormatting.WHITE + line));
        }
        // An empty sender adds no attribution line, leaving only the message lines.
        if (!sender.isEmpty()) {
            tooltip.add(new StringTextComponent(TextFormatting.DARK_GRAY + "- " + sender));
        }
    }

    /**
     * Greedy word wrap. A word joins the current line while the line plus one space plus the word
     * stays within width; otherwise the line is closed first. A word longer than width still gets
     * its own unsplit line. Example with width 10: "hello big world" gives "hello big" (5+1+3=9)
     * then "world" (9+1+5=15 is over 10).
     */
    private static List<String> wrap(String text, int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String word : text.split(" ")) {
            if (current.length() > 0 && current.length() + word.length() + 1 > width) {
                lines.add(current.toString());
                current = new StringBuilder();
            }
            if (current.length() > 0) current.append(' ');
            current.append(word);
        }
        if (current.length() > 0) lines.add(current.toString());
        return lines;
    }
}
