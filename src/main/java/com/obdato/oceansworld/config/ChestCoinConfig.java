/*
 * Settings holder: an on/off switch, a chance and a coin count.
 */
package com.obdato.oceansworld.config;

public class ChestCoinConfig {
    public boolean enabled    = true;
    public double  chance     = 0.20;
    public int     coinCount  = 1;
}
