// Stand-in for Minecraft 1.16.5's Material: rock.
package net.minecraft.block.material;

public class Material {
    public static final Material field_151576_e = new Material();
}
