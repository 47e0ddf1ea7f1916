// Stand-in for Minecraft 1.16.5's Bootstrap: registers the few vanilla blocks, items and entity
// types the mod meets (air, the chest, swords, plain items, some mobs).
package net.minecraft.util.registry;

import net.minecraft.block.AbstractBlock;
import net.minecraft.block.Block;
import net.minecraft.block.ChestBlock;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.item.SwordItem;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Bootstrap {
    public static final Block AIR = new Block(new AbstractBlock.Properties());
    public static final EntityType<ServerPlayerEntity> PLAYER = new EntityType<>((type, world) -> null);

    public static void func_151354_b() {
        Block chest = new ChestBlock(new AbstractBlock.Properties());
        ForgeRegistries.BLOCKS.register(new ResourceLocation("air"), AIR);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("chest"), chest);

        ForgeRegistries.ITEMS.register(new ResourceLocation("air"), Items.field_190931_a);
        ForgeRegistries.ITEMS.register(new ResourceLocation("chest"), new BlockItem(chest, new Item.Properties()));
        ForgeRegistries.ITEMS.register(new ResourceLocation("stick"), new Item(new Item.Properties()));
        ForgeRegistries.ITEMS.register(new ResourceLocation("diamond"), new Item(new Item.Properties()));
        // Attack damage bonus over the bare hand's 1.0.
        ForgeRegistries.ITEMS.register(new ResourceLocation("wooden_sword"), new SwordItem(3.0F, new Item.Properties()));
        ForgeRegistries.ITEMS.register(new ResourceLocation("iron_sword"), new SwordItem(5.0F, new Item.Properties()));
        ForgeRegistries.ITEMS.register(new ResourceLocation("diamond_sword"), new SwordItem(6.0F, new Item.Properties()));

        ForgeRegistries.ENTITIES.register(new ResourceLocation("player"), PLAYER);
        for (String mob : new String[] {"zombie", "skeleton", "creeper", "pillager", "vindicator", "villager", "wither"}) {
            // Each mob is a plain LivingEntity here, unlike Minecraft, which gives every mob its
            // own entity class.
            ForgeRegistries.ENTITIES.register(new ResourceLocation(mob), new EntityType<>(LivingEntity::new));
        }
    }
}
