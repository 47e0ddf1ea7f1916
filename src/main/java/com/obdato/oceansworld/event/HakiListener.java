/*
 * Turns combat and movement into Haki points by calling HakiProgressManager.addPointsAndCheck with
 * amounts taken from the shared HakiConfig. Hurt events reward both the attacking player and the
 * hurt player in proportion to the damage. Death events reward a killing player through either the
 * player-kill cooldown path or the mob and boss checks. A server tick handler, throttled by a
 * static counter, awards darkness and travel points. It also stores each player's last position in
 * their HakiProgress, so travel is measured between once-per-second samples.
 */
package com.obdato.oceansworld.event;

import com.obdato.oceansworld.config.HakiConfig;
import com.obdato.oceansworld.haki.HakiProgress;
import com.obdato.oceansworld.haki.HakiProgressManager;
import com.obdato.oceansworld.haki.HakiType;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.item.SwordItem;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Awards Haki progress for combat and survival actions:
 *
 *  - Dealing damage awards Armament points.
 *  - Taking damage awards Armament and Observation points.
 *  - Surviving a hit at or below the configured near-death health awards Observation points.
 *  - Killing a non-player mob while holding a sword/unarmed awards Armament points.
 *  - Killing a configured boss-type entity awards Conqueror points.
 *  - Killing another player awards Conqueror points (with a cooldown).
 *  - Standing in darkness (light level too low) periodically awards Observation.
 *  - Traveling distance awards Observation.
 */
