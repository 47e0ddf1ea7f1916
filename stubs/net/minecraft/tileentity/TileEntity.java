// Stand-in for Minecraft 1.16.5's TileEntity: data kept at a block position.
package net.minecraft.tileentity;

public class TileEntity {
}
