package com.obdato.oceansworld.util;

import com.obdato.oceansworld.OceansWorldMod;
import com.obdato.oceansworld.config.MineMineNoMiCompatConfig;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;

/**
 * Reads and changes live stats (belly, doriki, bounty, faction, ...) of
 * another mod's capability-backed player stats, without needing a
 * compile-time dependency on that mod.
 */
public final class MineMineNoMiCompat {

    private MineMineNoMiCompat() {}

    /**
     * Public and mutable. Keys and capabilityId are read on every call, so a replaced config
     * applies to the next call.
     */
    public static MineMineNoMiCompatConfig CONFIG = new MineMineNoMiCompatConfig();

    /** Reads an arbitrary double stat by key. Returns -1 if not found. */
    public static double readStat(ServerPlayerEntity player, String statKey) {
        try {
            // The whole player is written into a fresh compound on each read, and the stats are
            // taken from its "ForgeCaps" subtag.
            CompoundNBT saved = player.func_189511_e(new CompoundNBT());
            if (!saved.func_74764_b("ForgeCaps")) return -1;
            CompoundNBT forgeCaps = saved.func_74775_l("ForgeCaps");
            if (!forgeCaps.func_74764_b(CONFIG.capabilityId)) return -1;
            CompoundNBT stats = forgeCaps.func_74775_l(CONFIG.capabilityId);
            // -1 stands for "not found" as well as for any exception below.
            if (!stats.func_74764_b(statKey)) return -1;
            return stats.func_74769_h(statKey);
        } catch (Exception e) {
            OceansWorldMod.LOGGER.warn("[OceansWorld] Failed to read Mine Mine no Mi stat '{}' for {}: {}",
                statKey, player.func_200200_C_().getString(), e.toString());
            return -1;
        }
    }

    /** Reads belly, or returns -1 if not found.*/
    public static double readBelly(ServerPlayerEntity player) {
        return readStat(player, CONFIG.bellyKey);
    }

    /** Reads doriki, or returns -1 if not found.*/
    public static double readDoriki(ServerPlayerEntity player) {
        return readStat(player, CONFIG.dorikiKey);
    }

    /** Reads bounty, or returns -1 if not found. */
    public static double readBounty(ServerPlayerEntity player) {
        // The bounty key is fixed, unlike belly and doriki, which come from the config.
        return readStat(player, "bounty");
    }

    /** Reads a string stat (notably "faction"), or "" if not found. */
    public static String readString(ServerPlayerEntity player, String key) {
        try {
            CompoundNBT saved = player.func_189511_e(new CompoundNBT());
            if (!saved.func_74764_b("ForgeCaps")) return "";
            CompoundNBT forgeCaps = saved.func_74775_l("ForgeCaps");
            if (!forgeCaps.func_74764_b(CONFIG.capabilityId)) return "";
            CompoundNBT stats = forgeCaps.func_74775_l(CONFIG.capabilityId);
            if (!stats.func_74764_b(key)) return "";
            return stats.func_74779_i(key);
        } catch (Exception e) {
            // Unlike readStat, failures here return "" without logging.
            return "";
        }
    }

    /** Reads faction, or "" if not found. */
    public static String readFaction(ServerPlayerEntity player) {
        return readString(player, "faction");
    }

    /**
     * Runs Mine Mine no Mi's own native admin command to change one of its
     * stats, reimplementing none of its logic. Always executed as a silent
     * op-level CommandSource. If the stat was readable before, the change is
     * verified by reading it again afterwards.
     */
    private static boolean runNativeDelta(ServerPlayerEntity player, String commandWord, String statKeyForVerify, double delta) {
        try {
            double before = readStat(player, statKeyForVerify);
            String playerName = player.func_200200_C_().getString();
            // For example, delta 250.0 for belly gives "belly 250 <player name>".
            String command = commandWord + " " + formatAmount(delta) + " " + playerName;
            // Runs at permission level 4 and silently, so command output does not go to chat.
            net.minecraft.command.CommandSource silentAdmin = player.func_184102_h().func_195573_aM().func_197033_a(4).func_197031_a();
            int result = player.func_184102_h().func_195571_aL().func_197059_a(silentAdmin, command);
            // The command handler returns 0 when the command fails or does not exist.
            if (result <= 0) {
                OceansWorldMod.LOGGER.warn("[OceansWorld] Command '{}' returned failure for {}.", command, playerName);
                return false;
            }
            // If the stat was unreadable beforehand, a positive command result alone counts as
            // success.
            if (before < 0) {
                return true;
            }
            double after = readStat(player, statKeyForVerify);
            // Tolerance 0.5: with before 100 and delta 250, an after value from 349.5 to 350.5
            // passes. An after of -1 (unreadable) always fails.
            boolean matches = after >= 0 && Math.abs(after - before - delta) < 0.5;
            if (!matches) {
                OceansWorldMod.LOGGER.warn(
                    "[OceansWorld] Ran '{}' for {} but before={} after={} (expected delta {}) - double check the command name/argument order in MineMineNoMiCompat.",
                    command, playerName, before, after, delta);
            }
            return matches;
        } catch (Exception e) {
            OceansWorldMod.LOGGER.warn("[OceansWorld] Failed to run native command '{}' for {}: {}",
                commandWord, player.func_200200_C_().getString(), e.toString());
            return false;
        }
    }

    /** Formats a whole number with no trailing decimal part, anything else as a plain double. */
    private static String formatAmount(double delta) {
        // 5.0 gives "5" and -3.0 gives "-3", while 2.5 stays "2.5". NaN is not equal to its floor,
        // so it gives "NaN".
        if (delta == Math.floor(delta)) {
            return Long.toString((long) delta);
        }
        return Double.toString(delta);
    }

    /** Runs the mod's own native belly command to add (or subtract, with a negative delta) belly. */
    public static boolean addBelly(ServerPlayerEntity player, double delta) {
        return runNativeDelta(player, "belly", CONFIG.bellyKey, delta);
    }

    /** Runs the mod's own native doriki command to add (or subtract, with a negative delta) doriki. */
    public static boolean addDoriki(ServerPlayerEntity player, double delta) {
        return runNativeDelta(player, "doriki", CONFIG.dorikiKey, delta);
    }

    /** Runs the mod's own native bounty command to add (or subtract, with a negative delta) bounty. */
    public static boolean addBounty(ServerPlayerEntity player, double delta) {
        return runNativeDelta(player, "bounty", "bounty", delta);
    }

    /** Convenience: sends a one-line stat readout to a player, for testing in-game. */
    public static void sendDebug(ServerPlayerEntity player) {
        // A value of -1 in this readout means the stat could not be read.
        player.func_145747_a(new net.minecraft.util.text.StringTextComponent(
            "§7[OceansWorld] belly=" + readBelly(player)
            + " doriki=" + readDoriki(player)
            + " bounty=" + readBounty(player)
            + " (path: ForgeCaps." + CONFIG.capabilityId + ")"), player.func_110124_au());
    }
}
