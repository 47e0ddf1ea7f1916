/*
 * Plain poneglyph settings: a once-only flag, a box reward toggle and chance, a structure size,
 * and a resizable pool of box item IDs.
 */
package com.obdato.oceansworld.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoneglyphConfig {
    public boolean onceOnly              = true;
    public boolean boxRewardEnabled      = true;
    public double  boxRewardChance       = 0.50;
    public int     structureSize         = 3;
    public List<String> boxRewardPool    = new ArrayList<>(Arrays.asList(
            "oceansworld:rere_box",
            "oceansworld:legend_box",
            "oceansworld:clothes_box"
    ));
}
