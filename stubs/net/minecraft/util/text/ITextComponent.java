// Stand-in for Minecraft 1.16.5's ITextComponent: chat and tooltip text.
package net.minecraft.util.text;

public interface ITextComponent {
    String getString();
}
