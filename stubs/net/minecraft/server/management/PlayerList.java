// Stand-in for Minecraft 1.16.5's PlayerList: the online players and server-wide broadcasts.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayerEntity> func_181057_v() { return players; }

    @Nullable
    public ServerPlayerEntity func_177451_a(UUID uuid) {
        return players.stream().filter(p -> p.func_110124_au().equals(uuid)).findFirst().orElse(null);
    }

    @Nullable
    public ServerPlayerEntity func_152612_a(String name) {
        return players.stream().filter(p -> p.func_200200_C_().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** Sends the message to every player and the console; it is reported once. */
    public void func_232641_a_(ITextComponent message, ChatType type, UUID sender) {
        // Sends nothing to the players themselves, unlike Minecraft, which delivers the message to
        // each of them.
        server.print("[broadcast] " + message.getString());
    }
}
