/*
 * Groups haki settings into three nested sections, each with point rates, an awaken and a mastery
 * threshold, and two ability-ID lists, plus a boss list and an admin-only switch. Every section
 * and list is created by its field initialiser, so a HakiConfig built with its constructor has no
 * null section or list. Each ability list is copied into a new ArrayList rather than kept as the
 * fixed-size Arrays.asList view, so entries can be added or removed later.
 */
package com.obdato.oceansworld.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HakiConfig {

    public boolean onlyViaAdminCommand = false;

    public Armament    armament    = new Armament();
    public Observation observation = new Observation();
    public Conqueror   conqueror   = new Conqueror();

    /** Entities treated as bosses. */
    public List<BossEntry> bossEntities = new ArrayList<>();

    /**
     * Pairs an entity type ID with the name shown for it; bossEntities holds these and starts with
     * none.
     */
    public static class BossEntry {
        public String entityType  = "";
        public String displayName = "";
    }

    /**
     * In every section masteryThreshold is five times awakenThreshold: 180,000 × 5 = 900,000 here
     * and in Observation.
     */
    public static class Armament {
        public double pointsPerDamageDealt = 1.0;
        public double pointsPerDamageTaken = 1.0;
        public double pointsPerMobKill     = 15.0;
        public double awakenThreshold      = 180_000.0;
        public double masteryThreshold     = 900_000.0;
        public List<String> abilitiesOnAwaken  = new ArrayList<>(Arrays.asList(
                "mineminenomi:busoshoku_haki_hardening",
                "mineminenomi:busoshoku_haki_imbuing"
        ));
        public List<String> abilitiesOnMastery = new ArrayList<>(Arrays.asList(
                "mineminenomi:busoshoku_haki_full_body_hardening",
                "mineminenomi:busoshoku_haki_emission",
                "mineminenomi:busoshoku_haki_internal_destruction"
        ));
    }

    public static class Observation {
        /** Points earned per second while the light level is at or below darknessLightLevel. */
        public double pointsPerSecondInDark        = 1.0;
        /** Light level at or below which the player counts as being in the dark. */
        public int    darknessLightLevel            = 4;
        public double pointsPerDamageTaken         = 1.5;
        public double pointsPer100BlocksTraveled   = 1.0;
        public double pointsPerNearDeathSurvival   = 100.0;
        public double nearDeathHealth              = 2.0;
        public double awakenThreshold              = 180_000.0;
        public double masteryThreshold             = 900_000.0;
        public List<String> abilitiesOnAwaken  = new ArrayList<>(Arrays.asList(
                "mineminenomi:kenbunshoku_haki_future_sight"
        ));
        public List<String> abilitiesOnMastery = new ArrayList<>(Arrays.asList(
                "mineminenomi:kenbunshoku_haki_aura"
        ));
    }

    /**
     * Conqueror sets the highest bar of the three sections, 240,000 to awaken and 240,000 × 5 =
     * 1,200,000 for mastery.
     */
    public static class Conqueror {
        public double pointsPerBossKill              = 500.0;
        public double pointsPerPlayerKill            = 300.0;
        public int    playerKillCooldownSeconds      = 3600;   // 1 hour
        public double awakenThreshold                = 240_000.0;
        public double masteryThreshold               = 1_200_000.0;
        public List<String> abilitiesOnAwaken  = new ArrayList<>(Arrays.asList(
                "mineminenomi:haoshoku_haki"
        ));
        public List<String> abilitiesOnMastery = new ArrayList<>(Arrays.asList(
                "mineminenomi:haoshoku_haki_infusion"
        ));
    }
}
