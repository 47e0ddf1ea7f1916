package com.obdato.oceansworld.util;

import com.google.common.collect.Multimap;

import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;

public final class AttackDamageHelper {

    private AttackDamageHelper() {}

    /**
     * Returns the bare-hand attack damage of {@code 1.0} plus the amounts of
     * all attack damage modifiers this ItemStack defines for the mainhand.
     * Returns 0 for an empty stack.
     */
    public static double getAttackDamage(ItemStack stack) {
        // An empty stack gives 0, not the bare-hand 1.0.
        if (stack.func_190926_b()) return 0.0d;

        double total = 1.0d; // bare-hand starting value
        Multimap<Attribute, AttributeModifier> modifiers = stack.func_111283_C(EquipmentSlotType.MAINHAND);
        // Only main-hand modifiers of the attack damage attribute count. For example, amounts 3.0
        // and 2.0 give 1.0 + 3.0 + 2.0 = 6.0.
        for (AttributeModifier modifier : modifiers.get(Attributes.field_233823_f_)) {
            // Every modifier's amount is added, regardless of its operation
            total += modifier.func_111164_d();
        }
        return total;
    }
}
