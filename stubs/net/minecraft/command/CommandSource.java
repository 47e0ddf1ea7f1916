// Stand-in for Minecraft 1.16.5's CommandSource: who runs a command (a player or the console),
// at which permission level, and where feedback and errors go.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import javax.annotation.Nullable;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class CommandSource {
    private final String name;
    @Nullable private final ServerPlayerEntity player;
    private final int permissionLevel;
    private final MinecraftServer server;
    private final boolean silent;

    public CommandSource(String name, @Nullable ServerPlayerEntity player, int permissionLevel, MinecraftServer server, boolean silent) {
        this.name = name;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.server = server;
        this.silent = silent;
    }

    public boolean func_197034_c(int level) { return permissionLevel >= level; }

    public CommandSource func_197033_a(int level) { return new CommandSource(name, player, level, server, silent); }

    public CommandSource func_197031_a() { return new CommandSource(name, player, permissionLevel, server, true); }

    public MinecraftServer func_197028_i() { return server; }

    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * allowLogging is ignored in this stub, unlike Minecraft, which also relays such feedback to
     * other operators and the server log.
     */
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        if (silent) return;
        if (player != null) player.func_145747_a(message, player.func_110124_au());
        else server.print("[to " + name + "] " + message.getString());
    }

    public void func_197021_a(ITextComponent message) {
        func_197030_a(new StringTextComponent(TextFormatting.RED + "error: " + message.getString()), false);
    }
}
