/*
 * Tests for newspaper broadcasts on kills: faction headlines, Marine Captain bounty, one-time
 * notable kills, mob kill rewards and Yonko (top 4 by bounty) announcements. Each test scripts
 * kills and stat changes through the Console host and inspects the output after a marker.
 * Notable-kill and Yonko state persists, so a second run on the same directory must not repeat an
 * announcement.
 */
package com.obdato.oceansworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NewsTest {
    @TempDir Path game;

    /** The output printed after the first line containing marker. */
    private static String after(String out, String marker) {
        // Throws if marker is missing, because indexOf then returns −1.
        return out.substring(out.indexOf(marker));
    }

    /**
     * Quoted, and limit −1 keeps trailing pieces, so a match at the end still counts.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void aFactionKillMakesOneMajorHeadlineAndOtherPairingsNone() {
        String out = Console.run(game, "join Alice", "join Bob", "join Carol",
                "Alice stats faction=mineminenomipirate bounty=200000000",
                "Bob stats faction=mineminenomimarine doriki=7000",
                "Alice kill Bob", "Bob kill Alice", "Carol kill Bob");

        // The slice starts at Bob's death, so it also covers the two later kills, which must add
        // no headline.
        String kill = after(out, "Bob died, killed by Alice");
        // Meets both the bounty and the Doriki condition: the high-bounty headline alone.
        assertEquals(1, count(kill, "=== BREAKING NEWS ==="), out);
        assertTrue(kill.contains("[broadcast] [Morgan's Newspaper] BREAKING: High-bounty pirate Alice has struck down Marine Bob!"), out);
        // Carol is a bystander and still hears the sound.
        assertTrue(kill.contains("[sound minecraft:entity.ender_dragon.growl -> Carol]"), out);
        assertFalse(kill.contains("powerful Marine officer"), out);

        Console.config(game, "faction_news.json", "{\"enabled\": false}");
        // Same kill with news disabled: no headline.
        out = Console.run(game, "join Alice", "join Bob",
                "Alice stats faction=mineminenomipirate bounty=200000000",
                "Bob stats faction=mineminenomimarine", "Alice kill Bob");
        assertFalse(after(out, "Bob died").contains("BREAKING"), out);
    }

    @Test
    void aMarineCaptainKillAddsBountyOnlyWhenTheBountyCommandWorks() {
        String out = Console.run(game, "join Alice", "join Bob", "Alice kill minecraft:zombie Marine Captain", "Alice stats");

        assertTrue(out.contains("[to Alice] +5000 Bounty for defeating a Marine Captain!"), out);
        assertTrue(out.contains("[broadcast] [Morgan's Newspaper] Alice has defeated a Marine Captain and earned 5000 Bounty!"), out);
        assertTrue(out.contains("bounty=5000,"), out);

        // Without a working bounty command there is no bounty and no news.
        out = Console.runWithoutMineMineNoMi(game, "join Alice", "Alice kill minecraft:zombie Marine Captain");
        assertTrue(out.contains("[to Alice] Killed a Marine Captain, but could not add Bounty"), out);
        assertFalse(out.contains("Newspaper"), out);
    }

    @Test
    void aNotableKillFiresOnceEvenAfterARestart() {
        // The first entry sets no match field, so it never fires; the later entries differ only by
        // the Arlong name.
        Console.config(game, "notable_kills.json", "{\"kills\": ["
                + "{\"newsText\": \"Anything fell\"},"
                + "{\"entityType\": \"minecraft:zombie\", \"displayName\": \"Arlong\", \"newsText\": \"Arlong has fallen!\"},"
                + "{\"entityType\": \"minecraft:zombie\", \"newsText\": \"A zombie fell\"}]}");

        String out = Console.run(game, "join Alice", "Alice kill minecraft:zombie Arlong");
        assertTrue(out.contains("[broadcast] [Morgan's Newspaper] Arlong has fallen!"), out);
        // On the first kill only the Arlong entry fires, even though the generic zombie entry also
        // matches.
        assertFalse(out.contains("fell"), out);

        // Second run: the Arlong entry is already triggered, so the first kill fires the generic
        // entry and the second kill fires nothing.
        out = Console.run(game, "join Alice", "Alice kill minecraft:zombie Arlong", "Alice kill minecraft:zombie Arlong");
        assertEquals(1, count(out, "A zombie fell"), out);
        assertFalse(out.contains("Arlong has fallen") || out.contains("Anything fell"), out);
        // Two entries are stored as triggered in the file.
        assertEquals(2, count(Console.read(game, "notable_kills.json"), "\"triggered\": true"));
    }

    @Test
    void mobKillRewardsGiveItemsByChanceAndNews() {
        // The coin has chance 1.0, the unknown item cannot resolve, the diamond has chance 0, and
        // the Arlong rule needs a name the kill lacks.
        Console.config(game, "mob_kill_rewards.json", "{\"rules\": [{\"entityType\": \"minecraft:zombie\", \"announceAsNews\": true,"
                + " \"newsText\": \"{player} beat {mob}, go {player}\", \"rewardItems\": ["
                + "{\"item\": \"oceansworld:coin\", \"count\": 3, \"chance\": 1.0},"
                + "{\"item\": \"oceansworld:no_such_item\"},"
                + "{\"item\": \"minecraft:diamond\", \"chance\": 0.0}]},"
                + "{\"displayName\": \"Arlong\", \"rewardItems\": [{\"item\": \"minecraft:diamond\"}]}]}");

        String out = Console.run(game, "join Alice", "join Bob", "Alice kill minecraft:zombie", "Alice inv");

        // {player} and {mob} are both replaced, every occurrence included.
        assertTrue(out.contains("[broadcast] [Morgan's Newspaper] Alice beat Zombie, go Alice"), out);
        assertTrue(out.contains("3x Coin (oceansworld:coin)"), out);
        assertFalse(out.contains("Diamond"), out);
    }

    @Test
    void aNewYonkoIsAnnouncedOnceAndAgainAfterDroppingOut() {
        String bounty = " has entered the Top 4 by Bounty - a new Yonko rises!";
        // P5's 500 bounty is set while the tick count is below 6000, so it is only noticed on the
        // following tick.
        String out = Console.run(game, "join P1", "join P2", "join P3", "join P4", "join P5",
                "P5 stats bounty=500", "tick 5999", "P2 stats", "tick",
                "P4 stats bounty=1000", "P1 kill minecraft:zombie");

        assertTrue(out.contains("[broadcast] [Morgan's Newspaper] BREAKING: P1" + bounty), out);
        // Not at the kill-less login nor before the 6000th tick.
        String tick = after(out, "P2 stats");
        assertTrue(tick.contains("P5" + bounty), out);
        // P4 dropped out when P5 came in, and is back in after the kill.
        assertTrue(after(tick, "P4 stats").contains("P4" + bounty), out);
        // P5 is announced once; P4 twice, once on entry and once on coming back.
        assertEquals(1, count(out, "P5" + bounty), out);
        assertEquals(2, count(out, "P4" + bounty), out);

        // Second run: P1's announced state persists, so the same kill announces nothing.
        out = Console.run(game, "join P1", "P1 kill minecraft:zombie");
        assertFalse(out.contains("Top 4"), out);
    }
}
