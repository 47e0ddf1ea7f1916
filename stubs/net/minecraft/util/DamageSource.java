// Stand-in for Minecraft 1.16.5's DamageSource: what dealt a hit, and the entity responsible.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class DamageSource {
    @Nullable private final Entity trueSource;

    public DamageSource(@Nullable Entity trueSource) { this.trueSource = trueSource; }

    @Nullable
    public Entity func_76346_g() { return trueSource; }
}
