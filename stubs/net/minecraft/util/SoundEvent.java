// Stand-in for Minecraft 1.16.5's SoundEvent: a named sound. Sounds are reported, not rendered.
package net.minecraft.util;

public class SoundEvent {
    private final ResourceLocation name;

    public SoundEvent(ResourceLocation name) { this.name = name; }

    public ResourceLocation func_187503_a() { return name; }
}
