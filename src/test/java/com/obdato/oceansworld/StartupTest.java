package com.obdato.oceansworld;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {
    @TempDir Path game;

    @Test
    void modStartsThroughTheHostAndAnswersItsCommands() {
        String out = Console.run(game, "join Alice", "op Alice", "Alice /oceansworld box list rere_box", "/haki progress");

        assertTrue(out.contains("[host] oceansworld: 28 items, 2 blocks, 1 sound events"), out);
        assertTrue(out.matches("(?s).*\\[host\\] commands: .*\\boceansworld\\b.*") && out.contains(" dendenmushi") && out.contains(" haki"), out);
        assertTrue(out.contains("[to Alice] Box 'rere_box' is empty or does not exist."), out);
        assertTrue(out.contains("[to Server] error: A player is required to run this command here"), out);
        for (String file : new String[] {"general.json", "boxes/rere_box.json", "haki.json", "haki_progress.json",
                "dendenmushi_groups.json", "yonko_state.json", "poneglyph_claimed.json", "faction_news.json"}) {
            assertTrue(Files.exists(game.resolve("config/oceansworld").resolve(file)), file);
        }
    }

    @Test
    void brokenConfigFilesFallBackToDefaults() {
        Console.config(game, "haki.json", "{\"onlyViaAdminCommand\": tru");
        Console.config(game, "boxes/broken.json", "{\"boxId\": \"broken\", \"items\": [");
        Console.config(game, "general.json", "{\"exponent\": \"steep\"}");
        Console.config(game, "chest_coin.json", "{\"chance\": \"always\"}");
        String out = Console.run(game, "join Alice", "op Alice", "Alice /oceansworld box reload",
                "Alice hold minecraft:chest", "Alice place 0 64 0");

        assertTrue(out.contains("[to Alice] Reloaded box configs (3 boxes)."), out);
        assertFalse(out.contains("[host] error"), out);
    }
}
