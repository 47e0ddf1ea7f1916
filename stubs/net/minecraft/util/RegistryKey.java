// Stand-in for Minecraft 1.16.5's RegistryKey: the id of a registered thing such as a dimension.
package net.minecraft.util;

public class RegistryKey<T> {
    private final ResourceLocation location;

    public RegistryKey(ResourceLocation location) { this.location = location; }

    public ResourceLocation func_240901_a_() { return location; }
}
