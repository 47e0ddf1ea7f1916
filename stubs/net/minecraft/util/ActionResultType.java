// Stand-in for Minecraft 1.16.5's ActionResultType: how a use of an item or block went.
package net.minecraft.util;

public enum ActionResultType { SUCCESS, CONSUME, PASS, FAIL }
