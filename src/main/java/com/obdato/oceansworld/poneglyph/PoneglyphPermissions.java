/*
 * Keeps the set of player UUIDs allowed to write news and mirrors it to a JSON array in the config
 * folder. Until load runs, the set is empty and every isAllowed check fails. A missing file is
 * written out empty on the first load, and each grant or revoke rewrites the whole file at once.
 */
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
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Stores which player UUIDs are allowed to write Poneglyph News, persisted
 * to a simple JSON file so the list survives server restarts.
 */
public class PoneglyphPermissions {

    private static final PoneglyphPermissions INSTANCE = new PoneglyphPermissions();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static PoneglyphPermissions get() {
        return INSTANCE;
    }

    /**
     * Entries are stored as UUID toString text, which both the file and every lookup use, so a
     * hand-edited entry must match that exact text.
     */
    private Set<String> allowed = new HashSet<>();

    private Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("oceansworld").resolve("poneglyph_permissions.json");
    }

    public void load() {
        Path path = file();
        try {
            // The directory is created first so the save in the else branch can open its writer.
            Files.createDirectories(path.getParent());
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    String[] arr = GSON.fromJson(reader, String[].class);
                    // An empty file parses to null and becomes an empty set; a successful load
                    // replaces the whole set, dropping any grants that were only in memory.
                    allowed = (arr == null) ? new HashSet<>() : new HashSet<>(Arrays.asList(arr));
                }
            } else {
                save(); // write an empty template the first time
            }
        } catch (IOException e) {
            // On a read failure the earlier set is kept as it was.
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not load poneglyph_permissions.json", e);
        }
    }

    public void save() {
        Path path = file();
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(allowed.toArray(new String[0]), writer);
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not save poneglyph_permissions.json", e);
        }
    }

    public boolean isAllowed(UUID uuid) {
        return allowed.contains(uuid.toString());
    }

    /**
     * Granting a UUID that is already present changes nothing in the set but still rewrites the
     * file; revoke does the same for an absent UUID.
     */
    public void grant(UUID uuid) {
        allowed.add(uuid.toString());
        save();
    }

    public void revoke(UUID uuid) {
        allowed.remove(uuid.toString());
        save();
    }
}
