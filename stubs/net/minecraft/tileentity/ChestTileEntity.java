// Stand-in for Minecraft 1.16.5's ChestTileEntity: a chest's 27 slots.
package net.minecraft.tileentity;

import java.util.Arrays;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class ChestTileEntity extends TileEntity implements IInventory {
    private final ItemStack[] items = new ItemStack[27];

    public ChestTileEntity() { Arrays.fill(items, ItemStack.field_190927_a); }

    @Override public int func_70302_i_() { return items.length; }
    @Override public ItemStack func_70301_a(int slot) { return items[slot]; }
    /**
     * Stores the stack as given, unlike Minecraft, which caps its count at 64.
     */
    @Override public void func_70299_a(int slot, ItemStack stack) { items[slot] = stack; }
}
