/*
 * Item that records where a Poneglyph rubbing was taken: create stores the block coordinates as
 * integers and the dimension key as a string on a new stack, and the tooltip reads them back.
 */
package com.obdato.oceansworld.item;

import com.obdato.oceansworld.init.ModItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class PoneglyphPaperItem extends Item {

    private static final String NBT_X = "PX";
    private static final String NBT_Y = "PY";
    private static final String NBT_Z = "PZ";
    private static final String NBT_DIM = "PDim";

    public PoneglyphPaperItem(Properties properties) { super(properties); }

    /**
     * The dimension key is stored as given, and an empty key later hides the dimension line.
     */
    public static ItemStack create(BlockPos pos, String dimensionKey) {
        ItemStack stack = new ItemStack(ModItems.PONEGLYPH_PAPER.get());
        CompoundNBT nbt = stack.func_196082_o();
        nbt.func_74768_a(NBT_X, pos.func_177958_n());
        nbt.func_74768_a(NBT_Y, pos.func_177956_o());
        nbt.func_74768_a(NBT_Z, pos.func_177952_p());
        nbt.func_74778_a(NBT_DIM, dimensionKey);
        return stack;
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        // Without tag data the stack shows one generic line instead of coordinates.
        if (!stack.func_77942_o()) {
            tooltip.add(new StringTextComponent(TextFormatting.GRAY + "A rubbing taken from a Poneglyph."));
            return;
        }
        CompoundNBT nbt = stack.func_77978_p();
        int x = nbt.func_74762_e(NBT_X);
        int y = nbt.func_74762_e(NBT_Y);
        int z = nbt.func_74762_e(NBT_Z);
        String dim = nbt.func_74779_i(NBT_DIM);
        tooltip.add(new StringTextComponent(TextFormatting.GOLD + "Copied from a Poneglyph at:"));
        // Coordinates print as plain integers on one line, for example X: 120  Y: 64  Z: -35.
        tooltip.add(new StringTextComponent(TextFormatting.WHITE + "X: " + x + "  Y: " + y + "  Z: " + z));
        if (!dim.isEmpty()) tooltip.add(new StringTextComponent(TextFormatting.DARK_GRAY + dim));
    }
}
