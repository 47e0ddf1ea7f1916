// Stand-in for Minecraft 1.16.5's PlayerInventory: 36 main slots, then 4 armour slots, then the
// off hand. The selected hotbar slot is the main hand.
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class PlayerInventory implements IInventory {
    private static final int MAIN = 36;
    private final ItemStack[] slots = new ItemStack[MAIN + 4 + 1];
    public int field_70461_c;

    public PlayerInventory() { Arrays.fill(slots, ItemStack.field_190927_a); }

    @Override public int func_70302_i_() { return slots.length; }
    @Override public ItemStack func_70301_a(int slot) { return slots[slot]; }
    @Override public void func_70299_a(int slot, ItemStack stack) { slots[slot] = stack; }

    public ItemStack func_70448_g() { return slots[field_70461_c]; }
    public ItemStack offHand() { return slots[MAIN + 4]; }

    /**
     * Merges into matching main slots up to the max stack size, then fills empty ones. Returns
     * false, with the rest left in the stack, when not all of it fitted.
     */
    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        int max = stack.func_77976_d();
        for (int i = 0; i < MAIN && !stack.func_190926_b(); i++) {
            ItemStack slot = slots[i];
            if (!slot.func_190926_b() && ItemStack.func_227028_a_(slot, stack) && slot.func_190916_E() < max) {
                int moved = Math.min(max - slot.func_190916_E(), stack.func_190916_E());
                slot.func_190920_e(slot.func_190916_E() + moved);
                stack.func_190918_g(moved);
            }
        }
        for (int i = 0; i < MAIN && !stack.func_190926_b(); i++) {
            if (slots[i].func_190926_b()) {
                int moved = Math.min(max, stack.func_190916_E());
                ItemStack placed = stack.func_77946_l();
                placed.func_190920_e(moved);
                slots[i] = placed;
                stack.func_190918_g(moved);
            }
        }
        return stack.func_190926_b();
    }

    /** Removes up to count matching items, here and then in the crafting grid; returns how many. */
    public int func_234564_a_(Predicate<ItemStack> matches, int count, IInventory craftingGrid) {
        int removed = removeFrom(this, matches, count);
        return removed + removeFrom(craftingGrid, matches, count - removed);
    }

    private static int removeFrom(IInventory inventory, Predicate<ItemStack> matches, int count) {
        int removed = 0;
        for (int i = 0; i < inventory.func_70302_i_() && removed < count; i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (!stack.func_190926_b() && matches.test(stack)) {
                int take = Math.min(count - removed, stack.func_190916_E());
                stack.func_190918_g(take);
                removed += take;
            }
        }
        return removed;
    }
}
