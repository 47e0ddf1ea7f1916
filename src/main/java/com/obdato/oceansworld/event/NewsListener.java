/*
 * Turns kills made by players into news headlines and rewards, and asks YonkoTracker to re-check
 * standings. Four JSON configs are loaded into static fields when the class initializes and
 * replaced by reloadConfig, and the handlers read whichever instances are current. onDeath sends
 * player-versus-player kills to the faction headlines. It sends player-versus-mob kills to the
 * bounty reward, the one-time notable news and the repeatable item rules, all matched through the
 * shared matches helper. Every player kill, every player login and a 6000-tick timer each trigger
 * the Yonko check.
 */
package com.obdato.oceansworld.event;

import com.obdato.oceansworld.config.BountyRulesConfig;
import com.obdato.oceansworld.config.ConfigIO;
import com.obdato.oceansworld.config.FactionNewsConfig;
import com.obdato.oceansworld.config.MobKillRewardsConfig;
import com.obdato.oceansworld.config.NotableKillsConfig;
import com.obdato.oceansworld.leaderboard.YonkoTracker;
import com.obdato.oceansworld.poneglyph.PoneglyphDistributor;
import com.obdato.oceansworld.util.MineMineNoMiCompat;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Watches for combat events and generates in-game news from them.
 */
@Mod.EventBusSubscriber(modid = "oceansworld", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NewsListener {

    /**
     * These fields are not final because reloadConfig replaces them. The notable-kills instance is
     * also changed in memory and saved back to disk.
     */
    private static FactionNewsConfig factionConfig = ConfigIO.loadOrCreate("faction_news.json", FactionNewsConfig.class, new FactionNewsConfig());
    private static BountyRulesConfig bountyConfig = ConfigIO.loadOrCreate("bounty_rules.json", BountyRulesConfig.class, new BountyRulesConfig());
    private static NotableKillsConfig notableKillsConfig = ConfigIO.loadOrCreate("notable_kills.json", NotableKillsConfig.class, new NotableKillsConfig());
    private static MobKillRewardsConfig mobKillRewardsConfig = ConfigIO.loadOrCreate("mob_kill_rewards.json", MobKillRewardsConfig.class, new MobKillRewardsConfig());
    private static final Random RANDOM = new Random();

    /**
     * Counts END-phase server ticks since the last Yonko check and is reset to zero whenever the
     * interval is reached.
     */
    private static int tickCounter = 0;
    private static final int YONKO_CHECK_INTERVAL_TICKS = 6000; // every 5 minutes

    /** Re-reads the JSON config files so edits take effect without restarting. */
    public static void reloadConfig() {
        // Each file is read into a fresh object, so in-memory changes such as notable-kill
        // triggered flags survive only if they were already saved to notable_kills.json.
        factionConfig = ConfigIO.loadOrCreate("faction_news.json", FactionNewsConfig.class, new FactionNewsConfig());
        bountyConfig = ConfigIO.loadOrCreate("bounty_rules.json", BountyRulesConfig.class, new BountyRulesConfig());
        notableKillsConfig = ConfigIO.loadOrCreate("notable_kills.json", NotableKillsConfig.class, new NotableKillsConfig());
        mobKillRewardsConfig = ConfigIO.loadOrCreate("mob_kill_rewards.json", MobKillRewardsConfig.class, new MobKillRewardsConfig());
    }

    // =====================================================================
    //  Combat = News + Rewards
    // =====================================================================

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity victimEntity = event.getEntityLiving();
        DamageSource source = event.getSource();
        if (source == null) return;

        Entity attacker = source.func_76346_g();
        // Only kills credited to a player entity are handled. Environmental deaths and mob-on-mob
        // kills return before the Yonko check.
        if (!(attacker instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity killer = (ServerPlayerEntity) attacker;

        if (victimEntity instanceof ServerPlayerEntity) {
            handlePlayerVsPlayer(killer, (ServerPlayerEntity) victimEntity);
        } else {
            handlePlayerVsMob(killer, victimEntity);
        }

        // Re-check Yonko standings after every kill by a player.
        YonkoTracker.get().checkAndAnnounce(killer.func_184102_h());
    }

    private static void handlePlayerVsPlayer(ServerPlayerEntity killer, ServerPlayerEntity victim) {
        // A self-kill reaches this method because onDeath sends every player victim here. It
        // produces no news, though onDeath still runs the Yonko check afterwards.
        if (killer == victim) return;
        if (!factionConfig.enabled) return;

        String killerFaction = MineMineNoMiCompat.readFaction(killer);
        String victimFaction = MineMineNoMiCompat.readFaction(victim);
        // An empty faction string from MineMineNoMiCompat is treated as no faction, and such kills
        // produce no headline.
        if (killerFaction.isEmpty() || victimFaction.isEmpty()) return;

        double killerBounty = MineMineNoMiCompat.readBounty(killer);
        double victimDoriki = MineMineNoMiCompat.readDoriki(victim);

        String killerName = killer.func_200200_C_().getString();
        String victimName = victim.func_200200_C_().getString();

        boolean killerIsPirate = killerFaction.equalsIgnoreCase(factionConfig.pirateFaction);
        boolean killerIsMarine = killerFaction.equalsIgnoreCase(factionConfig.marineFaction);
        boolean killerIsRevolutionary = killerFaction.equalsIgnoreCase(factionConfig.revolutionaryFaction);
        boolean victimIsMarine = victimFaction.equalsIgnoreCase(factionConfig.marineFaction);
        boolean victimIsRevolutionary = victimFaction.equalsIgnoreCase(factionConfig.revolutionaryFaction);

        String headline = null;

        // The branches are tried in order and the first match wins. A pirate with a bounty at or
        // above highBountyThreshold who kills a Marine gets the first headline, even when the
        // Marine's Doriki also passes powerfulDorikiThreshold. The killer's bounty matters only in
        // that branch, and the Doriki tests use the victim's value.
        if (killerIsPirate && victimIsMarine && killerBounty >= factionConfig.highBountyThreshold) {
            headline = "BREAKING: High-bounty pirate " + killerName + " has struck down Marine " + victimName + "!";
        } else if (killerIsPirate && victimIsMarine && victimDoriki >= factionConfig.powerfulDorikiThreshold) {
            headline = "BREAKING: Pirate " + killerName + " has defeated a powerful Marine officer, " + victimName + "!";
        } else if (killerIsRevolutionary && victimIsMarine && victimDoriki >= factionConfig.powerfulDorikiThreshold) {
            headline = "BREAKING: Revolutionary " + killerName + " has taken down a powerful Marine, " + victimName + "!";
        } else if (killerIsMarine && victimIsRevolutionary && victimDoriki >= factionConfig.powerfulDorikiThreshold) {
            headline = "BREAKING: Marine " + killerName + " has taken down a powerful Revolutionary, " + victimName + "!";
        }

        // Faction pairs not covered above, such as a Marine killing a pirate, leave headline null
        // and announce nothing.
        if (headline != null) {
            PoneglyphDistributor.distributeToAll(killer.func_184102_h(), headline, PoneglyphDistributor.REPORTER_STAFF, true);
        }
    }

    private static void handlePlayerVsMob(ServerPlayerEntity killer, LivingEntity victim) {
        String entityType = ForgeRegistries.ENTITIES.getKey(victim.func_200600_R()) == null
                ? "" : ForgeRegistries.ENTITIES.getKey(victim.func_200600_R()).toString();
        String displayName = victim.func_200200_C_().getString();

        // Bounty reward for defeating a Marine Captain.
        if (bountyConfig.enabled
                && matches(bountyConfig.marineCaptainEntityType, bountyConfig.marineCaptainDisplayName, entityType, displayName)) {
            // addBounty reports whether the bounty could be added. The player is told either way,
            // but the news goes out only on success.
            boolean ok = MineMineNoMiCompat.addBounty(killer, bountyConfig.marineCaptainBountyReward);
            if (ok) {
                killer.func_145747_a(new StringTextComponent(TextFormatting.GOLD + "+" + bountyConfig.marineCaptainBountyReward + " Bounty for defeating a Marine Captain!"), killer.func_110124_au());
                String headline = killer.func_200200_C_().getString() + " has defeated a Marine Captain and earned " + bountyConfig.marineCaptainBountyReward + " Bounty!";
                PoneglyphDistributor.distributeToAll(killer.func_184102_h(), headline, PoneglyphDistributor.REPORTER_STAFF, true);
            } else {
                killer.func_145747_a(new StringTextComponent(TextFormatting.RED + "Killed a Marine Captain, but could not add Bounty - check the /bounty command name/argument order."), killer.func_110124_au());
            }
        }

        // One-time news for notable kills.
        for (NotableKillsConfig.Entry entry : notableKillsConfig.kills) {
            // An entry already flagged as triggered is skipped, which makes each notable kill
            // announce only once.
            if (entry.triggered) continue;
            if (matches(entry.entityType, entry.displayName, entityType, displayName)) {
                // The flag is set and written to notable_kills.json before the news is sent, so
                // the entry stays spent after reloadConfig re-reads the file.
                entry.triggered = true;
                ConfigIO.save("notable_kills.json", notableKillsConfig);
                PoneglyphDistributor.distributeToAll(killer.func_184102_h(), entry.newsText, PoneglyphDistributor.REPORTER_STAFF, true);
                // Only the first untriggered matching entry fires per kill, and other matching
                // entries wait for later kills.
                break;
            }
        }

        // Repeatable mob-kill rewards with random/chanced drops.
        for (MobKillRewardsConfig.Rule rule : mobKillRewardsConfig.rules) {
            // Unlike notable kills, every matching rule applies, so one kill can collect rewards
            // from several rules.
            if (!matches(rule.entityType, rule.displayName, entityType, displayName)) continue;

            for (MobKillRewardsConfig.RewardItem reward : rule.rewardItems) {
                // A roll is kept when it is at or below chance: a chance of 0.3 passes for rolls
                // up to 0.3, and a chance of 1 or more always passes.
                if (RANDOM.nextDouble() > reward.chance) continue;
                ResourceLocation rl = ResourceLocation.func_208304_a(reward.item);
                // A malformed item id gives a null location, and an id missing from the item
                // registry is skipped. Either way, a bad entry loses only that one reward.
                if (rl == null || !ForgeRegistries.ITEMS.containsKey(rl)) continue;
                Item item = ForgeRegistries.ITEMS.getValue(rl);
                // A count of zero or less still gives one item.
                ItemStack stack = new ItemStack(item, Math.max(1, reward.count));
                // When the inventory add reports false, the stack is dropped at the player through
                // func_71019_a instead.
                if (!killer.field_71071_by.func_70441_a(stack)) {
                    killer.func_71019_a(stack, false);
                }
            }

            if (rule.announceAsNews && rule.newsText != null && !rule.newsText.isEmpty()) {
                // String.replace swaps every occurrence, so a newsText of "{player} slew {mob}"
                // gets the killer's display name and the mob's display name.
                String headline = rule.newsText
                        .replace("{player}", killer.func_200200_C_().getString())
                        .replace("{mob}", displayName);
                // Rule news passes false as the last argument, while the Marine Captain,
                // notable-kill and faction headlines pass true.
                PoneglyphDistributor.distributeToAll(killer.func_184102_h(), headline, PoneglyphDistributor.REPORTER_STAFF, false);
            }
        }
    }

    /** An entry with neither type nor name set never matches anything. */
    private static boolean matches(String configType, String configName, String actualType, String actualName) {
        // A null or empty field counts as unset. Fields that are set must all match, ignoring
        // case, so type "minecraft:zombie" with an empty name matches every zombie whatever its
        // name.
        boolean typeSet = configType != null && !configType.isEmpty();
        boolean nameSet = configName != null && !configName.isEmpty();
        if (!typeSet && !nameSet) return false;
        if (typeSet && !configType.equalsIgnoreCase(actualType)) return false;
        if (nameSet && !configName.equalsIgnoreCase(actualName)) return false;
        return true;
    }

    // =====================================================================
    //  Yonko monitoring
    // =====================================================================

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            // A login triggers an immediate standings check instead of waiting for the next timer
            // or kill.
            YonkoTracker.get().checkAndAnnounce(event.getPlayer().func_184102_h());
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        // The counter resets at 6000 even if no server is found, so the next attempt waits a full
        // interval.
        if (tickCounter >= YONKO_CHECK_INTERVAL_TICKS) {
            tickCounter = 0;
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server != null) {
                YonkoTracker.get().checkAndAnnounce(server);
            }
        }
    }
}
