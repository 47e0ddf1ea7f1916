// Stand-in for Minecraft 1.16.5's AbstractBlock and its Properties (material, hardness, drops, sound).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.MaterialColor;

public abstract class AbstractBlock {
    protected AbstractBlock(Properties properties) {}

    public static class Properties {
        public static Properties func_200949_a(Material material, MaterialColor color) { return new Properties(); }
        /**
         * Hardness and resistance are ignored in this stub; Minecraft stores them.
         */
        public Properties func_200948_a(float hardness, float resistance) { return this; }
        public Properties func_222380_e() { return this; }
        public Properties func_200947_a(SoundType sound) { return this; }
    }
}
