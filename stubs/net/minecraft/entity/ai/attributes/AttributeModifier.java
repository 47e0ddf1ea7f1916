// Stand-in for Minecraft 1.16.5's AttributeModifier: an amount added to an attribute.
package net.minecraft.entity.ai.attributes;

public class AttributeModifier {
    private final double amount;

    public AttributeModifier(String name, double amount) { this.amount = amount; }

    public double func_111164_d() { return amount; }
}
