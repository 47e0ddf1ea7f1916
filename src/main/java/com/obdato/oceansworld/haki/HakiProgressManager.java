/*
 * Keeps every player's HakiProgress in one map keyed by a per-player string, stored as
 * pretty-printed JSON under the Forge config directory, together with the HakiConfig read from
 * haki.json. load() should run first: it reads the config, creates the folder and reads or creates
 * the progress file. addPointsAndCheck and forceAwaken change a player's entry, compare points
 * with the config thresholds, run the configured ability commands on the server, broadcast the
 * milestone and then rewrite the whole file.
 */
package com.obdato.oceansworld.haki;

import com.obdato.oceansworld.OceansWorldMod;
import com.obdato.oceansworld.config.ConfigIO;
import com.obdato.oceansworld.config.HakiConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.loading.FMLPaths;

public class HakiProgressManager {
    public static HakiProgressManager get() { return INSTANCE; }
    private static final HakiProgressManager INSTANCE = new HakiProgressManager();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private Map<String, HakiProgress> progress = new HashMap<>();
    /**
     * This starts as a default HakiConfig, so threshold lookups work even before load() runs.
     */
    private HakiConfig config = new HakiConfig();

    private Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("oceansworld").resolve("haki_progress.json");

    }

    public void load() {
        // Use ConfigIO to load or create the Haki config, with defaults on first run
        config = ConfigIO.loadOrCreate("haki.json", HakiConfig.class, new HakiConfig());

        // The folder is created here, not in save(), so a save() before the first load() can hit
        // an IOException that is only logged.
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            // When no file exists yet, the else branch writes the current map, so the file exists
            // after the first run.
            if (Files.exists(path)) {
                try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    Type type = new TypeToken<Map<String, HakiProgress>>() {}.getType();
                    Map<String, HakiProgress> loaded = GSON.fromJson(r, type);
                    // Gson returns null for empty input or a JSON null, and an empty map replaces
                    // it.
                    progress = loaded == null ? new HashMap<>() : loaded;
                }
            } else save();
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not load haki_progress.json", e);
        }
    }

    public void reloadConfig() {
        // Reloads the ability assignments and thresholds without clearing player progress
        config = ConfigIO.loadOrCreate("haki.json", HakiConfig.class, new HakiConfig());
    }

    public HakiConfig getConfig() { return config; }

    public void save() {
        try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
            GSON.toJson(progress, w);
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not save haki_progress.json", e);
        }
    }

    public HakiProgress getOrCreate(ServerPlayerEntity player) {
        // A new player gets an empty record here, but it reaches disk only on a later save().
        return progress.computeIfAbsent(player.func_189512_bd(), k -> new HakiProgress());
    }

    /**
     * Adds points for a player and checks if they've crossed any awaken/master threshold.
     */
    public void addPointsAndCheck(ServerPlayerEntity player, HakiType type, double amount) {
        HakiProgress prog = getOrCreate(player);
        prog.addPoints(type, amount);

        // The check comes after addPoints, so points keep counting while automatic awakening is
        // off.
        if (config.onlyViaAdminCommand) {
            // Points still accrue, but awakening is gated on the admin command
            save();
            return;
        }

        double points = prog.getPoints(type);
        double awakenThreshold = thresholdFor(type, false);
        double masteryThreshold = thresholdFor(type, true);

        // The else-if lets only one milestone fire per call: with thresholds of, say, 100 and 500,
        // a player at 0 who gains 600 is only awakened now, and mastery follows on the next call,
        // even one that adds 0 points.
        if (!prog.isAwakened(type) && points >= awakenThreshold) {
            prog.setAwakened(type, true);
            grantAbilities(player, abilitiesFor(type, false));
            announce(player, type, false);
        } else if (prog.isAwakened(type) && !prog.isMastered(type) && points >= masteryThreshold) {
            prog.setMastered(type, true);
            grantAbilities(player, abilitiesFor(type, true));
            announce(player, type, true);
        }
        save();
    }

    /**
     * Force awaken a player for a type.
     */
    public boolean forceAwaken(ServerPlayerEntity player, HakiType type) {
        HakiProgress prog = getOrCreate(player);
        // This skips the onlyViaAdminCommand check and the already-awakened check, so a repeated
        // call grants the abilities and announces again.
        prog.setAwakened(type, true);
        // Raise points to at least the awaken threshold
        prog.addPoints(type, Math.max(0, thresholdFor(type, false) - prog.getPoints(type)));
        boolean ok = grantAbilities(player, abilitiesFor(type, false));
        announce(player, type, false);
        save();
        // The result reflects only the ability grants: the flag is set and saved even when this is
        // false, for example when no abilities are configured.
        return ok;
    }

    private double thresholdFor(HakiType type, boolean mastery) {
        switch (type) {
            case ARMAMENT: return mastery ? config.armament.masteryThreshold : config.armament.awakenThreshold;
            case OBSERVATION: return mastery ? config.observation.masteryThreshold : config.observation.awakenThreshold;
            default: return mastery ? config.conqueror.masteryThreshold : config.conqueror.awakenThreshold;
        }
    }

    private List<String> abilitiesFor(HakiType type, boolean mastery) {
        switch (type) {
            case ARMAMENT: return mastery ? config.armament.abilitiesOnMastery : config.armament.abilitiesOnAwaken;
            case OBSERVATION: return mastery ? config.observation.abilitiesOnMastery : config.observation.abilitiesOnAwaken;
            default: return mastery ? config.conqueror.abilitiesOnMastery : config.conqueror.abilitiesOnAwaken;
        }
    }

    /**
     * This returns false for a null or empty list, or if any command fails, and it still runs the
     * rest of the list after a failure.
     */
    private boolean grantAbilities(ServerPlayerEntity player, List<String> abilities) {
        // Uses Mineminenomi's ability give command via the server command manager.
        // Failures are logged as warnings, so a wrong ability id in the config shows up in the server log.
        if (abilities == null || abilities.isEmpty()) return false;
        boolean allOk = true;
        for (String abilityId : abilities) {
            try {
                String command = "ability give " + abilityId + " " + player.func_200200_C_().getString();
                // Each command runs from a source taken from the server and set to permission
                // level 4, not from the player's own permissions.
                CommandSource silentAdmin = player.func_184102_h().func_195573_aM().func_197033_a(4).func_197031_a();
                int result = player.func_184102_h().func_195571_aL().func_197059_a(silentAdmin, command);
                if (result <= 0) {
                    allOk = false;
                    OceansWorldMod.LOGGER.warn("[OceansWorld] Haki ability grant command may have failed (result={}): '{}' - check the ability id in config/oceansworld/haki.json.", result, command);
                }
            } catch (Exception e) {
                allOk = false;
                OceansWorldMod.LOGGER.warn("[OceansWorld] Failed to grant Haki ability '{}' to {}: {}", abilityId, player.func_200200_C_().getString(), e.toString());
            }
        }
        return allOk;
    }

    private void announce(ServerPlayerEntity player, HakiType type, boolean mastery) {
        String verb = mastery ? "mastered" : "awakened";
        // The message goes to every player in the server's player list as a system message, with
        // the type's color and bold codes in front of it and a random UUID as sender id.
        String message = player.func_200200_C_().getString() + " has " + verb + " " + type.mineminenomiName + " Haki!";
        player.func_184102_h().func_184103_al().func_232641_a_(
                new StringTextComponent(type.color + "" + TextFormatting.BOLD + message),
                ChatType.SYSTEM, UUID.randomUUID());
    }
}
