// Stand-in for Minecraft 1.16.5's PlayerEntity: inventory, abilities, the inventory container
// with its crafting grid, held items from the inventory, and dropping a stack at the player's feet.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory();
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    public final PlayerContainer field_71069_bz = new PlayerContainer();

    protected PlayerEntity(EntityType<?> type, World world) { super(type, world); }

    @Override
    public ItemStack func_184586_b(Hand hand) {
        return hand == Hand.MAIN_HAND ? field_71071_by.func_70448_g() : field_71071_by.offHand();
    }

    public void func_71019_a(ItemStack stack, boolean traceItem) {
        if (!stack.func_190926_b()) field_70170_p.drops.add(new World.Drop(func_233580_cy_(), stack));
    }
}
