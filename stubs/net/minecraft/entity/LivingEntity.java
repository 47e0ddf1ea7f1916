// Stand-in for Minecraft 1.16.5's LivingEntity: health and held items. Mobs are plain living entities.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public class LivingEntity extends Entity {
    private float health = 20.0F;

    public LivingEntity(EntityType<?> type, World world) { super(type, world); }

    public float func_110143_aJ() { return health; }
    public void func_70606_j(float health) { this.health = health; }

    public ItemStack func_184586_b(Hand hand) { return ItemStack.field_190927_a; }
    public ItemStack func_184614_ca() { return func_184586_b(Hand.MAIN_HAND); }
}
