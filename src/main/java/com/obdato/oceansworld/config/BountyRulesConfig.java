/*
 * Plain data holder of bounty rule settings, each public field preset to a default.
 */
package com.obdato.oceansworld.config;

public class BountyRulesConfig {
    public boolean enabled = true;
    public String marineCaptainEntityType = "";
    public String marineCaptainDisplayName = "Marine Captain";
    public long marineCaptainBountyReward = 5_000L;
}
