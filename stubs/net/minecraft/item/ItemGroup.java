// Stand-in for Minecraft 1.16.5's ItemGroup: a creative tab, named by itemGroup.<label> in the lang file.
package net.minecraft.item;

public abstract class ItemGroup {
    private final String label;

    public ItemGroup(String label) { this.label = label; }

    public abstract ItemStack func_78016_d();

    public String func_200300_c() { return label; }
}
