// Stand-in for Minecraft 1.16.5's MaterialColor: the colour the Poneglyph uses.
package net.minecraft.block.material;

public class MaterialColor {
    public static final MaterialColor field_151645_D = new MaterialColor();
}
