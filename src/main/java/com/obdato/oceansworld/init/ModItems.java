/*
 * Declares the mod's creative tab and every item in the oceansworld namespace through one deferred
 * register, which ModBlocks also uses for its block items. Each entry is a supplier, so the item
 * objects are built only during Forge's registry phase, and the RegistryObject fields reach them
 * afterwards. Most entries set a maximum stack size with func_200917_a and join the tab with
 * func_200916_a.
 */
package com.obdato.oceansworld.init;

import com.obdato.oceansworld.item.CoinItem;
import com.obdato.oceansworld.item.DenDenMushiItem;
import com.obdato.oceansworld.item.DenDenMushiPaperItem;
import com.obdato.oceansworld.item.DorikiCoinItem;
import com.obdato.oceansworld.item.LootBoxItem;
import com.obdato.oceansworld.item.OceansCompassItem;
import com.obdato.oceansworld.item.PoneglyphNewsItem;
import com.obdato.oceansworld.item.PoneglyphPaperItem;

import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModItems {
    /**
     * Calling get() on the RegistryObjects below before registration has run fails, so each
     * reference to another entry, such as COIN in the tab icon, sits inside a lambda or method.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister
            .create(ForgeRegistries.ITEMS, "oceansworld");

    /**
     * An anonymous ItemGroup labelled oceansworld; the items below and the poneglyph block items
     * all pass it to func_200916_a.
     */
    public static final ItemGroup TAB = new ItemGroup("oceansworld") {
        // This is only evaluated when the tab needs its icon, after registration, so COIN.get() is
        // available.
        @Override
        public ItemStack func_78016_d() { return new ItemStack(COIN.get()); }
    };

    /**
     * Coins stack to 64.
     */
    public static final RegistryObject<Item> COIN = ITEMS.register("coin",
            () -> new CoinItem(new Item.Properties().func_200916_a(TAB).func_200917_a(64)));

    /**
     * No stack size is set here, so the Item.Properties default applies.
     */
    public static final RegistryObject<Item> DORIKI_COIN = ITEMS.register("doriki_coin",
            () -> new DorikiCoinItem(new Item.Properties().func_200916_a(TAB)));

    // Box items
    public static final RegistryObject<Item> RERE_BOX = ITEMS.register("rere_box",
            () -> new LootBoxItem("rere_box", new Item.Properties().func_200916_a(TAB).func_200917_a(64)));

    /**
     * All three boxes use LootBoxItem and stack to 64, and they differ only by the string passed
     * to the constructor, which repeats the registry name.
     */
    public static final RegistryObject<Item> LEGEND_BOX = ITEMS.register("legend_box",
            () -> new LootBoxItem("legend_box", new Item.Properties().func_200916_a(TAB).func_200917_a(64)));

    public static final RegistryObject<Item> CLOTHES_BOX = ITEMS.register("clothes_box",
            () -> new LootBoxItem("clothes_box", new Item.Properties().func_200916_a(TAB).func_200917_a(64)));

    // Poneglyph items
    public static final RegistryObject<Item> PONEGLYPH_NEWS = ITEMS.register("poneglyph_news",
            () -> new PoneglyphNewsItem(new Item.Properties().func_200916_a(TAB).func_200917_a(16)));

    /**
     * Both poneglyph items stack to 16, and this id is separate from the "poneglyph" block item
     * that ModBlocks registers.
     */
    public static final RegistryObject<Item> PONEGLYPH_PAPER = ITEMS.register("poneglyph_paper",
            () -> new PoneglyphPaperItem(new Item.Properties().func_200916_a(TAB).func_200917_a(16)));

    // Base Den Den Mushi item
    public static final RegistryObject<Item> DEN_DEN_MUSHI = ITEMS.register("den_den_mushi",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));

    // Den Den Mushi variants
    public static final RegistryObject<Item> DEN_DEN_MUSHI_ACE = ITEMS.register("den_den_mushi_ace",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    /**
     * Each variant is a plain DenDenMushiItem with stack size 1, the same as the base item, so the
     * variants differ only by registry name and whatever resources use that name.
     */
    public static final RegistryObject<Item> DEN_DEN_MUSHI_BLACKBEARD = ITEMS.register("den_den_mushi_blackbeard",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_BROOK = ITEMS.register("den_den_mushi_brook",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_BUGGY = ITEMS.register("den_den_mushi_buggy",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_CHOPPER = ITEMS.register("den_den_mushi_chopper",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_CROCODILE = ITEMS.register("den_den_mushi_crocodile",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_DOFLAMINGO = ITEMS.register("den_den_mushi_doflamingo",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_ENEL = ITEMS.register("den_den_mushi_enel",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_FRANKY = ITEMS.register("den_den_mushi_franky",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_JINBEI = ITEMS.register("den_den_mushi_jinbei",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_KAIDO = ITEMS.register("den_den_mushi_kaido",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_LAW = ITEMS.register("den_den_mushi_law",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_LUFFY = ITEMS.register("den_den_mushi_luffy",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_ODEN = ITEMS.register("den_den_mushi_oden",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_ROGER = ITEMS.register("den_den_mushi_roger",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    public static final RegistryObject<Item> DEN_DEN_MUSHI_WHITEBEARD = ITEMS.register("den_den_mushi_whitebeard",
            () -> new DenDenMushiItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
    /**
     * The paper is a separate DenDenMushiPaperItem and, unlike the Den Den Mushi items, stacks to
     * 16.
     */
    public static final RegistryObject<Item> DEN_DEN_MUSHI_PAPER = ITEMS.register("den_den_mushi_paper",
            () -> new DenDenMushiPaperItem(new Item.Properties().func_200916_a(TAB).func_200917_a(16)));

    // Oceans Compass
    public static final RegistryObject<Item> OCEANS_COMPASS = ITEMS.register("oceans_compass",
            () -> new OceansCompassItem(new Item.Properties().func_200916_a(TAB).func_200917_a(1)));
}
