/*
 * Announces players who newly enter the online top four by bounty or by doriki. computeTop ranks
 * the server's listed players by a stat read through the compat helper. checkOne compares that
 * ranking with the ID lists kept in State, sends a newspaper headline for each newcomer, then
 * stores the new list and writes it to yonko_state.json. load must run first, because it creates
 * the config folder that save writes into and restores the previous lists.
 */
package com.obdato.oceansworld.leaderboard;

import com.obdato.oceansworld.OceansWorldMod;
import com.obdato.oceansworld.poneglyph.PoneglyphDistributor;
import com.obdato.oceansworld.util.MineMineNoMiCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.loading.FMLPaths;

public class YonkoTracker {

    private static final YonkoTracker INSTANCE = new YonkoTracker();
    public static YonkoTracker get() { return INSTANCE; }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Each list holds only the IDs from the last ranking, in rank order, and is replaced wholesale
     * on every check.
     */
    private static class State {
        List<String> topBounty = new ArrayList<>(); // UUIDs, descending
        List<String> topDoriki  = new ArrayList<>();
    }
    private State state = new State();

    private Path file() { return FMLPaths.CONFIGDIR.get().resolve("oceansworld").resolve("yonko_state.json"); }

    public void load() {
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            if (Files.exists(path)) {
                try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    State loaded = GSON.fromJson(r, State.class);
                    // An empty file makes Gson return null, and in that case the current state is
                    // kept.
                    if (loaded != null) state = loaded;
                }
            } else { save(); }
        } catch (IOException e) { OceansWorldMod.LOGGER.error("[OceansWorld] Could not load yonko_state.json", e); }
    }

    private void save() {
        try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
            GSON.toJson(state, w);
        } catch (IOException e) { OceansWorldMod.LOGGER.error("[OceansWorld] Could not save yonko_state.json", e); }
    }

    /**
     * Any stat other than "bounty" reads doriki, and negative values are left out. With values
     * 500, 300, -1, 900, 200 and 100, the result is 900, 500, 300, 200. The stable sort keeps
     * server-list order among ties, and when there are more than four players the result is a
     * subList view of the sorted list.
     */
    public List<Map.Entry<ServerPlayerEntity, Double>> computeTop(MinecraftServer server, String stat) {
        List<Map.Entry<ServerPlayerEntity, Double>> all = new ArrayList<>();
        for (ServerPlayerEntity p : server.func_184103_al().func_181057_v()) {
            double value = stat.equals("bounty") ? MineMineNoMiCompat.readBounty(p) : MineMineNoMiCompat.readDoriki(p);
            if (value < 0) continue;
            all.add(new AbstractMap.SimpleEntry<>(p, value));
        }
        all.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        return all.size() > 4 ? all.subList(0, 4) : all;
    }

    public void checkAndAnnounce(MinecraftServer server) {
        checkOne(server, "bounty",  "Bounty");
        checkOne(server, "doriki", "Doriki");
    }

    private void checkOne(MinecraftServer server, String stat, String label) {
        List<Map.Entry<ServerPlayerEntity, Double>> top = computeTop(server, stat);
        List<String> newUuids = new ArrayList<>();
        for (Map.Entry<ServerPlayerEntity, Double> e : top) newUuids.add(e.getKey().func_189512_bd());

        List<String> previous = stat.equals("bounty") ? state.topBounty : state.topDoriki;
        for (int i = 0; i < top.size(); i++) {
            String uuid = newUuids.get(i);
            // Only membership counts, not rank, so moving within the top four is silent. With
            // empty stored lists, as on a first run, every current entry is announced. Only listed
            // players are ranked, so one who drops out, even by leaving, is announced again on
            // returning.
            if (!previous.contains(uuid)) {
                String name = top.get(i).getKey().func_200200_C_().getString();
                String headline = "BREAKING: " + name + " has entered the Top 4 by " + label + " - a new Yonko rises!";
                PoneglyphDistributor.distributeToAll(server, headline, PoneglyphDistributor.REPORTER_STAFF, true);
            }
        }

        if (stat.equals("bounty")) state.topBounty = newUuids;
        else state.topDoriki = newUuids;
        // Saving happens after each stat, so one checkAndAnnounce writes the file twice.
        save();
    }
}
