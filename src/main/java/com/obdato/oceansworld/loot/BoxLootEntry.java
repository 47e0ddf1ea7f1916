/*
 * One weighted loot row: item registry name, stack count, draw weight, and whether the weight is
 * computed automatically; defaults are count 1, weight 100, automatic.
 */
package com.obdato.oceansworld.loot;

public class BoxLootEntry {
    public String item;
    public int count = 1;
    public int weight = 100;
    public boolean auto = true;

    public BoxLootEntry() {}
    public BoxLootEntry(String item, int count, int weight, boolean auto) {
        this.item = item;
        this.count = count;
        this.weight = weight;
        this.auto = auto;
    }
}
