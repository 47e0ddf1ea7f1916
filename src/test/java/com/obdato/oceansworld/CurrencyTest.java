/*
 * End-to-end JUnit tests for the currency and stats commands: each test feeds scripted player
 * lines to the Console host in a fresh temporary game directory and asserts on the echoed output.
 * Tests that call Console.run twice on the same directory rely on config files surviving between
 * runs, which is how a server restart is exercised. The runWithoutMineMineNoMi variant runs the
 * same scripts with no readable stats. The expected replies pin the exchange rate at 200 Belly per
 * Coin and the 500 Doriki minimum per Doriki Coin.
 */
package com.obdato.oceansworld;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CurrencyTest {
    @TempDir Path game;

    /**
     * Substring check only, so each expected fragment may appear anywhere and in any order; the
     * failure message carries the missing fragment followed by the full output.
     */
    private static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), line + "\n" + out);
    }

    @Test
    void statsCommandsShowThePlayersOwnValues() {
        String out = Console.run(game, "join Alice", "Alice stats belly=1000 doriki=1200 bounty=5000 faction=pirate",
                "Alice /oceansworld belly", "Alice /oceansworld doriki", "Alice /oceansworld faction");
        // Doriki is printed as a decimal (1200.0) in the faction line but as an integer in the
        // doriki reply, so both formats are pinned.
        has(out, "[to Alice] Belly: 1000", "[to Alice] Doriki: 1200", "[to Alice] faction=\"pirate\" bounty=5000 doriki=1200.0");
    }

    @Test
    void topListsAtMostFourOnlinePlayersHighestFirst() {
        // Five players are online but only four may be listed; A has the lowest bounty (10), so it
        // must drop out of the bounty list.
        String out = Console.run(game, "join A", "join B", "join C", "join D", "join E",
                "A stats bounty=10 doriki=50", "B stats bounty=50 doriki=10", "C stats bounty=30", "D stats bounty=40", "E stats bounty=20",
                "A /oceansworld top bounty", "A /oceansworld top doriki");
        // Bounty order traced: B 50, D 40, C 30, E 20, then the closing "===" line; for doriki
        // only A 50 and B 10 are set, so they lead.
        has(out, "[to A] #1 B - 50\n[to A] #2 D - 40\n[to A] #3 C - 30\n[to A] #4 E - 20\n[to A] ===",
                "[to A] #1 A - 50\n[to A] #2 B - 10\n");
        assertFalse(out.contains("[to A] #5"), out);
    }

    @Test
    void bellycoinTakesBellyAndGivesCoinsOrChangesNothing() {
        // Holding 0 coins in slot 0 leaves the slot for the exchanged coins; the inv line later
        // shows 3 coins landing there.
        String out = Console.run(game, "join Alice", "Alice hold oceansworld:coin 0", "Alice stats belly=1000",
                "Alice /oceansworld bellycoin 6", "Alice /oceansworld bellycoin 3", "Alice inv", "Alice stats");
        // 6 coins cost 6 × 200 = 1200, more than the 1000 held, so nothing changes; 3 coins cost
        // 600, leaving 1000 − 600 = 400.
        has(out, "[to Alice] error: You need 1200 Belly for 6 Coin(s), you only have 1000.",
                "[to Alice] Exchanged 600 Belly for 3 Coin(s).", "[host] Alice slot 0: 3x Coin (oceansworld:coin)",
                "[host] Alice stats: {belly=400,");
    }

    @Test
    void dorikicoinSealsDorikiOrRefusesBelowMinimumAndAboveBalance() {
        String out = Console.run(game, "join Alice", "Alice hold oceansworld:coin 0", "Alice stats doriki=1200",
                "Alice /oceansworld dorikicoin 400", "Alice /oceansworld dorikicoin 1300", "Alice stats", "Alice inv",
                "Alice /oceansworld dorikicoin 700", "Alice stats", "Alice tooltip");
        // 400 is below the 500 minimum and 1300 exceeds the 1200 balance; both refusals leave
        // doriki at 1200.0, and sealing 700 leaves 1200 − 700 = 500.0.
        has(out, "[to Alice] error: Minimum is 500 Doriki per Doriki Coin (you asked for 400).",
                "[to Alice] error: You only have 1200 Doriki, you need 1300.", "doriki=1200.0,", "[to Alice] Sealed 700 Doriki into a Doriki Coin.", "doriki=500.0,",
                "[host] Doriki Coin (700)\n[host]   Stored Doriki: 700");
        // Neither refused amount may produce a coin in the inventory or tooltip.
        assertFalse(out.contains("Doriki Coin (400)") || out.contains("Doriki Coin (1300)"), out);
    }

    @Test
    void coinRightClickRefundsTheWholeStack() {
        String out = Console.run(game, "join Alice", "Alice stats belly=100", "Alice hold oceansworld:coin 5",
                "Alice use", "Alice stats", "Alice inv");
        // A right-click refunds the whole stack at 200 each: 5 × 200 = 1000, added to 100 for
        // 1100, and the stack vanishes.
        has(out, "[to Alice] Refunded 5 Coin(s) for 1000 Belly.", "belly=1100,");
        assertFalse(out.contains("Coin (oceansworld:coin)"), out);
    }

    @Test
    void dorikiCoinRightClickRestoresItsDorikiAndAnEmptyOneIsKept() {
        // Sealing all 600 Doriki drops the balance to 0, so the later "doriki=600.0" can only come
        // from the restore.
        String out = Console.run(game, "join Alice", "Alice hold oceansworld:coin 0", "Alice stats doriki=600",
                "Alice /oceansworld dorikicoin 600", "Alice use", "Alice stats", "Alice inv",
                "Alice hold oceansworld:doriki_coin", "Alice use", "Alice inv");
        // A freshly held doriki_coin carries no stored value, so using it is refused and it stays
        // in slot 0 as "Doriki Coin (0)".
        has(out, "[to Alice] +600 Doriki restored.", "doriki=600.0,",
                "[to Alice] This Doriki Coin is empty/invalid.", "[host] Alice slot 0: 1x Doriki Coin (0)");
        // The used 600 coin must be consumed rather than left in the inventory.
        assertFalse(out.contains("Doriki Coin (600)"), out);
    }

    @Test
    void withoutTheStandInStatsAreUnreadableAndNothingIsTaken() {
        String out = Console.runWithoutMineMineNoMi(game, "join Alice", "Alice /oceansworld belly", "Alice /oceansworld doriki",
                "Alice /oceansworld top bounty", "Alice /oceansworld bellycoin 1", "Alice hold oceansworld:coin 3", "Alice use", "Alice inv");
        // With unreadable stats the top list is empty, and the failed refund keeps all 3 coins.
        has(out, "[to Alice] error: Could not read your Belly", "[to Alice] error: Could not read your Doriki",
                "[to Alice] (nobody online has readable stats)",
                "[to Alice] Could not refund Belly - is Mine Mine no Mi installed?", "[host] Alice slot 0: 3x Coin (oceansworld:coin)");
        assertFalse(out.contains("Refunded") || out.contains("Exchanged"), out);
    }

    @Test
    void compatConfigIsWrittenAndItsKeysApplyAfterARestart() {
        Console.run(game, "join Alice");
        // The first run writes the compat file with its default keys.
        assertTrue(Console.read(game, "mineminenomi_compat.json").contains("\"bellyKey\": \"belly\""));
        Console.config(game, "mineminenomi_compat.json", "{\"bellyKey\": \"cash\"}");
        // Second run on the same directory: stats writes to belly while reads now use cash, so
        // Belly is unreadable and no exchange happens.
        String out = Console.run(game, "join Alice", "Alice stats belly=1000", "Alice /oceansworld belly", "Alice /oceansworld bellycoin 1");
        has(out, "[to Alice] error: Could not read your Belly");
        assertFalse(out.contains("Exchanged"), out);
    }

    @Test
    void aNativeCommandWhoseAfterValueDoesNotMatchFails() {
        // Doriki is read from the bounty key, so the native doriki command leaves the read value as it was.
        Console.config(game, "mineminenomi_compat.json", "{\"dorikiKey\": \"bounty\"}");
        String out = Console.run(game, "join Alice", "Alice stats bounty=900", "Alice /oceansworld dorikicoin 600", "Alice inv");
        // 900 bounty read as doriki passes the 600 check, but deducting leaves the bounty
        // unchanged, so the after-value check fails and no coin is given.
        has(out, "[to Alice] error: Failed to deduct Doriki, nothing was given.");
        assertFalse(out.contains("Doriki Coin ("), out);
    }
}
