// Stand-in for Minecraft 1.16.5's ItemStack: an item, a count, an NBT tag and an anvil name.
// The empty stack holds air.
package net.minecraft.item;

import com.google.common.collect.Multimap;

import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(Items.field_190931_a, 0);

    private final Item item;
    private int count;
    @Nullable private CompoundNBT tag;
    @Nullable private ITextComponent customName;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item == null ? Items.field_190931_a : item;
        this.count = count;
    }

    public boolean func_190926_b() { return this == field_190927_a || item == Items.field_190931_a || count <= 0; }
    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : item; }
    public int func_190916_E() { return func_190926_b() ? 0 : count; }
    public void func_190920_e(int count) { this.count = count; }
    public void func_190918_g(int amount) { count -= amount; }
    public int func_77976_d() { return item.func_77639_j(); }

    public boolean func_77942_o() { return tag != null; }
    @Nullable public CompoundNBT func_77978_p() { return tag; }

    public CompoundNBT func_196082_o() {
        if (tag == null) tag = new CompoundNBT();
        return tag;
    }

    public boolean func_82837_s() { return customName != null; }
    /**
     * Keeps the name outside the NBT tag, unlike Minecraft, which stores it under display.Name in
     * the tag.
     */
    public void func_200302_a(ITextComponent name) { customName = name; }

    public ITextComponent func_200301_q() { return customName != null ? customName : item.func_200295_i(this); }

    public Multimap<Attribute, AttributeModifier> func_111283_C(EquipmentSlotType slot) { return item.func_111205_h(slot); }

    public ItemStack func_77946_l() {
        // Copies an empty stack to a new stack, unlike Minecraft, which returns the shared empty
        // stack.
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.func_74737_b();
        copy.customName = customName;
        return copy;
    }

    /** Same item, tag and name: the two can share a slot. */
    public static boolean func_227028_a_(ItemStack a, ItemStack b) {
        return a.func_77973_b() == b.func_77973_b() && Objects.equals(a.tag, b.tag)
                && Objects.equals(a.customName == null ? null : a.customName.getString(), b.customName == null ? null : b.customName.getString());
    }
}
