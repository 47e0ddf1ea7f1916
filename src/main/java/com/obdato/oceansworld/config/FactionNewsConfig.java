/*
 * Holds faction-news settings: three faction identifier strings plus a long bounty threshold and a
 * double doriki threshold.
 */
package com.obdato.oceansworld.config;

public class FactionNewsConfig {
    public boolean enabled               = true;
    public String pirateFaction          = "mineminenomipirate";
    public String marineFaction          = "mineminenomimarine";
    public String revolutionaryFaction   = "mineminenomirevolutionary";
    public long highBountyThreshold      = 100_000_000L;
    public double powerfulDorikiThreshold = 6_000.0;
}
