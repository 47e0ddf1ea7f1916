/*
 * Plain holder of general tuning values, each public field preset to a default.
 */
package com.obdato.oceansworld.config;

public class GeneralConfig {
    public double baseWeight      = 1000.0;
    public double exponent        = 1.5;
    public int    minWeight       = 1;
    public long   bellyPerCoin    = 200L;
    public long   minDorikiPerCoin = 500L;
    public boolean requireKeyForBoxes = false;
}
