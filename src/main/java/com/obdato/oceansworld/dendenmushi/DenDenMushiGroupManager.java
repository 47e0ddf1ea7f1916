/*
 * Keeps every den den mushi group in one in-memory list behind a shared instance and mirrors it to
 * dendenmushi_groups.json in the oceansworld config folder as a pretty-printed JSON array. load
 * replaces the list from disk, or writes the file when none exists; create and delete save
 * straight after changing the list. Name lookups ignore case, and find returns the first match in
 * list order.
 */
package com.obdato.oceansworld.dendenmushi;

import com.obdato.oceansworld.OceansWorldMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import net.minecraftforge.fml.loading.FMLPaths;

public class DenDenMushiGroupManager {

    private static final DenDenMushiGroupManager INSTANCE = new DenDenMushiGroupManager();

    public static DenDenMushiGroupManager get() { return INSTANCE; }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private List<DenDenMushiGroup> groups = new ArrayList<>();

    private Path file() {
        return FMLPaths.CONFIGDIR.get().resolve("oceansworld").resolve("dendenmushi_groups.json");
    }

    public void load() {
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            if (Files.exists(path)) {
                try (var r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    DenDenMushiGroup[] arr = GSON.fromJson(r, DenDenMushiGroup[].class);
                    // A file holding JSON null yields a null array, so an empty list is used
                    // instead of leaving groups null; copying into a new ArrayList keeps it
                    // resizable for create and delete.
                    groups = arr == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(arr));
                }
            } else {
                // With no file yet, saving writes the current list, empty unless groups were added
                // before load, so the file exists for the next load.
                save();
            }
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not load dendenmushi_groups.json", e);
        }
    }

    public void save() {
        // save does not create the oceansworld directory itself; it relies on load having created
        // it, otherwise the write throws and is only logged.
        try (var w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8)) {
            GSON.toJson(groups.toArray(new DenDenMushiGroup[0]), w);
        } catch (IOException e) {
            OceansWorldMod.LOGGER.error("[OceansWorld] Could not save dendenmushi_groups.json", e);
        }
    }

    public Optional<DenDenMushiGroup> find(String name) {
        return groups.stream().filter(g -> g.name.equalsIgnoreCase(name)).findFirst();
    }

    public boolean exists(String name) { return find(name).isPresent(); }

    public int countOwnedBy(String uuid) {
        return (int) groups.stream().filter(g -> g.isOwner(uuid)).count();
    }

    /**
     * The group constructor puts the owner into members, so the new group shows up in
     * groupsFor(ownerUuid) at once.
     */
    public DenDenMushiGroup create(String name, String ownerUuid, boolean isPublic) {
        DenDenMushiGroup group = new DenDenMushiGroup(name, ownerUuid, isPublic);
        groups.add(group);
        save();
        return group;
    }

    public boolean delete(String name) {
        // removeIf drops every group whose name matches ignoring case, and the file is rewritten
        // only when at least one was removed.
        boolean removed = groups.removeIf(g -> g.name.equalsIgnoreCase(name));
        if (removed) save();
        return removed;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the groups but reach the
     * file only when save runs.
     */
    public List<DenDenMushiGroup> allGroups() { return groups; }

    public List<DenDenMushiGroup> groupsFor(String uuid) {
        List<DenDenMushiGroup> result = new ArrayList<>();
        for (DenDenMushiGroup g : groups) {
            if (g.isMember(uuid)) result.add(g);
        }
        return result;
    }
}
