// Stand-in for Forge 1.16.5's FMLServerStartingEvent.
package net.minecraftforge.fml.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class FMLServerStartingEvent extends Event {
    /**
     * This stub discards the server; Forge's event returns it from getServer.
     */
    public FMLServerStartingEvent(MinecraftServer server) {}
}
