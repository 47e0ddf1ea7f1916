/*
 * Settings holder: a switch, a coin chance and a cap on rewarded reads.
 */
package com.obdato.oceansworld.config;

public class NewsRewardConfig {
    public boolean enabled        = true;
    public double  coinChance     = 0.50;
    public int     maxRewardedReads = 10;
}
