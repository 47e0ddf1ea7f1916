package com.obdato.oceansworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PoneglyphTest {
    @TempDir Path game;

    /** Alice joins, holds 27 of ITEM and places a 3x3x3 cube with its low corner at 0 60 0; then MORE. */
    private static String[] cube(String item, String... more) {
        List<String> lines = new ArrayList<>(List.of("join Alice", "Alice hold " + item + " 27"));
        for (int i = 0; i < 27; i++) lines.add("Alice place " + i / 9 + " " + (60 + i / 3 % 3) + " " + i % 3);
        lines.addAll(Arrays.asList(more));
        return lines.toArray(new String[0]);
    }

    private static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void completeCubeGivesPaperAndBoxOnceFromAnyOfItsBlocksAcrossRestarts() {
        Console.config(game, "poneglyph.json", "{\"boxRewardChance\":1.0,\"boxRewardPool\":[\"oceansworld:legend_box\"]}");
        String out = Console.run(game, cube("oceansworld:poneglyph", "Alice click 1 61 1", "Alice click 2 62 2", "Alice inv"));
        assertEquals(1, count(out, "[to Alice] You copied the inscription onto a Poneglyph Paper!"), out);
        assertTrue(out.contains("[to Alice] This Poneglyph has already been read."), out);
        assertTrue(out.contains("1x Poneglyph Paper (oceansworld:poneglyph_paper)"), out);
        assertTrue(out.contains("1x Legend Box (oceansworld:legend_box)"), out);
        assertTrue(Console.read(game, "poneglyph_claimed.json").contains("minecraft:overworld|cube|0,60,0"));

        out = Console.run(game, cube("oceansworld:poneglyph", "Alice click 0 60 0"));
        assertTrue(out.contains("[to Alice] This Poneglyph has already been read."), out);
        assertFalse(out.contains("You copied"), out);
    }

    @Test
    void cubeOfMixedKindsIsNotComplete() {
        String out = Console.run(game, cube("oceansworld:poneglyph", "Alice hold oceansworld:poneglyph_blue",
                "Alice place 2 62 2", "Alice click 0 60 0", "Alice click 2 62 2", "Alice inv"));
        assertEquals(2, count(out, "[to Alice] This Poneglyph isn't complete yet - 27 of these need to form a solid 3x3x3 cube."), out);
        assertFalse(out.contains("Poneglyph Paper"), out);
    }

    @Test
    void paperTooltipShowsWhereItWasCopied() {
        Console.config(game, "poneglyph.json", "{\"boxRewardEnabled\":false}");
        String out = Console.run(game, cube("oceansworld:poneglyph_blue", "Alice click 2 61 0", "Alice tooltip",
                "Alice hold oceansworld:poneglyph_paper", "Alice tooltip"));
        assertTrue(out.contains("[host] Poneglyph Paper\n[host]   Copied from a Poneglyph at:\n"
                + "[host]   X: 2  Y: 61  Z: 0\n[host]   minecraft:overworld\n"), out);
        assertTrue(out.contains("[host] Poneglyph Paper\n[host]   A rubbing taken from a Poneglyph.\n"), out);
    }

    @Test
    void morganNeedsLevelTwoOrAGrantThatIsKeptUntilRevoked() {
        String out = Console.runWithoutMineMineNoMi(game, "join Alice", "join Bob", "op Alice",
                "Bob /oceansworld morgan Too early", "Alice /oceansworld morgan grant Bob",
                "Bob /oceansworld morgan Marines sighted", "Alice tooltip");
        assertTrue(out.contains("[to Bob] error: "), out);
        assertFalse(out.contains("Too early"), out);
        assertTrue(out.contains("[to Alice] Bob can now use /oceansworld morgan."), out);
        assertTrue(out.contains("[broadcast] [Morgan's Newspaper] Marines sighted\n[to Bob] Distributed Morgan's Newspaper to 2 player(s)."), out);
        assertTrue(out.contains("[host] Poneglyph News\n[host]   Morgan's Newspaper\n[host]   Marines sighted\n[host]   - By Morgan\n"), out);

        out = Console.runWithoutMineMineNoMi(game, "join Bob", "Bob /oceansworld morgan Kept",
                "/oceansworld morgan revoke Bob", "Bob /oceansworld morgan Revoked");
        assertTrue(out.contains("[broadcast] [Morgan's Newspaper] Kept"), out);
        assertTrue(out.contains("[to Server] Bob can no longer use /oceansworld morgan."), out);
        assertFalse(out.contains("Revoked"), out);
        assertEquals("[]", Console.read(game, "poneglyph_permissions.json"));
    }

    @Test
    void newsPaysOncePerPaperUntilMaxRewardedReadsAndWrapsItsText() {
        Console.config(game, "news_reward.json", "{\"coinChance\":1.0,\"maxRewardedReads\":2}");
        String out = Console.runWithoutMineMineNoMi(game, "join Bob",
                "/oceansworld morgan Supercalifragilisticexpialidocious1234 pirates sighted near Loguetown harbor",
                "Bob tooltip", "Bob use", "Bob use",
                "Bob hold oceansworld:poneglyph_news", "Bob use",
                "Bob hold oceansworld:poneglyph_news", "Bob use", "Bob inv");
        assertTrue(out.contains("[host]   Morgan's Newspaper\n[host]   Supercalifragilisticexpialidocious1234\n"
                + "[host]   pirates sighted near Loguetown\n[host]   harbor\n[host]   - By Morgan\n"), out);
        assertEquals(2, count(out, "[to Bob] You read the news - +1 Coin, lucky!"), out);
        assertTrue(out.contains("[host] Bob slot 1: 2x Coin (oceansworld:coin)"), out);
        assertTrue(Console.read(game, "news_read_counts.json").contains(": 3"));
    }

    @Test
    void placedChestGetsCoinsOnlyByChance() {
        String[] lines = {"join Alice", "Alice hold minecraft:chest 2", "Alice place 1 64 1", "Alice place 2 64 1",
                "Alice click 1 64 1", "Alice click 2 64 1"};
        Console.config(game, "chest_coin.json", "{\"chance\":1.0,\"coinCount\":3}");
        assertEquals(2, count(Console.run(game, lines), "[to Alice] Chest: [0] 3x Coin\n"));
        Console.config(game, "chest_coin.json", "{\"chance\":0.0,\"coinCount\":3}");
        assertEquals(2, count(Console.run(game, lines), "[to Alice] Chest:\n"));
    }

    @Test
    void compassLocksOnceOntoItsFirstBlock() {
        String out = Console.run(game, "join Alice", "Alice hold oceansworld:oceans_compass", "Alice tooltip",
                "Alice rename Water 7 Dock", "Alice useon 10 64 -20", "Alice useon 11 64 -20", "Alice tooltip",
                "Alice hold oceansworld:oceans_compass", "Alice useon -3 70 5");
        assertTrue(out.contains("[host]   Unused - right click a block to lock onto it.\n"
                + "[host]   (rename at an anvil first to label the location)\n"), out);
        assertTrue(out.contains("[to Alice] Compass locked onto \"Water 7 Dock\" at 10, 64, -20."), out);
        assertFalse(out.contains("11, 64, -20"), out);
        assertTrue(out.contains("[host] Water 7 Dock\n[host]   Water 7 Dock\n[host]   X: 10  Y: 64  Z: -20\n"
                + "[host]   minecraft:overworld\n"), out);
        assertTrue(out.contains("[to Alice] Compass locked onto \"Unknown Location\" at -3, 70, 5."), out);
    }
}
