/*
 * Lists notable-kill entries, each with entity type, display name, news text and a triggered flag
 * that starts false.
 */
package com.obdato.oceansworld.config;

import java.util.ArrayList;
import java.util.List;

public class NotableKillsConfig {
    public List<Entry> kills = new ArrayList<>();

    public static class Entry {
        public String entityType  = "";
        public String displayName = "";
        public String newsText    = "";
        public boolean triggered  = false;
    }
}
