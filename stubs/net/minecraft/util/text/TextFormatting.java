// Stand-in for Minecraft 1.16.5's TextFormatting: the section-sign colour and style codes.
package net.minecraft.util.text;

public enum TextFormatting {
    BLACK('0'), DARK_PURPLE('5'), DARK_RED('4'), GOLD('6'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), AQUA('b'),
    RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), BOLD('l'), RESET('r');

    private final String code;

    TextFormatting(char code) { this.code = "\u00a7" + code; }

    @Override public String toString() { return code; }

    /** The text without its formatting codes. */
    public static String func_110646_a(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
