/*
 * A single-item coin that carries a Doriki amount in its NBT and gives that amount to the player
 * through MineMineNoMiCompat when right-clicked. create builds the stack with the amount, and
 * getStoredAmount reads it back as 0 when there is no tag. The use, the tooltip and the display
 * name all go through that getter. The coin is removed only after the compat call reports success,
 * so an empty coin or a failed transfer leaves it in hand.
 */
package com.obdato.oceansworld.item;

import com.obdato.oceansworld.init.ModItems;
import com.obdato.oceansworld.util.MineMineNoMiCompat;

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
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

/**
 * A Doriki Coin is a non-stackable item that, when right clicked, restores Doriki to
 * the player. The number of Doriki is stored on the item stack via NBT.
 */
public class DorikiCoinItem extends Item {
    private static final String NBT_AMOUNT = "StoredDoriki";

    public DorikiCoinItem(Properties properties) {
        // Forces a max stack size of 1 whatever the passed properties say, so shrinking by one on
        // redeem always empties the stack.
        super(properties.func_200917_a(1));
    }

    public static ItemStack create(long amount) {
        ItemStack stack = new ItemStack(ModItems.DORIKI_COIN.get());
        CompoundNBT nbt = stack.func_196082_o();
        nbt.func_74772_a(NBT_AMOUNT, amount);
        return stack;
    }

    public static long getStoredAmount(ItemStack stack) {
        if (!stack.func_77942_o()) return 0L;
        // A tag without the key also reads as 0, which the use path treats as an empty coin.
        return stack.func_77978_p().func_74763_f(NBT_AMOUNT);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (world.field_72995_K) return ActionResult.func_226248_a_(stack);
        if (!(player instanceof ServerPlayerEntity)) return ActionResult.func_226250_c_(stack);

        long amount = getStoredAmount(stack);
        // Zero and negative amounts are rejected before anything is sent to the compat layer.
        if (amount <= 0L) {
            player.func_145747_a(new StringTextComponent(TextFormatting.RED + "This Doriki Coin is empty/invalid."), player.func_110124_au());
            return ActionResult.func_226251_d_(stack);
        }

        boolean success = MineMineNoMiCompat.addDoriki((ServerPlayerEntity) player, amount);
        if (!success) {
            player.func_145747_a(new StringTextComponent(TextFormatting.RED + "Could not restore Doriki - is Mine Mine no Mi installed? Check config/oceansworld/mineminenomi_compat.json"), player.func_110124_au());
            return ActionResult.func_226251_d_(stack);
        }

        // The coin is removed only after the Doriki was granted; with a stack size of 1 this
        // empties the hand.
        stack.func_190918_g(1);
        player.func_145747_a(new StringTextComponent(TextFormatting.LIGHT_PURPLE + "+" + amount + " Doriki restored."), player.func_110124_au());
        // Passing null as the excluded player makes the sound audible to every nearby player, the
        // user included.
        world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187604_bf,
                SoundCategory.PLAYERS, 0.7F, 1.4F);
        return ActionResult.func_226248_a_(stack);
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        long amount = getStoredAmount(stack);
        tooltip.add(new StringTextComponent(TextFormatting.LIGHT_PURPLE + "Stored Doriki: " + TextFormatting.WHITE + amount));
        tooltip.add(new StringTextComponent(TextFormatting.GRAY + "Right click to redeem."));
    }

    @Override
    public ITextComponent func_200295_i(ItemStack stack) {
        // The name shows the stored amount, e.g. a coin holding 500 is named "Doriki Coin (500)".
        return new StringTextComponent("Doriki Coin (" + getStoredAmount(stack) + ")");
    }
}
