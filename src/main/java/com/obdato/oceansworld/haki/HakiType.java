/*
 * Defines the three Haki types, each with a lowercase id, a display name used in announcements,
 * and a chat color.
 */
package com.obdato.oceansworld.haki;

import net.minecraft.util.text.TextFormatting;

public enum HakiType {
    ARMAMENT("armament", "Busoshoku", TextFormatting.DARK_PURPLE),
    OBSERVATION("observation", "Kenbunshoku", TextFormatting.WHITE),
    CONQUEROR("conqueror", "Haoshoku", TextFormatting.DARK_RED);

    public final String id;
    public final String mineminenomiName;
    public final TextFormatting color;

    HakiType(String id, String mineminenomiName, TextFormatting color) {
        this.id = id;
        this.mineminenomiName = mineminenomiName;
        this.color = color;
    }

    /**
     * Matching ignores case and checks the id, the display name and the constant name, so
     * "kenbunshoku" and "OBSERVATION" both give OBSERVATION, while unknown or null input gives
     * null.
     */
    public static HakiType fromId(String s) {
        for (HakiType t : values()) {
            if (t.id.equalsIgnoreCase(s) || t.mineminenomiName.equalsIgnoreCase(s) || t.name().equalsIgnoreCase(s)) return t;
        }
        return null;
    }
}
