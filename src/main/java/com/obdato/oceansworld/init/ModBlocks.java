/*
 * Declares two poneglyph blocks that are both PoneglyphBlock and differ only by registry name. It
 * also adds a block item for each one in ModItems.ITEMS, placed in the mod's tab.
 */
package com.obdato.oceansworld.init;

import com.obdato.oceansworld.block.PoneglyphBlock;

import net.minecraft.block.Block;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "oceansworld");

    public static final RegistryObject<Block> PONEGLYPH = BLOCKS.register("poneglyph", PoneglyphBlock::new);
    public static final RegistryObject<Block> PONEGLYPH_BLUE = BLOCKS.register("poneglyph_blue", PoneglyphBlock::new);

    // Block items go in the items registry
    public static final RegistryObject<Item> PONEGLYPH_ITEM = ModItems.ITEMS.register("poneglyph",
            () -> new BlockItem(PONEGLYPH.get(), new Item.Properties().func_200916_a(ModItems.TAB)));

    /**
     * The supplier calls PONEGLYPH_BLUE.get() lazily, which works because Forge fills the block
     * registry before the item registry.
     */
    public static final RegistryObject<Item> PONEGLYPH_BLUE_ITEM = ModItems.ITEMS.register("poneglyph_blue",
            () -> new BlockItem(PONEGLYPH_BLUE.get(), new Item.Properties().func_200916_a(ModItems.TAB)));
}
