// Stand-in for Minecraft 1.16.5's Attributes: the attack damage attribute.
package net.minecraft.entity.ai.attributes;

public class Attributes {
    public static final Attribute field_233823_f_ = new Attribute("attribute.name.generic.attack_damage");
}
