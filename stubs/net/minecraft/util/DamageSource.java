// Stand-in for Minecraft 1.16.5's DamageSource: what dealt a hit, and the entity responsible.
package net.minecraft.util;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

public class DamageSource {
    public final String field_76373_n;
    @Nullable private final Entity trueSource;

    public DamageSource(String type, @Nullable Entity trueSource) {
        this.field_76373_n = type;
        this.trueSource = trueSource;
    }

    @Nullable
    public Entity func_76346_g() { return trueSource; }
}
