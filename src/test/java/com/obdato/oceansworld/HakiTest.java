/*
 * Tests for Haki progress through the Console host: point gains from combat, damage, darkness and
 * travel, awakening and mastery thresholds, and the op-only /haki awakening command. Thresholds
 * and point rates come from haki.json written before a run, and progress persists, so a second run
 * on the same directory sees earlier points.
 */
package com.obdato.oceansworld;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HakiTest {
    @TempDir Path game;

    private static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), line + " in\n" + out);
    }

    @Test
    void progressShowsEachTypeForSelfOrNamedPlayerAndNeedsAPlayerFromTheConsole() {
        // From the console, progress with no name needs a player, and an unknown name (Carol) is
        // refused.
        String out = Console.run(game, "join Alice", "join Bob", "Alice /haki progress", "Alice /haki progress Bob",
                "/haki progress", "/haki progress Carol");
        has(out, "[to Alice] === Haki progress: Alice ===", "[to Alice] === Haki progress: Bob ===",
                "[to Alice] Busoshoku: 0 pts (locked)", "[to Alice] Kenbunshoku: 0 pts (locked)",
                "[to Alice] Haoshoku: 0 pts (locked)",
                "[to Server] error: A player is required to run this command here", "[to Server] error: No player was found");
    }

    @Test
    void awakeningTakesAnyNameOfATypeGivesAbilitiesAndRefusesNonOps() {
        // Bob is not op, so his own attempt fails; the type is accepted under an English alias,
        // its own name and all caps.
        String out = Console.run(game, "join Alice", "join Bob", "op Alice", "Bob /haki awakening armament Bob",
                "Alice /haki awakening armament Bob", "Alice /haki awakening Kenbunshoku Bob",
                "Alice /haki awakening HAOSHOKU Bob", "Alice /haki awakening haky Bob", "/haki progress Bob", "Bob stats");
        has(out, "[to Bob] error:", "[broadcast] Bob has awakened Busoshoku Haki!", "[to Alice] Force-awakened Busoshoku Haki for Bob.",
                "[broadcast] Bob has awakened Kenbunshoku Haki!", "[broadcast] Bob has awakened Haoshoku Haki!",
                "[to Alice] error: Unknown Haki type 'haky'. Use Busoshoku, Kenbunshoku, or Haoshoku (or armament/observation/conqueror).",
                "Busoshoku: 180000 pts (awakened)", "Kenbunshoku: 180000 pts (awakened)", "Haoshoku: 240000 pts (awakened)",
                "mineminenomi:busoshoku_haki_hardening, mineminenomi:busoshoku_haki_imbuing, "
                        + "mineminenomi:kenbunshoku_haki_future_sight, mineminenomi:haoshoku_haki]");
        // The broadcast appears exactly once, so Bob's refused attempt announced nothing.
        assertTrue(out.indexOf("Bob has awakened Busoshoku") == out.lastIndexOf("Bob has awakened Busoshoku"), out);
    }

    @Test
    void awakeningWithoutMineMineNoMiStillHoldsButRepliesThatTheGrantMayHaveFailed() {
        // Awakening still holds when the ability grant cannot run; only the reply warns.
        String out = Console.runWithoutMineMineNoMi(game, "join Alice", "/haki awakening observation Alice",
                "/haki progress Alice");
        has(out, "[broadcast] Alice has awakened Kenbunshoku Haki!",
                "[to Server] Force-awakened Kenbunshoku Haki for Alice, but the ability grant command may have failed",
                "Kenbunshoku: 180000 pts (awakened)");
    }

    @Test
    void playEarnsPointsThatSurviveARestart() {
        // 100 points per 100 blocks makes travel worth 1 point per block.
        Console.config(game, "haki.json", "{\"observation\": {\"pointsPer100BlocksTraveled\": 100}}");
        // "tick 19" stops one tick short of a full second in the dark at light 4, so the first
        // progress shows Kenbunshoku 0; the next tick completes the second before light 5.
        String out = Console.run(game, "join Alice", "join Bob", "Alice hold minecraft:air",
                "Bob hurt 3 by Alice", "Bob hurt 16",
                "Alice kill minecraft:zombie", "Alice hold minecraft:iron_sword", "Alice kill minecraft:zombie",
                "Alice hold minecraft:stick", "Alice kill minecraft:zombie",
                "Alice tp 0 0 0", "light 4", "tick 19", "/haki progress Alice", "tick", "light 5",
                "Alice tp 30 0 0", "tick 20", "Alice tp 500 0 0", "tick 20", "Alice tp 500 0 10", "tick 20",
                "/haki progress Alice", "/haki progress Bob");
        // 3 dealt + (20 dealt + 15 kill) bare-handed and with a sword + 20 dealt with a stick
        has(out, "Busoshoku: 93 pts (locked)", "Kenbunshoku: 0 pts", "Busoshoku: 19 pts (locked)");
        // Alice: 1 second in the dark + 30 + 10 blocks; the 470-block jump is not counted
        has(out, "Kenbunshoku: 41 pts (locked)");
        // Bob: 1.5 x (3 + 16) taken + 100 near death at 1 health + 1 second in the dark
        has(out, "Kenbunshoku: 129 pts (locked)");

        // Second run on the same directory: Alice's points survive without any new play.
        out = Console.run(game, "join Alice", "/haki progress Alice");
        has(out, "Busoshoku: 93 pts (locked)", "Kenbunshoku: 41 pts (locked)");
    }

    @Test
    void eachGainTakesOneStepAwakeningFirstAndMasteryOnALaterGain() {
        Console.config(game, "haki.json", "{\"armament\": {\"awakenThreshold\": 10, \"masteryThreshold\": 12}}");
        // 15 damage taken passes both the 10 and the 12 threshold, but only awakening happens on
        // that gain.
        String out = Console.run(game, "join Alice", "Alice hurt 15", "/haki progress Alice", "Alice hurt 1",
                "/haki progress Alice", "Alice stats");
        // The awakening broadcast comes right before the health line, and Alice is left with 5.0
        // health; the next 1 point makes 16 and triggers mastery.
        has(out, "[broadcast] Alice has awakened Busoshoku Haki!\n[host] Alice has 5.0 health\n[to Server] === Haki",
                "Busoshoku: 15 pts (awakened)", "[broadcast] Alice has mastered Busoshoku Haki!",
                "Busoshoku: 16 pts (MASTERED)", "mineminenomi:busoshoku_haki_full_body_hardening");
    }

    @Test
    void onlyViaAdminCommandLetsPointsAccrueButNothingAwaken() {
        Console.config(game, "haki.json", "{\"onlyViaAdminCommand\": true, \"armament\": {\"awakenThreshold\": 10}}");
        // The 15 points still accrue past the threshold of 10, but nothing awakens.
        String out = Console.run(game, "join Alice", "Alice hurt 15", "/haki progress Alice");
        has(out, "Busoshoku: 15 pts (locked)");
        assertFalse(out.contains("has awakened"), out);
    }

    @Test
    void aPlayerKillGivesConquerorOncePerCooldown() {
        // The second kill of the same player falls in the cooldown, so 300 is the gain from one
        // kill.
        String out = Console.run(game, "join Alice", "join Bob", "Alice kill Bob", "Alice kill Bob", "/haki progress Alice");
        has(out, "Haoshoku: 300 pts (locked)");
    }

    @Test
    void aBossEntryMatchesOnEveryFieldItSetsAndAnEmptyOneMatchesNothing() {
        // The empty entry matches no kill; the second matches only a zombie named Big Zed.
        Console.config(game, "haki.json", "{\"bossEntities\": [{}, {\"entityType\": \"minecraft:zombie\", \"displayName\": \"Big Zed\"}]}");
        String out = Console.run(game, "join Alice", "Alice kill minecraft:zombie", "/haki progress Alice",
                "Alice kill minecraft:skeleton Big Zed", "Alice kill minecraft:zombie big zed", "/haki progress Alice");
        // The unnamed zombie and the named skeleton give nothing; the lowercase "big zed" zombie
        // gives the 500, so the name compare ignores case.
        has(out, "Haoshoku: 0 pts (locked)", "Haoshoku: 500 pts (locked)");
    }
}
