/*
 * Turns a held stack of Coins into Belly on right click. The server reads the Belly-per-Coin rate
 * from the general config held by BoxManager and multiplies it by the stack size. It passes that
 * total to MineMineNoMiCompat and empties the stack only once that call reports success, so a
 * failed refund leaves every coin in hand. The tooltip repeats the right-click hint.
 */
package com.obdato.oceansworld.item;

import com.obdato.oceansworld.loot.BoxManager;
import com.obdato.oceansworld.util.MineMineNoMiCompat;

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
 * The OceansWorld "Coin".
 *
 *  - Right-clicking refunds the whole stack for Belly at the configured
 *    Belly-per-Coin rate. The refund goes through MineMineNoMiCompat.
 */
public class CoinItem extends Item {
    public CoinItem(Properties properties) {
        super(properties);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // On the client the use just reports success; only the server run of this method goes on
        // to touch Belly and the stack.
        if (world.field_72995_K) return ActionResult.func_226248_a_(stack);
        if (!(player instanceof ServerPlayerEntity)) return ActionResult.func_226250_c_(stack);

        int count = stack.func_190916_E();
        long rate = BoxManager.get().getGeneralConfig().bellyPerCoin;
        // The count is widened to long before multiplying so a large rate cannot overflow int;
        // e.g. 64 coins at 250 per coin gives 16000 Belly.
        long refund = (long) count * rate;

        boolean ok = MineMineNoMiCompat.addBelly((ServerPlayerEntity) player, refund);
        // When the refund fails, the use fails and nothing is removed, so the player can retry
        // once the compat layer works.
        if (!ok) {
            player.func_145747_a(new StringTextComponent(TextFormatting.RED
                    + "Could not refund Belly - is Mine Mine no Mi installed?"), player.func_110124_au());
            return ActionResult.func_226251_d_(stack);
        }

        // Shrinking by the count read earlier always empties the whole stack, e.g. 64 down to 0,
        // never leaving a partial stack.
        stack.func_190918_g(count);
        player.func_145747_a(new StringTextComponent(TextFormatting.GOLD + "Refunded " + count
                + " Coin(s) for " + refund + " Belly."), player.func_110124_au());
        return ActionResult.func_226248_a_(stack);
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        tooltip.add(new StringTextComponent(TextFormatting.GOLD + "OceansWorld Currency"));
        tooltip.add(new StringTextComponent(TextFormatting.GRAY + "Used for trading and shops."));
        tooltip.add(new StringTextComponent(TextFormatting.DARK_GRAY + "Right click to refund the stack to Belly."));
    }
}
