package com.obdato.oceansworld.poneglyph;

import com.obdato.oceansworld.OceansWorldMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Tracks how many Poneglyph news items each player has read so far,
 * persisted to a JSON file.
 */
public class NewsReadTracker {

    /**
     * Single shared instance. Until load() runs, the counts map is empty, so every player reads as
     * 0.
     */
    private static final NewsReadTracker INSTANCE = new NewsReadTracker();

    public static NewsReadTracker get() {
        return INSTANCE;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private Map<String, Integer> readCounts = new HashMap<>();

    private Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("oceansworld").resolve("news_read_counts.json");
    }

    public void load() {
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    // Gson reads JSON numbers in an untyped map as Double
                    @SuppressWarnings("unchecked")
                    Map<String, Double> raw = GSON.fromJson(reader, Map.class);
                    // The file replaces the in-memory map rather than merging into it, so players
                    // missing from the file restart at 0.
                    readCounts = new HashMap<>();
                    if (raw != null) {
                        for (Map.Entry<String, Double> entry : raw.entrySet()) {
                            // intValue truncates, so a stored 2.9 becomes 2.
                            readCounts.put(entry.getKey(), entry.getValue().intValue());
                        }
                    }
                }
            } else {
                // The file did not exist, so this writes the current (normally empty) map, which
                // gives "{}".
                save(); // write an empty template the first time
            }
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not load news_read_counts.json", e);
        }
    }

    public void save() {
        try (Writer writer = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
            GSON.toJson(readCounts, writer);
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not save news_read_counts.json", e);
        }
    }

    /**
     * Increments the player's newspaper-read count and returns the count as
     * it was before this read (0 for the first read).
     */
    public int getAndIncrement(UUID player) {
        String key = player.toString();
        // Keys are the UUID's string form, the same form used in the file.
        int current = readCounts.getOrDefault(key, 0);
        readCounts.put(key, current + 1);
        // Written on every read. A failed write is only logged, and the count still advances in
        // memory.
        save();
        return current;
    }
}
