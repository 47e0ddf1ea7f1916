/*
 * Holds every loot box by ID in insertion order, backed by one JSON file per box under
 * config/oceansworld/boxes and a shared general.json that sets how automatic weights follow an
 * item's attack damage. load clears the map, creates the folder, reads the general config, writes
 * the three default boxes when their files are missing, reads every .json file, and then
 * recomputes automatic weights. addItem and removeItem edit a box and save its file at once. roll
 * picks one entry by weight, and the rarity methods map an entry's weight within its box to a
 * color-coded tier label.
 */
package com.obdato.oceansworld.loot;

import com.obdato.oceansworld.OceansWorldMod;
import com.obdato.oceansworld.config.GeneralConfig;
import com.obdato.oceansworld.util.AttackDamageHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public class BoxManager {

    private static final BoxManager INSTANCE = new BoxManager();
    public static BoxManager get() { return INSTANCE; }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Keyed by the boxId inside each file, not by the file name; when two files share an ID, the
     * one listed later wins, and Files.list gives no fixed order.
     */
    private final Map<String, BoxDefinition> boxes = new LinkedHashMap<>();
    /**
     * These defaults stay in use when general.json cannot be read.
     */
    private GeneralConfig generalConfig = new GeneralConfig();
    private final Random random = new Random();

    public static final String RERE_BOX = "rere_box";
    public static final String LEGEND_BOX = "legend_box";
    public static final String CLOTHES_BOX = "clothes_box";

    private Path configDir() {
        return FMLPaths.CONFIGDIR.get().resolve("oceansworld");
    }

    private Path boxesDir() {
        return configDir().resolve("boxes");
    }

    public void load() {
        // Clearing first means a box whose file was deleted vanishes on reload.
        boxes.clear();
        try {
            Files.createDirectories(boxesDir());
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not create config folder", e);
            // On failure the method stops here, leaving no boxes loaded.
            return;
        }
        loadGeneralConfig();
        ensureDefaultBox(RERE_BOX, "Rere Box");
        ensureDefaultBox(LEGEND_BOX, "Legend Box");
        // Default boxes are written only when their file is missing, so edited files are not
        // overwritten; saveBox also puts them in the map, and the listing below reads them again.
        ensureDefaultBox(CLOTHES_BOX, "Clothes Box");
        try {
            try (Stream<Path> files = Files.list(boxesDir())) {
                files.filter(p -> p.toString().endsWith(".json"))
                    .forEach(this::loadBoxFile);
            }
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not list box configs", e);
        }
        // Runs after all files are read, so stored automatic weights are replaced using this
        // load's general config.
        recalculateAutoWeights();
    }

    private void loadGeneralConfig() {
        Path path = configDir().resolve("general.json");
        try {
            // A missing file is created from the values currently held, which are the defaults on
            // a first load.
            if (!Files.exists(path)) {
                try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                    GSON.toJson(generalConfig, w);
                }
            } else {
                try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    GeneralConfig loaded = GSON.fromJson(r, GeneralConfig.class);
                    // Gson gives null for an empty file, which keeps the previous values.
                    if (loaded != null) generalConfig = loaded;
                }
            }
        } catch (IOException | JsonParseException | NumberFormatException e) {
            // A word where a decimal number belongs comes out of Gson as a bare NumberFormatException.
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not load general.json", e);
        }
    }

    private void ensureDefaultBox(String boxId, String displayName) {
        Path path = boxesDir().resolve(boxId + ".json");
        if (!Files.exists(path)) {
            BoxDefinition def = new BoxDefinition(boxId, displayName);
            saveBox(def);
        }
    }

    private void loadBoxFile(Path path) {
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            BoxDefinition def = GSON.fromJson(r, BoxDefinition.class);
            // A file that fails to parse or lacks a boxId is skipped and leaves the other boxes
            // untouched.
            if (def != null && def.boxId != null) {
                boxes.put(def.boxId, def);
            }
        } catch (IOException | JsonParseException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not load box file {}", path, e);
        }
    }

    public void saveBox(BoxDefinition def) {
        // The map is updated before the write, so a failed write still leaves the box live until
        // the next load.
        boxes.put(def.boxId, def);
        Path path = boxesDir().resolve(def.boxId + ".json");
        try (Writer w = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            GSON.toJson(def, w);
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not save box file {}", path, e);
        }
    }

    /**
     * Each automatic entry gets max(minWeight, round(baseWeight / max(damage, 1)^exponent)), so
     * with a positive exponent, harder-hitting items become rarer. With baseWeight 1000 and
     * exponent 2, damage 5 gives 1000 / 25 = 40, and damage 0.5 counts as 1 and gives 1000. Manual
     * entries, and entries whose item is not registered, keep their stored weight.
     */
    public void recalculateAutoWeights() {
        for (BoxDefinition def : boxes.values()) {
            for (BoxLootEntry entry : def.entries) {
                if (!entry.auto) continue;
                Item item = resolveItem(entry.item);
                if (item == null) continue;
                double dmg = AttackDamageHelper.getAttackDamage(new ItemStack(item));
                double raw = generalConfig.baseWeight / Math.pow(Math.max(dmg, 1.0), generalConfig.exponent);
                entry.weight = Math.max(generalConfig.minWeight, (int) Math.round(raw));
            }
        }
    }

    public Item resolveItem(String registryName) {
        ResourceLocation rl = ResourceLocation.func_208304_a(registryName);
        if (rl == null) return null;
        // An unregistered name yields null here instead of reaching getValue, and the callers in
        // this class skip null.
        if (!ForgeRegistries.ITEMS.containsKey(rl)) return null;
        return ForgeRegistries.ITEMS.getValue(rl);
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public Set<String> getBoxIds() {
        // This is the live key view of the map, so it reflects later loads and additions.
        return boxes.keySet();
    }

    public BoxDefinition getBox(String boxId) {
        return boxes.get(boxId);
    }

    public BoxLootEntry addItem(String boxId, String itemRegistryName, Integer weightOverride, int count) {
        // An unknown boxId creates a box that uses the ID as its display name. Items match exactly
        // here, while removeItem ignores case. A null weightOverride marks the entry automatic so
        // the recalculation below sets its weight; any other value fixes the weight and turns
        // automatic sizing off.
        BoxDefinition def = boxes.computeIfAbsent(boxId, id -> new BoxDefinition(id, id));
        BoxLootEntry existing = def.entries.stream()
            .filter(e -> e.item.equals(itemRegistryName))
            .findFirst()
            .orElse(null);
        BoxLootEntry entry = existing != null ? existing : new BoxLootEntry();
        entry.item = itemRegistryName;
        entry.count = count;
        if (weightOverride != null) {
            entry.auto = false;
            entry.weight = weightOverride;
        } else {
            entry.auto = true;
        }
        if (existing == null) {
            def.entries.add(entry);
        }
        // Recomputes every box but saves only this one, so other boxes' new weights stay in memory
        // only.
        recalculateAutoWeights();
        saveBox(def);
        return entry;
    }

    public boolean removeItem(String boxId, String itemRegistryName) {
        BoxDefinition def = boxes.get(boxId);
        if (def == null) return false;
        // Removes every entry whose name matches when case is ignored, and writes the file only
        // when something was removed.
        boolean removed = def.entries.removeIf(e -> e.item.equalsIgnoreCase(itemRegistryName));
        if (removed) saveBox(def);
        return removed;
    }

    /**
     * Returns null for an unknown or empty box, or when no entry has a registered item and a
     * positive weight.
     */
    public ItemStack roll(String boxId) {
        BoxDefinition def = boxes.get(boxId);
        if (def == null || def.entries.isEmpty()) return null;

        List<BoxLootEntry> valid = new ArrayList<>();
        int totalWeight = 0;
        for (BoxLootEntry entry : def.entries) {
            Item item = resolveItem(entry.item);
            if (item == null) continue;
            if (entry.weight <= 0) continue;
            valid.add(entry);
            totalWeight += entry.weight;
        }
        if (valid.isEmpty() || totalWeight <= 0) return null;

        // Cumulative pick: with weights 60, 30 and 10, the roll falls in 0 to 99; 0 to 59 picks
        // the first, 60 to 89 the second, and 90 to 99 the third.
        int roll = random.nextInt(totalWeight);
        int cursor = 0;
        for (BoxLootEntry entry : valid) {
            cursor += entry.weight;
            if (roll < cursor) {
                Item item = resolveItem(entry.item);
                // Counts below 1 are raised to 1.
                return new ItemStack(item, Math.max(1, entry.count));
            }
        }
        BoxLootEntry last = valid.get(valid.size() - 1);
        return new ItemStack(resolveItem(last.item), Math.max(1, last.count));
    }

    public String rarityLabelForResult(String boxId, ItemStack result) {
        BoxDefinition def = boxes.get(boxId);
        if (def == null) return "§fCommon";
        // The result item's registry name is matched exactly against the stored strings, and any
        // miss falls back to a white Common.
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(result.func_77973_b());
        if (rl == null) return "§fCommon";
        BoxLootEntry entry = def.entries.stream()
            .filter(e -> e.item.equals(rl.toString()))
            .findFirst()
            .orElse(null);
        if (entry == null) return "§fCommon";
        return rarityLabel(boxId, entry);
    }

    public String rarityLabel(String boxId, BoxLootEntry entry) {
        BoxDefinition def = boxes.get(boxId);
        // Without a box, or when every weight is equal, the label is plain Common with no color
        // code, unlike the other returns.
        if (def == null || def.entries.isEmpty()) return "Common";
        int min = def.entries.stream().mapToInt(e -> e.weight).min().orElse(entry.weight);
        int max = def.entries.stream().mapToInt(e -> e.weight).max().orElse(entry.weight);
        if (max == min) return "Common";
        // t is 1 for the lowest weight in the box and 0 for the highest, taken over all entries
        // including unresolved ones. With min 10 and max 110, weight 20 gives t = 0.9 (LEGENDARY),
        // 40 gives 0.7 (EPIC), 60 gives 0.5 (RARE) and 90 gives 0.2 (Common); the bounds are
        // strict, so exactly 0.6 is RARE.
        double t = 1.0 - (double) (entry.weight - min) / (max - min);
        // The prefixes are Minecraft section-sign formatting codes: gold bold, light purple bold,
        // blue and white.
        if (t > 0.85) return "§6§lLEGENDARY";
        if (t > 0.6) return "§d§lEPIC";
        if (t > 0.3) return "§9RARE";
        return "§fCommon";
    }
}
