/*
 * Loot box data read and written as JSON by Gson: an ID, a display name and a list of weighted
 * entries that starts empty.
 */
package com.obdato.oceansworld.loot;

import java.util.ArrayList;
import java.util.List;

public class BoxDefinition {
    public String boxId;
    public String displayName;
    public List<BoxLootEntry> entries = new ArrayList<>();

    public BoxDefinition() {}
    public BoxDefinition(String boxId, String displayName) {
        this.boxId = boxId;
        this.displayName = displayName;
    }
}
