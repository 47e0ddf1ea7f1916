/*
 * Records one block position as a named bookmark on the compass stack. On the server, using the
 * item on a block writes a bound flag, the block coordinates, the dimension id and a name into the
 * stack's NBT. Once the flag is set, later uses on blocks pass and leave the stored data
 * unchanged. The tooltip reads the same keys back, or shows usage hints while the flag is unset.
 */
package com.obdato.oceansworld.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/**
 * A "bind to this block" compass: rename it at an anvil to give the location a name,
 * then right click a block to lock the compass onto its coordinates. The location
 * name, coordinates and dimension are shown in the tooltip.
 *
 * The compass only stores its coordinates in NBT as a location bookmark; it does not
 * point anywhere.
 */
public class OceansCompassItem extends Item {
    private static final String NBT_BOUND = "Bound";
    private static final String NBT_X = "LocX";
    private static final String NBT_Y = "LocY";
    private static final String NBT_Z = "LocZ";
    private static final String NBT_DIM = "LocDim";
    private static final String NBT_NAME = "LocName";

    public OceansCompassItem(Properties properties) {
        super(properties);
    }

    @Override
    public ActionResultType func_195939_a(ItemUseContext context) {
        World world = context.func_195991_k();
        // The client only reports success; the binding is written on the server.
        if (world.field_72995_K) return ActionResultType.SUCCESS;
        // A use with no player attached passes without binding.
        if (context.func_195999_j() == null) return ActionResultType.PASS;

        ItemStack stack = context.func_195996_i();
        // Creates the tag if missing, so even an unbound stack carries a tag after this check.
        CompoundNBT nbt = stack.func_196082_o();
        if (nbt.func_74767_n(NBT_BOUND)) {
            // Already bound - right clicking a block again doesn't re-bind.
            return ActionResultType.PASS;
        }

        // The anvil name becomes the label and stays on the stack; an unnamed compass is labelled
        // "Unknown Location".
        String locationName = stack.func_82837_s()
                ? stack.func_200301_q().getString()
                : "Unknown Location";
        nbt.func_74757_a(NBT_BOUND, true);
        nbt.func_74768_a(NBT_X, context.func_195995_a().func_177958_n());
        nbt.func_74768_a(NBT_Y, context.func_195995_a().func_177956_o());
        nbt.func_74768_a(NBT_Z, context.func_195995_a().func_177952_p());
        // Stored as the dimension key's resource location string.
        nbt.func_74778_a(NBT_DIM, world.func_234923_W_().func_240901_a_().toString());
        nbt.func_74778_a(NBT_NAME, locationName);

        context.func_195999_j().func_145747_a(new StringTextComponent(TextFormatting.GOLD + "Compass locked onto \""
                + locationName + "\" at " + context.func_195995_a().func_177958_n() + ", " + context.func_195995_a().func_177956_o() + ", " + context.func_195995_a().func_177952_p() + "."),
                context.func_195999_j().func_110124_au());
        // The stack is not shrunk by binding.
        return ActionResultType.CONSUME;
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        CompoundNBT nbt = stack.func_77978_p();
        // A null tag or a tag without the bound flag counts as unused.
        if (nbt != null && nbt.func_74767_n(NBT_BOUND)) {
            tooltip.add(new StringTextComponent(TextFormatting.GOLD + nbt.func_74779_i(NBT_NAME)));
            tooltip.add(new StringTextComponent(TextFormatting.WHITE + "X: " + nbt.func_74762_e(NBT_X) + "  Y: " + nbt.func_74762_e(NBT_Y) + "  Z: " + nbt.func_74762_e(NBT_Z)));
            String dim = nbt.func_74779_i(NBT_DIM);
            // An empty dimension string adds no line, e.g. for a bound tag without a LocDim key.
            if (!dim.isEmpty()) tooltip.add(new StringTextComponent(TextFormatting.DARK_GRAY + dim));
        } else {
            tooltip.add(new StringTextComponent(TextFormatting.GRAY + "Unused - right click a block to lock onto it."));
            tooltip.add(new StringTextComponent(TextFormatting.DARK_GRAY + "(rename at an anvil first to label the location)"));
        }
    }
}
