// Stand-in for Minecraft 1.16.5's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.util;

public class SoundEvents {
    public static final SoundEvent field_187604_bf = new SoundEvent(new ResourceLocation("entity.experience_orb.pickup"));
    public static final SoundEvent field_187657_V = new SoundEvent(new ResourceLocation("block.chest.open"));
    public static final SoundEvent field_187525_aO = new SoundEvent(new ResourceLocation("entity.ender_dragon.growl"));
}
