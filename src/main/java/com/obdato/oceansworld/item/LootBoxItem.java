/*
 * Opens a configured loot box on right click and gives the player one rolled reward. The server
 * checks the key requirement from the general config, then asks BoxManager to roll this item's box
 * id. Only after a successful roll does it spend a key and the box, so a missing key or an empty
 * pool costs nothing. It then gives a copy of the reward, logs the opening, shows BoxManager's
 * rarity label, broadcasts a headline through PoneglyphDistributor when that label contains
 * LEGENDARY, and plays a sound.
 */
package com.obdato.oceansworld.item;

import com.obdato.oceansworld.OceansWorldMod;
import com.obdato.oceansworld.config.GeneralConfig;
import com.obdato.oceansworld.loot.BoxManager;
import com.obdato.oceansworld.poneglyph.PoneglyphDistributor;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A Loot Box item. Right-clicking it consumes the box (outside creative), rolls a
 * single item from the box's configured pool, and puts that item into the player's
 * inventory - no chest-inventory GUI is shown.
 *
 * If the config requires a mineminenomi:key to open a box, one Key is consumed per
 * opening; if the player has none, the box is not opened.
 */
public class LootBoxItem extends Item {
    /**
     * The key item's registry id; it is looked up at each use, so it resolves only if an item is
     * registered under it.
     */
    private static final ResourceLocation KEY_ID = new ResourceLocation("mineminenomi", "key");

    private final String boxId;

    public LootBoxItem(String boxId, Properties properties) {
        super(properties);
        this.boxId = boxId;
    }

    public String getBoxId() {
        return boxId;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (world.field_72995_K) return ActionResult.func_226248_a_(stack);
        if (!(player instanceof ServerPlayerEntity)) return ActionResult.func_226250_c_(stack);

        GeneralConfig generalConfig = BoxManager.get().getGeneralConfig();
        // Stays -1 when keys are not required; otherwise it holds the slot of the key to spend
        // once the roll succeeds.
        int keySlot = -1;
        if (generalConfig.requireKeyForBoxes) {
            // containsKey is checked first so an unregistered id yields null, not whatever the
            // registry hands back for an unknown id.
            Item keyItem = ForgeRegistries.ITEMS.containsKey(KEY_ID)
                    ? ForgeRegistries.ITEMS.getValue(KEY_ID) : null;
            if (keyItem == null) {
                player.func_145747_a(new StringTextComponent(TextFormatting.RED
                        + "Cannot open boxes right now - mineminenomi:key was not found (is Mine Mine no Mi installed?)."),
                        player.func_110124_au());
                return ActionResult.func_226251_d_(stack);
            }
            keySlot = findFirstSlotWith(player, keyItem);
            if (keySlot < 0) {
                player.func_145747_a(new StringTextComponent(TextFormatting.RED + "You need a Key to open this box."), player.func_110124_au());
                return ActionResult.func_226251_d_(stack);
            }
        }

        ItemStack reward = BoxManager.get().roll(boxId);
        // A null roll means the box has nothing to give; this is checked before the key and the
        // box are spent.
        if (reward == null) {
            player.func_145747_a(new StringTextComponent(TextFormatting.RED + "This box is empty right now - ask an admin to fill it with /oceansworld box additem " + boxId), player.func_110124_au());
            return ActionResult.func_226251_d_(stack);
        }

        if (generalConfig.requireKeyForBoxes && keySlot >= 0) {
            // Spends one key from the slot found earlier; the inventory is not changed between the
            // search and this line, so that slot still holds the key.
            player.field_71071_by.func_70301_a(keySlot).func_190918_g(1);
        }

        // A copy goes into the inventory, so the stack returned by roll is never placed there
        // itself and can still be read below for the logged count and the chat name.
        ItemStack given = reward.func_77946_l();
        boolean added = player.field_71071_by.func_70441_a(given);
        if (!added) {
            player.func_71019_a(given, false);
            player.func_145747_a(new StringTextComponent(TextFormatting.YELLOW + "Your inventory was full - the item was dropped at your feet, look down!"), player.func_110124_au());
        }

        // Creative players keep the box.
        if (!player.field_71075_bZ.field_75098_d) stack.func_190918_g(1);

        OceansWorldMod.LOGGER.info("[OceansWorld] {} opened {} and received {}x {}",
                player.func_200200_C_().getString(), boxId, reward.func_190916_E(),
                ForgeRegistries.ITEMS.getKey(reward.func_77973_b()));

        String rarity = BoxManager.get().rarityLabelForResult(boxId, reward);
        player.func_145747_a(new StringTextComponent(TextFormatting.GOLD + "[" + boxId + "] "
                + TextFormatting.RESET + "You got " + rarity + " "
                + TextFormatting.RESET + reward.func_200301_q().getString() + "§r!"),
                player.func_110124_au());

        // The check is on the label text, so any label containing LEGENDARY triggers the
        // server-wide broadcast.
        if (rarity.contains("LEGENDARY")) {
            String headline = player.func_200200_C_().getString() + " has pulled a LEGENDARY "
                    + reward.func_200301_q().getString() + " from the " + boxId + "!";
            PoneglyphDistributor.distributeToAll(player.func_184102_h(), headline, PoneglyphDistributor.REPORTER_STAFF, true);
        }

        // Pitch varies per opening from 1.0 up to just under 1.2.
        world.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(),
                SoundEvents.field_187657_V, SoundCategory.PLAYERS,
                0.6F, 1.0F + world.field_73012_v.nextFloat() * 0.2F);
        return ActionResult.func_226248_a_(stack);
    }

    /**
     * Scans every inventory slot in order and returns the lowest index holding the item, or -1
     * when none does.
     */
    private static int findFirstSlotWith(PlayerEntity player, Item item) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b() && s.func_77973_b() == item) return i;
        }
        return -1;
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<ITextComponent> tooltip, ITooltipFlag flagIn) {
        boolean requiresKey = BoxManager.get().getGeneralConfig().requireKeyForBoxes;
        tooltip.add(new StringTextComponent(TextFormatting.GRAY + "Right click to open." + (requiresKey ? " Requires a Key." : "")));
    }
}
