/*
 * Sets up the mod: the constructor registers the item, block and sound registries and the
 * commonSetup listener on the mod event bus, then registers this instance on the global Forge bus
 * so its @SubscribeEvent methods get server-start and command-registration events. commonSetup
 * loads the saved state of seven singleton managers and the MineMineNoMi compat config.
 * onServerStarting only logs how many boxes BoxManager holds, so its count is meaningful only once
 * load has run during setup.
 */
package com.obdato.oceansworld;

import com.obdato.oceansworld.command.DenDenMushiCommand;
import com.obdato.oceansworld.command.HakiCommand;
import com.obdato.oceansworld.command.OceansWorldCommand;
import com.obdato.oceansworld.config.ConfigIO;
import com.obdato.oceansworld.config.MineMineNoMiCompatConfig;
import com.obdato.oceansworld.dendenmushi.DenDenMushiGroupManager;
import com.obdato.oceansworld.haki.HakiProgressManager;
import com.obdato.oceansworld.init.ModBlocks;
import com.obdato.oceansworld.init.ModItems;
import com.obdato.oceansworld.init.ModSounds;
import com.obdato.oceansworld.leaderboard.YonkoTracker;
import com.obdato.oceansworld.loot.BoxManager;
import com.obdato.oceansworld.poneglyph.NewsReadTracker;
import com.obdato.oceansworld.poneglyph.PoneglyphPermissions;
import com.obdato.oceansworld.poneglyph.PoneglyphStructure;
import com.obdato.oceansworld.util.MineMineNoMiCompat;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(OceansWorldMod.MOD_ID)
public class OceansWorldMod {
    public static final String MOD_ID = "oceansworld";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public OceansWorldMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.ITEMS.register(modEventBus);
        ModBlocks.BLOCKS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);

        // commonSetup goes on the mod bus, not the Forge bus, because FMLCommonSetupEvent is a
        // lifecycle event posted there.
        modEventBus.addListener(this::commonSetup);

        // Without this registration neither annotated method below is called, so no commands would
        // be added and the start-up log would not appear.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("[OceansWorld] Loading configuration...");
        BoxManager.get().load();
        PoneglyphPermissions.get().load();
        PoneglyphStructure.get().load();
        YonkoTracker.get().load();
        NewsReadTracker.get().load();
        DenDenMushiGroupManager.get().load();
        HakiProgressManager.get().load();
        // The result is stored in a static field that the compat code reads, with a fresh
        // MineMineNoMiCompatConfig passed as the fallback value.
        MineMineNoMiCompat.CONFIG = ConfigIO.loadOrCreate("mineminenomi_compat.json", MineMineNoMiCompatConfig.class, new MineMineNoMiCompatConfig());
    }

    @SubscribeEvent
    public void onServerStarting(FMLServerStartingEvent event) {
        LOGGER.info("[OceansWorld] Server starting - box manager ready ({} boxes loaded).",
                BoxManager.get().getBoxIds().size());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // All three command classes add their trees to the same dispatcher from this one event.
        OceansWorldCommand.register(event.getDispatcher());
        DenDenMushiCommand.register(event.getDispatcher());
        HakiCommand.register(event.getDispatcher());
    }
}
