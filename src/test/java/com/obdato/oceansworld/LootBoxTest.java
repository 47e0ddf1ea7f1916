/*
 * Tests for loot boxes: box configs under boxes/, the op commands that add, remove, list, give and
 * reload entries, coin give and take, and opening a box by use. A box roll picks one resolvable
 * entry by weight, and its rarity label depends on where that weight sits in the box's weight
 * range. The box helper writes a config before a run, and one run swaps files mid-script to test
 * reload.
 */
package com.obdato.oceansworld;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LootBoxTest {
    @TempDir Path game;

    /** Writes boxes/ID.json with the given entries, each "item:id weight count". */
    private void box(String id, String... entries) {
        // "minecraft:stick 5 2" becomes
        // {"item":"minecraft:stick","weight":5,"count":2,"auto":false}; a comma is added before
        // every entry but the first, and count defaults to 1.
        StringBuilder json = new StringBuilder();
        for (String e : entries) {
            String[] p = e.split(" ");
            json.append(json.length() == 0 ? "" : ",").append("{\"item\":\"").append(p[0]).append("\",\"weight\":").append(p[1])
                    .append(",\"count\":").append(p.length > 2 ? p[2] : "1").append(",\"auto\":false}");
        }
        Console.config(game, "boxes/" + id + ".json", "{\"boxId\":\"" + id + "\",\"entries\":[" + json + "]}");
    }

    private static void has(String out, String... lines) {
        for (String line : lines) assertTrue(out.contains(line), line + "\n" + out);
    }

    @Test
    void additemAddsTheHeldItemAutoWeightedAndUpdatesItOnARepeat() {
        // Holding 0 sticks leaves the main hand empty, hence the first error; adding the sword
        // again with an explicit weight replaces the entry instead of adding one.
        String out = Console.run(game, "join Alice", "op Alice", "Alice hold minecraft:stick 0", "Alice /oceansworld box additem rere_box",
                "Alice hold minecraft:wooden_sword", "Alice /oceansworld box additem rere_box", "Alice /oceansworld box additem rere_box 7");
        has(out, "[to Alice] error: Hold the item you want to add in your main hand first.",
                "[to Alice] Added minecraft:wooden_sword to 'rere_box' (weight=125, auto=true).",
                "[to Alice] Added minecraft:wooden_sword to 'rere_box' (weight=7, auto=false).");
        String file = Console.read(game, "boxes/rere_box.json");
        // Splitting on the item name gives exactly 2 pieces only if it appears once in the file.
        assertTrue(file.split("wooden_sword").length == 2 && file.contains("\"weight\": 7"), file);
    }

    @Test
    void autoWeightFollowsTheFormulaAndFloorAndLeavesManualWeights() {
        // The base, exponent and floor set the auto weight; the manual weight given for the iron
        // sword is kept as is.
        Console.config(game, "general.json", "{\"baseWeight\":100,\"exponent\":1,\"minWeight\":20}");
        String out = Console.run(game, "join Alice", "op Alice", "Alice hold minecraft:iron_sword", "Alice /oceansworld box additem legend_box 3",
                "Alice hold minecraft:wooden_sword", "Alice /oceansworld box additem legend_box",
                "Alice hold minecraft:diamond_sword", "Alice /oceansworld box additem legend_box", "Alice /oceansworld box list legend_box");
        // Under these settings the wooden sword's auto weight is 25, while the diamond sword is
        // lifted to the 20 floor.
        has(out, " - minecraft:iron_sword x1 weight=3 (manual)", " - minecraft:wooden_sword x1 weight=25 (auto)",
                " - minecraft:diamond_sword x1 weight=20 (auto)");
    }

    @Test
    void removeitemListAndReloadReReadBoxesNewsAndHaki() {
        String[] first = {"join Alice", "op Alice", "Alice hold minecraft:stick", "Alice /oceansworld box additem rere_box",
            "Alice hold minecraft:wooden_sword", "Alice /oceansworld box additem rere_box",
            "Alice /oceansworld box removeitem rere_box minecraft:stick", "Alice /oceansworld box removeitem rere_box minecraft:nope",
            "Alice /oceansworld box list rere_box"};
        // The Runnable runs between the two line arrays, writing new configs while the game is
        // running, so only the reload can make them take effect.
        String out = Console.run(game, first, () -> {
            box("clothes_box", "minecraft:chest 9");
            Console.config(game, "haki.json", "{\"armament\":{\"pointsPerDamageDealt\":0.5,\"pointsPerMobKill\":0}}");
            Console.config(game, "notable_kills.json", "{\"kills\":[{\"entityType\":\"minecraft:zombie\",\"newsText\":\"Zed is down\"}]}");
        }, "Alice /oceansworld box reload", "Alice /oceansworld box list clothes_box", "Alice kill minecraft:zombie", "Alice /haki progress");
        // After the reload, the zombie kill's 20 damage at 0.5 gives 10 points with no kill bonus,
        // and the new notable kill fires, so reload re-reads boxes, haki and news files.
        has(out, "[to Alice] Removed minecraft:stick from rere_box.", "[to Alice] error: Could not find minecraft:nope in rere_box.",
                "[to Alice] === rere_box (1 items) ===", "[to Alice]  - minecraft:wooden_sword x1 weight=125 (auto)",
                "[to Alice] Reloaded box configs (3 boxes).", "[to Alice]  - minecraft:chest x1 weight=9 (manual)",
                "[broadcast] [Morgan's Newspaper] Zed is down", "[to Alice] Busoshoku: 10 pts (locked)");
    }

    @Test
    void boxGiveAndCoinGiveTakeForOpsOnly() {
        // Taking 10 from Bob's remaining 2 coins removes only those 2; Bob's own op commands are
        // refused.
        String out = Console.run(game, "join Alice", "op Alice", "join Bob", "Alice /oceansworld box give rere_box Bob 2",
                "Alice /oceansworld box give nosuchbox Bob 1", "Alice /oceansworld coin give Bob 5", "Alice /oceansworld coin take Bob 3",
                "Alice /oceansworld coin take Bob 10", "Bob /oceansworld coin give Bob 5", "Bob /oceansworld box list rere_box", "Bob inv");
        has(out, "[to Alice] Gave 2x rere_box to Bob.", "[to Alice] error: No box item registered for id 'nosuchbox'.",
                "[to Alice] Gave 5 Coin(s) to Bob.", "[to Alice] Removed 3 Coin(s) from Bob.", "[to Alice] Removed 2 Coin(s) from Bob.",
                ": 2x Rere Box (oceansworld:rere_box)");
        // Bob ends with no coins, and none of his commands produced a Gave or Box reply.
        assertFalse(out.contains("Coin (oceansworld:coin)") || out.contains("Bob] Gave") || out.contains("Bob] Box"), out);
    }

    @Test
    void openingABoxGivesOneRolledItemAndAnnouncesALegendary() {
        box("rere_box", "minecraft:stick 5 2");
        // The unresolvable item with weight 1000 can never roll, so the diamond sword always wins.
        box("legend_box", "minecraft:diamond_sword 1", "nosuch:item 1000");
        // clothes_box has no config, so using it reports an empty box and keeps the box; the coin
        // give fills the inventory so the 2 rolled sticks must drop at Bob's feet.
        String out = Console.run(game, "join Alice", "join Bob", "Bob hold oceansworld:clothes_box", "Bob tooltip", "Bob use", "Bob inv",
                "Bob hold oceansworld:legend_box", "Bob use", "Bob inv", "Bob hold oceansworld:rere_box 2",
                "/oceansworld coin give Bob 2304", "Bob use", "Bob inv");
        has(out, "[host]   Right click to open.\n", "[to Bob] This box is empty right now", "[host] Bob slot 0: 1x Clothes Box",
                "[to Bob] [legend_box] You got LEGENDARY Diamond Sword!",
                "[broadcast] [Morgan's Newspaper] Bob has pulled a LEGENDARY Diamond Sword from the legend_box!",
                ": 1x Diamond Sword (minecraft:diamond_sword)", "[to Bob] [rere_box] You got Common Stick!", "[host] Bob slot 0: 1x Rere Box",
                "[to Bob] Your inventory was full", "[host] at Bob's feet: 2x Stick");
        // LEGENDARY appears in the player reply and the broadcast, giving 3 split pieces.
        assertTrue(out.split("LEGENDARY").length == 3, out);
    }

    @Test
    void rarityFollowsTheEntrysPlaceInTheWeightRangeAndUnresolvedItemsNeverRoll() {
        // The weights 0 and 1000 set each box's range while those items never roll, so the stick
        // is always the roll; a lower place in the range is rarer: 250 gives EPIC, 500 RARE, 800
        // Common.
        box("rere_box", "minecraft:stick 250", "nosuch:a 0", "nosuch:b 1000");
        box("clothes_box", "minecraft:stick 500", "nosuch:a 0", "nosuch:b 1000");
        box("legend_box", "minecraft:stick 800", "nosuch:a 0", "nosuch:b 1000");
        String out = Console.run(game, "join Bob", "Bob hold oceansworld:rere_box", "Bob use",
                "Bob hold oceansworld:clothes_box", "Bob use", "Bob hold oceansworld:legend_box", "Bob use");
        has(out, "[rere_box] You got EPIC Stick!", "[clothes_box] You got RARE Stick!", "[legend_box] You got Common Stick!");
    }

    @Test
    void aRequiredKeyIsTakenOnlyWhenARewardIsRolled() {
        Console.config(game, "general.json", "{\"requireKeyForBoxes\":true}");
        Console.config(game, "mob_kill_rewards.json",
                "{\"rules\":[{\"entityType\":\"minecraft:zombie\",\"rewardItems\":[{\"item\":\"mineminenomi:key\",\"count\":1}]}]}");
        box("rere_box", "minecraft:stick 5");
        // The first use has no key; the zombie drops one; the empty clothes_box does not take it;
        // the rere_box roll does.
        String out = Console.run(game, "join Bob", "Bob hold oceansworld:clothes_box", "Bob tooltip", "Bob use",
                "Bob kill minecraft:zombie", "Bob use", "Bob inv", "Bob hold oceansworld:rere_box", "Bob use", "Bob inv");
        has(out, "Right click to open. Requires a Key.", "[to Bob] You need a Key to open this box.", "[to Bob] This box is empty right now",
                "[to Bob] [rere_box] You got Common Stick!");
        // The key shows in the first inv listing only, so the rolled box consumed it.
        assertTrue(out.split("Key \\(mineminenomi:key\\)").length == 2, out);
        // Without the key item available, boxes cannot be opened at all.
        has(Console.runWithoutMineMineNoMi(game, "join Bob", "Bob hold oceansworld:rere_box", "Bob use"),
                "[to Bob] Cannot open boxes right now - mineminenomi:key was not found");
    }
}
