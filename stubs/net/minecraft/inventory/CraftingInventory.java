// Stand-in for Minecraft 1.16.5's CraftingInventory: a crafting grid of width x height slots.
package net.minecraft.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

public class CraftingInventory implements IInventory {
    private final ItemStack[] slots;

    public CraftingInventory(int width, int height) {
        slots = new ItemStack[width * height];
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    @Override public int func_70302_i_() { return slots.length; }
    @Override public ItemStack func_70301_a(int slot) { return slots[slot]; }
    @Override public void func_70299_a(int slot, ItemStack stack) { slots[slot] = stack; }
}
