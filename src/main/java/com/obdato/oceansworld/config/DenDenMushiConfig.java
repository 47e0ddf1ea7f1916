/*
 * Plain holder of den den mushi call and group limits, each public field preset to a default.
 */
package com.obdato.oceansworld.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DenDenMushiConfig {
    public boolean callsCostCoin                     = true;
    public boolean groupsEnabled                     = true;
    public int maxMembersPerGroup                    = 5;
    public int maxGroupsPerPlayer                    = 4;
    public int groupCreationCost                     = 10;
    /**
     * Wrapping Arrays.asList in a new ArrayList keeps the list resizable, because the fixed-size
     * view alone would reject add and remove.
     */
    public List<String> yonkoTierSnails              = new ArrayList<>(Arrays.asList(
            "oceansworld:den_den_mushi_kaido",
            "oceansworld:den_den_mushi_whitebeard",
            "oceansworld:den_den_mushi_blackbeard"
    ));
}
