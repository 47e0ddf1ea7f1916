/*
 * When a chest block is placed, this rolls a configured chance and, if the roll succeeds, puts one
 * stack of coins into the first empty slot of the new chest. The config is fetched through
 * ConfigIO on every placement. Each check returns early, so a non-chest block, a disabled config
 * or a failed roll leaves the chest empty.
 */
package com.obdato.oceansworld.event;

import com.obdato.oceansworld.config.ChestCoinConfig;
import com.obdato.oceansworld.config.ConfigIO;
import com.obdato.oceansworld.init.ModItems;

import java.util.Random;

import net.minecraft.block.ChestBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * On chest placement, roll a defined chance to add coins to the chest's inventory.
 */
@Mod.EventBusSubscriber(modid = "oceansworld", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ChestCoinListener {

    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onChestPlaced(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getState().func_177230_c() instanceof ChestBlock)) return;

        ChestCoinConfig config = ConfigIO.loadOrCreate("chest_coin.json", ChestCoinConfig.class, new ChestCoinConfig());
        if (!config.enabled) return;

        // nextDouble falls in [0,1), so a chance of 0.25 passes only for rolls below 0.25. A
        // chance of 0 never passes, and 1 or more always passes.
        if (RANDOM.nextDouble() >= config.chance) return;

        TileEntity te = event.getWorld().func_175625_s(event.getPos());
        if (!(te instanceof ChestTileEntity)) return;
        ChestTileEntity chest = (ChestTileEntity) te;

        // A coinCount of zero or less still yields a one-coin stack.
        ItemStack coins = new ItemStack(ModItems.COIN.get(), Math.max(1, config.coinCount));

        // Place the coins into the first empty slot of the chest
        for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
            if (chest.func_70301_a(slot).func_190926_b()) {
                chest.func_70299_a(slot, coins);
                // The method returns after the first placement, and if every slot is filled, no
                // coins are added at all.
                return;
            }
        }
    }
}
