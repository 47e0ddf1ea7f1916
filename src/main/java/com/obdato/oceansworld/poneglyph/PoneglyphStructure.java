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

import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Identifies a completed cube made entirely of Poneglyph blocks, and tracks
 * which cubes have already been claimed so each one is only claimed once.
 */
public class PoneglyphStructure {

    private static final PoneglyphStructure INSTANCE = new PoneglyphStructure();

    public static PoneglyphStructure get() {
        return INSTANCE;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Holds the keys exactly as built by findStructureAnchor. Any change to that key format makes
     * earlier claims unrecognised.
     */
    private Set<String> claimed = new HashSet<>();

    private Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("oceansworld").resolve("poneglyph_claimed.json");
    }

    public void load() {
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    String[] arr = GSON.fromJson(reader, String[].class);
                    claimed = (arr == null) ? new HashSet<>() : new HashSet<>(Arrays.asList(arr));
                }
            } else {
                // Writes "[]" when nothing has been claimed yet.
                save();
            }
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not load poneglyph_claimed.json", e);
        }
    }

    public void save() {
        Path path = file();
        try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(claimed.toArray(new String[0]), writer);
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not save poneglyph_claimed.json", e);
        }
    }

    /**
     * Given any one Poneglyph block position, checks every size x size x size
     * cube it could belong to; if one of those cubes is fully made of
     * Poneglyph blocks, returns a canonical key (dimension plus the cube's
     * minimum corner) for that cube. Returns null if no complete Poneglyph
     * cube contains the clicked block.
     */
    public String findStructureAnchor(net.minecraft.world.World world, BlockPos clicked, java.util.function.Predicate<BlockPos> isPoneglyph, int size) {
        // The dimension prefix keeps cubes at identical coordinates in different dimensions apart.
        String dim = world.func_234923_W_().func_240901_a_().toString();
        // Try every cube position containing `clicked`
        for (int ox = -(size - 1); ox <= 0; ox++) {
            for (int oy = -(size - 1); oy <= 0; oy++) {
                for (int oz = -(size - 1); oz <= 0; oz++) {
                    BlockPos anchor = clicked.func_177982_a(ox, oy, oz);
                    // The first complete cube wins in ascending x, then y, then z offset order.
                    // Inside a larger solid Poneglyph mass, the same block can yield different
                    // keys depending on which block was clicked.
                    if (isCompleteCube(anchor, isPoneglyph, size)) {
                        // Example key: "minecraft:overworld|cube|10,64,-5".
                        return dim + "|cube|" + anchor.func_177958_n() + "," + anchor.func_177956_o() + "," + anchor.func_177952_p();
                    }
                }
            }
        }
        return null;
    }

    private boolean isCompleteCube(BlockPos anchor, java.util.function.Predicate<BlockPos> isPoneglyph, int size) {
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                for (int z = 0; z < size; z++) {
                    // Stops at the first non-Poneglyph block, so a miss near the corner is cheap.
                    if (!isPoneglyph.test(anchor.func_177982_a(x, y, z))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean isClaimed(String anchorKey) {
        return claimed.contains(anchorKey);
    }

    /**
     * Adding an existing key is a no-op in the set, but the file is still rewritten.
     */
    public void markClaimed(String anchorKey) {
        claimed.add(anchorKey);
        save();
    }
}
