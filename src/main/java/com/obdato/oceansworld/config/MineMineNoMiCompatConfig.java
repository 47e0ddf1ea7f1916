/*
 * Names a capability ID and two keys, each paired with a value-type string.
 */
package com.obdato.oceansworld.config;

public class MineMineNoMiCompatConfig {
    public String capabilityId   = "mineminenomi:entity_stats";
    public String bellyKey       = "belly";
    public String dorikiKey      = "doriki";
    public String bellyValueType = "long";
    public String dorikiValueType = "double";
}
