// Stand-in for Minecraft 1.16.5's MinecraftServer: one world, the player list, the command
// manager and the console. Everything said to a player or the console is printed to the host's
// output, without formatting codes.
package net.minecraft.server;

import java.io.PrintStream;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class MinecraftServer {
    private final PrintStream out;
    private final World world = new World(this);
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();

    public MinecraftServer(PrintStream out) { this.out = out; }

    public void print(String line) { out.println(TextFormatting.func_110646_a(line)); }

    public World func_241755_D_() { return world; }
    public PlayerList func_184103_al() { return playerList; }
    public Commands func_195571_aL() { return commands; }

    public CommandSource func_195573_aM() { return new CommandSource("Server", null, 4, this, false); }
}
