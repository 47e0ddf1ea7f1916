// Stand-in for Minecraft 1.16.5's Attribute: a named entity attribute such as attack damage.
package net.minecraft.entity.ai.attributes;

public class Attribute {
    private final String name;

    public Attribute(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