@Mod.EventBusSubscriber(modid = "oceansworld", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HakiListener {

    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        HakiConfig config = HakiProgressManager.get().getConfig();
        LivingEntity victim = event.getEntityLiving();
        DamageSource source = event.getSource();
        // A null source, or a source with no entity, leaves attacker null, and null fails both
        // instanceof checks below.
        Entity attacker = source == null ? null : source.func_76346_g();

        if (attacker instanceof ServerPlayerEntity) {
            ServerPlayerEntity attackingPlayer = (ServerPlayerEntity) attacker;
            // Points scale with the damage amount: with pointsPerDamageDealt 0.5, a 4-damage hit
            // gives 2 Armament points. A player who hurts themself is rewarded here and again in
            // the block below.
            HakiProgressManager.get().addPointsAndCheck(attackingPlayer, HakiType.ARMAMENT,
                    config.armament.pointsPerDamageDealt * event.getAmount());
        }

        if (victim instanceof ServerPlayerEntity) {
            ServerPlayerEntity hurtPlayer = (ServerPlayerEntity) victim;
            HakiProgressManager.get().addPointsAndCheck(hurtPlayer, HakiType.ARMAMENT,
                    config.armament.pointsPerDamageTaken * event.getAmount());
            HakiProgressManager.get().addPointsAndCheck(hurtPlayer, HakiType.OBSERVATION,
                    config.observation.pointsPerDamageTaken * event.getAmount());

            // Observation: surviving a hit with little health left
            float resultingHealth = hurtPlayer.func_110143_aJ() - event.getAmount();
            if (resultingHealth > 0.0F && resultingHealth <= config.observation.nearDeathHealth) {
                HakiProgressManager.get().addPointsAndCheck(hurtPlayer, HakiType.OBSERVATION,
                        config.observation.pointsPerNearDeathSurvival);
            }
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        HakiConfig config = HakiProgressManager.get().getConfig();
        LivingEntity victim = event.getEntityLiving();
        DamageSource source = event.getSource();
        if (source == null || !(source.func_76346_g() instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity killer = (ServerPlayerEntity) source.func_76346_g();
        if (killer == victim) return;

        if (victim instanceof ServerPlayerEntity) {
            // Player kills go only to the cooldown path, and the return keeps them out of the
            // Armament and boss checks.
            handlePlayerKill(killer, config);
            return;
        }

        // Armament: mob kill with a sword or bare hands
        Item held = killer.func_184614_ca().func_77973_b();
        // Items.field_190931_a is the value this code treats as an empty hand, and any SwordItem
        // subclass also counts.
        boolean isSwordOrFist = held.equals(Items.field_190931_a) || held instanceof SwordItem;
        if (isSwordOrFist) {
            HakiProgressManager.get().addPointsAndCheck(killer, HakiType.ARMAMENT, config.armament.pointsPerMobKill);
        }

        // An entity with no registry key gets an empty type string, which no boss entry with a
        // type set can match.
        String entityType = ForgeRegistries.ENTITIES.getKey(victim.func_200600_R()) == null
                ? "" : ForgeRegistries.ENTITIES.getKey(victim.func_200600_R()).toString();
        String displayName = victim.func_200200_C_().getString();

        // Entries with neither field set are skipped. When both fields are set, both must match,
        // ignoring case. The first matching entry awards Conqueror points and returns, so a kill
        // is rewarded once even if several entries match.
        for (HakiConfig.BossEntry boss : config.bossEntities) {
            boolean typeSet = boss.entityType != null && !boss.entityType.isEmpty();
            boolean nameSet = boss.displayName != null && !boss.displayName.isEmpty();
            if (!typeSet && !nameSet) continue;
            if (typeSet && !boss.entityType.equalsIgnoreCase(entityType)) continue;
            if (nameSet && !boss.displayName.equalsIgnoreCase(displayName)) continue;
            HakiProgressManager.get().addPointsAndCheck(killer, HakiType.CONQUEROR, config.conqueror.pointsPerBossKill);
            return;
        }
    }

    private static void handlePlayerKill(ServerPlayerEntity killer, HakiConfig config) {
        HakiProgress prog = HakiProgressManager.get().getOrCreate(killer);
        long now = System.currentTimeMillis() / 1000L;
        // Suppose the cooldown is 300 seconds and the last rewarded kill was at 1000. A kill at
        // 1200 then gives nothing and leaves the timestamp at 1000, so the window runs from the
        // last rewarded kill, not the last kill.
        if (now - prog.lastPlayerKillEpochSeconds < config.conqueror.playerKillCooldownSeconds) {
            return; // per-killer cooldown
        }
        prog.lastPlayerKillEpochSeconds = now;
        HakiProgressManager.get().addPointsAndCheck(killer, HakiType.CONQUEROR, config.conqueror.pointsPerPlayerKill);
    }

    /** Runs every second on the server thread to check darkness, traveled distance and track positions. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        tickCounter++;
        // The counter is static and shared, so all online players are sampled in the same tick,
        // once every 20 END-phase ticks.
        if (tickCounter < 20) return; // throttle to 1/sec
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        HakiConfig config = HakiProgressManager.get().getConfig();

        for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
            HakiProgress prog = HakiProgressManager.get().getOrCreate(player);

            // Observation: in darkness
            int light = player.field_70170_p.func_226659_b_(player.func_233580_cy_(), 0);
            // Points are per sample, so a player at or below darknessLightLevel earns
            // pointsPerSecondInDark once per pass.
            if (light <= config.observation.darknessLightLevel) {
                HakiProgressManager.get().addPointsAndCheck(player, HakiType.OBSERVATION,
                        config.observation.pointsPerSecondInDark);
            }

            // Observation: walking a certain distance
            if (prog.hasLastPosition) {
                double dx = player.func_226277_ct_() - prog.lastX;
                double dy = player.func_226278_cu_() - prog.lastY;
                double dz = player.func_226281_cx_() - prog.lastZ;
                double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
                if (dist < 100) { // teleports / large jumps don't count
                    // Moving 5 blocks in one sample with pointsPer100BlocksTraveled 10 gives 0.05
                    // × 10 = 0.5 points. Standing still gives 0 points and is skipped. The
                    // distance is three-dimensional, so vertical movement also counts.
                    double points = (dist / 100.0) * config.observation.pointsPer100BlocksTraveled;
                    if (points > 0) {
                        HakiProgressManager.get().addPointsAndCheck(player, HakiType.OBSERVATION, points);
                    }
                }
            }

            // The position is stored even after a skipped jump of 100 blocks or more, so the next
            // sample measures from the new spot. A player's first sample only records the
            // position.
            prog.lastX = player.func_226277_ct_();
            prog.lastY = player.func_226278_cu_();
            prog.lastZ = player.func_226281_cx_();
            prog.hasLastPosition = true;
        }
    }
}
