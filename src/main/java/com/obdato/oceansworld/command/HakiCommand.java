/*
 * Registers the /haki Brigadier tree and its handlers, which read or change per-player Haki state
 * held by the HakiProgressManager singleton. The awakening branch turns a type word into a
 * HakiType through fromId and hands it, with the resolved target, to the manager's forceAwaken.
 * The progress branch resolves a player, either the named one or the caller, and prints one line
 * per HakiType. Handlers return 1 on success and 0 when they reject input.
 */
package com.obdato.oceansworld.command;

import com.obdato.oceansworld.haki.HakiProgress;
import com.obdato.oceansworld.haki.HakiProgressManager;
import com.obdato.oceansworld.haki.HakiType;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

/**
 * /haki command tree.
 *   /haki progress [player]               - show points + awakened/mastered state for each Haki
 *   /haki awakening <type> <player>        - OP, force-awakens a Haki type for a player
 */
public class HakiCommand {

    /**
     * Both progress nodes end in printProgress: the node with a player argument runs showProgress,
     * while executes on the bare progress literal runs showOwnProgress. The requires check sits on
     * the awakening literal, so it also gates the type and player arguments beneath it.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("haki")
                .then(Commands.func_197057_a("awakening")
                    .requires(cs -> cs.func_197034_c(2))
                    .then(Commands.func_197056_a("type", StringArgumentType.word())
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                            .executes(HakiCommand::forceAwaken))))
                .then(Commands.func_197057_a("progress")
                    .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                        .executes(HakiCommand::showProgress))
                    .executes(HakiCommand::showOwnProgress))
        );
    }

    private static int forceAwaken(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        String typeName = StringArgumentType.getString(ctx, "type");
        HakiType type = HakiType.fromId(typeName);
        // fromId gives null for a word it cannot match. Returning 0 here stops before the player
        // argument is resolved or any state is touched, and the message lists the accepted
        // spellings.
        if (type == null) {
            ctx.getSource().func_197021_a(new StringTextComponent(
                "Unknown Haki type '" + typeName + "'. Use Busoshoku, Kenbunshoku, or Haoshoku "
                    + "(or armament/observation/conqueror)."));
            return 0;
        }

        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");

        boolean commandGranted = HakiProgressManager.get().forceAwaken(target, type);

        // A false result means the ability grant may have failed; the real error
        // shows up in the target's chat or the console.
        if (commandGranted) {
            // Both branches broadcast with the same true flag and both return 1. Only the colour
            // and wording differ, so callers cannot tell a failed grant from the command's return
            // value.
            ctx.getSource().func_197030_a(new StringTextComponent(
                    TextFormatting.GREEN + "Force-awakened " + type.mineminenomiName + " Haki for "
                            + target.func_200200_C_().getString() + "."),
                    true);
        } else {
            ctx.getSource().func_197030_a(new StringTextComponent(
                    TextFormatting.RED + "Force-awakened " + type.mineminenomiName + " Haki for "
                            + target.func_200200_C_().getString() + ", but the ability grant command may have failed - "
                            + "check " + target.func_200200_C_().getString() + "'s chat/the console for the real error."),
                    true);
        }
        return 1;
    }

    private static int showOwnProgress(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        // Reports on the command source's own player, so a bare /haki progress describes whoever
        // ran it.
        return printProgress(ctx, ctx.getSource().func_197035_h());
    }

    private static int showProgress(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        return printProgress(ctx, EntityArgument.func_197089_d(ctx, "player"));
    }

    private static int printProgress(CommandContext<CommandSource> ctx, ServerPlayerEntity player) {
        // getOrCreate means a player with no stored progress still gets a full listing instead of
        // an error.
        HakiProgress prog = HakiProgressManager.get().getOrCreate(player);
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GOLD
            + "=== Haki progress: " + player.func_200200_C_().getString() + " ==="), false);
        for (HakiType type : HakiType.values()) {
            // Mastery is tested before awakening, so a type reporting both shows MASTERED. Only a
            // type that is neither shows locked.
            String status = prog.isMastered(type) ? "MASTERED" : prog.isAwakened(type) ? "awakened" : "locked";
            // Points are cast to long, which drops the fraction, so 12.9 points prints as 12 pts.
            ctx.getSource().func_197030_a(new StringTextComponent(
                type.color + type.mineminenomiName + TextFormatting.GRAY + ": "
                    + (long) prog.getPoints(type) + " pts (" + status + ")"), false);
        }
        return 1;
    }
}
