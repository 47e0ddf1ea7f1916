// Stand-in for Forge 1.16.5's ForgeRegistries: the block, item, sound and entity type registries.
package net.minecraftforge.registries;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.registry.Bootstrap;

/**
 * This stub has only four registries; Forge's ForgeRegistries has many more, such as fluids and
 * biomes.
 */
public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(() -> Bootstrap.AIR);
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>(() -> Items.field_190931_a);
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(() -> null);
    public static final ForgeRegistry<EntityType<?>> ENTITIES = new ForgeRegistry<>(() -> null);
}
