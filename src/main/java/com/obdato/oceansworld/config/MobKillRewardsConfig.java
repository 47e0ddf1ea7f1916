/*
 * Lists per-entity kill rules, each with a display name, an optional news line carrying {player}
 * and {mob} placeholders, and reward items with an item ID, count and chance.
 */
package com.obdato.oceansworld.config;

import java.util.ArrayList;
import java.util.List;

public class MobKillRewardsConfig {
    public List<Rule> rules = new ArrayList<>();

    public static class Rule {
        public String entityType        = "";
        public String displayName       = "";
        public boolean announceAsNews   = false;
        public String newsText          = "{player} has slain {mob}!";
        public List<RewardItem> rewardItems = new ArrayList<>();
    }

    public static class RewardItem {
        public String item  = "oceansworld:coin";
        public int    count = 1;
        public double chance = 1.0;
    }
}
