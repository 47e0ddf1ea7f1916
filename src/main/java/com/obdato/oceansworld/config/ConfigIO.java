package com.obdato.oceansworld.config;

import com.obdato.oceansworld.OceansWorldMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.fml.loading.FMLPaths;

public final class ConfigIO {

    /**
     * Pretty printing keeps the written JSON readable and editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private ConfigIO() {}

    /** Saves {@code instance} to {@code oceansworld/<fileName>} unconditionally. */
    public static <T> void save(String fileName, T instance) {
        Path path = FMLPaths.CONFIGDIR.get()
                .resolve("oceansworld")
                .resolve(fileName);
        try {
            // The writer fails if the oceansworld folder is missing, so create it first.
            Files.createDirectories(path.getParent());
            try (var w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, w);
            }
        } catch (IOException e) {
            // Failures are only logged, and callers get no sign that the save did not happen.
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not save {}", fileName, e);
        }
    }

    /**
     * Loads a config object from {@code oceansworld/<fileName>}.
     * If the file does not exist, {@code defaultInstance} is serialised to disk.
     *
     * @param fileName        filename inside the {@code oceansworld/} config directory
     * @param type            the Java {@link Class} to deserialise into
     * @param defaultInstance returned when the file is missing, empty or cannot be read
     */
    public static <T> T loadOrCreate(String fileName, Class<T> type, T defaultInstance) {
        Path path = FMLPaths.CONFIGDIR.get()
                .resolve("oceansworld")
                .resolve(fileName);
        try {
            Files.createDirectories(path.getParent());
            // A missing file is written from the defaults, and that same default object is
            // returned.
            if (!Files.exists(path)) {
                try (var w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                    GSON.toJson(defaultInstance, w);
                }
                return defaultInstance;
            }
            try (var r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                // Keys absent from the file keep their field initial values, since Gson builds the
                // object through the no-arg constructor.
                T loaded = GSON.fromJson(r, type);
                // Gson yields null for an empty file, so fall back to the defaults.
                return loaded != null ? loaded : defaultInstance;
            }
        } catch (IOException | JsonParseException | NumberFormatException e) {
            // Gson reports broken JSON as JsonParseException, but a word where a decimal number
            // belongs as a bare NumberFormatException.
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not load/create {}", fileName, e);
            return defaultInstance;
        }
    }
}
