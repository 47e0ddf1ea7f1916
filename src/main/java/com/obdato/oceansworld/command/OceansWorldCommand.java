/*
 * Registers the /oceansworld tree and routes each branch to a static handler backed by the mod's
 * singletons. MineMineNoMiCompat supplies Belly, Doriki, bounty and faction values. BoxManager
 * holds loot-box configs and the general exchange settings, YonkoTracker ranks players, and
 * PoneglyphPermissions with PoneglyphDistributor handle Morgan's Newspaper. The exchange handlers
 * follow a fixed order: validate, read the stat, compare, deduct, and only then create items, so a
 * failed read or deduction gives nothing. Handlers return 1 on success and 0 on rejection.
 */
package com.obdato.oceansworld.command;

import com.obdato.oceansworld.event.NewsListener;
import com.obdato.oceansworld.haki.HakiProgressManager;
import com.obdato.oceansworld.init.ModItems;
import com.obdato.oceansworld.item.DorikiCoinItem;
import com.obdato.oceansworld.leaderboard.YonkoTracker;
import com.obdato.oceansworld.loot.BoxDefinition;
import com.obdato.oceansworld.loot.BoxLootEntry;
import com.obdato.oceansworld.loot.BoxManager;
import com.obdato.oceansworld.poneglyph.PoneglyphDistributor;
import com.obdato.oceansworld.poneglyph.PoneglyphPermissions;
import com.obdato.oceansworld.util.MineMineNoMiCompat;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Map;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * /oceansworld command tree.
 *   /oceansworld belly / doriki                         - read your own current stats (needs Mine Mine no Mi)
 *   /oceansworld bellycoin <amount>                     - exchanges your Belly for Coins at the configured rate
 *   /oceansworld dorikicoin <amount>                    - seals Doriki into a Doriki Coin
 *   /oceansworld faction                                - shows your faction, bounty and Doriki
 *   /oceansworld top (bounty|doriki)                    - top online players by that stat
 *   /oceansworld morgan <text>                          - OP-only (level 2), or anyone granted
 *                                                         access via /oceansworld morgan grant <player>
 *   /oceansworld morgan grant <player>                  - OP-only, grants Morgan's Newspaper access
 *   /oceansworld morgan revoke <player>                 - OP-only, removes it again
 *   /oceansworld box additem <boxId> [weight]           - OP, registers held item into a box config
 *   /oceansworld box removeitem <boxId> <itemId>
 *   /oceansworld box list <boxId>
 *   /oceansworld box reload
 *   /oceansworld box give <boxId> <player> <amount>
 *   /oceansworld coin give <player> <amount>
 *   /oceansworld coin take <player> <amount>
 */
public class OceansWorldCommand {

    /**
     * The box and coin literals carry a requires check that every subcommand below them inherits.
     * The morgan literal is gated by canUsePoneglyph, and grant and revoke add their own check on
     * top. A player admitted only through the permissions list can therefore send text but cannot
     * grant or revoke access. additem has two executable nodes: without weight it passes null,
     * with weight the parsed integer. Every amount and weight argument has a minimum of 1, so the
     * parser rejects zero and negative values before any handler runs.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
            Commands.func_197057_a("oceansworld")
                .then(Commands.func_197057_a("belly").executes(OceansWorldCommand::showBelly))
                .then(Commands.func_197057_a("doriki").executes(OceansWorldCommand::showDoriki))
                .then(Commands.func_197057_a("bellycoin").then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1)).executes(OceansWorldCommand::bellyCoin)))
                .then(Commands.func_197057_a("dorikicoin").then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1)).executes(OceansWorldCommand::dorikiCoin)))
                .then(Commands.func_197057_a("box")
                    .requires(cs -> cs.func_197034_c(2))
                    .then(Commands.func_197057_a("additem")
                        .then(Commands.func_197056_a("boxId", StringArgumentType.word())
                            .executes(ctx -> addItem(ctx, null))
                            .then(Commands.func_197056_a("weight", IntegerArgumentType.integer(1)).executes(ctx -> addItem(ctx, IntegerArgumentType.getInteger(ctx, "weight"))))))
                    .then(Commands.func_197057_a("removeitem")
                        .then(Commands.func_197056_a("boxId", StringArgumentType.word())
                            .then(Commands.func_197056_a("itemId", StringArgumentType.greedyString()).executes(OceansWorldCommand::removeItem))))
                    .then(Commands.func_197057_a("list")
                        .then(Commands.func_197056_a("boxId", StringArgumentType.word()).executes(OceansWorldCommand::listBox)))
                    .then(Commands.func_197057_a("reload").executes(OceansWorldCommand::reload))
                    .then(Commands.func_197057_a("give")
                        .then(Commands.func_197056_a("boxId", StringArgumentType.word())
                            .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                                .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1)).executes(OceansWorldCommand::giveBox))))))
                .then(Commands.func_197057_a("coin")
                    .requires(cs -> cs.func_197034_c(2))
                    .then(Commands.func_197057_a("give")
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                            .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1)).executes(ctx -> giveTakeCoin(ctx, true)))))
                    .then(Commands.func_197057_a("take")
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                            .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1)).executes(ctx -> giveTakeCoin(ctx, false))))))
                .then(Commands.func_197057_a("faction").executes(OceansWorldCommand::showFaction))
                .then(Commands.func_197057_a("top")
                    .then(Commands.func_197057_a("bounty").executes(ctx -> showTop(ctx, "bounty")))
                    .then(Commands.func_197057_a("doriki").executes(ctx -> showTop(ctx, "doriki"))))
                .then(Commands.func_197057_a("morgan")
                    .requires(cs -> canUsePoneglyph(cs))
                    .then(Commands.func_197056_a("text", StringArgumentType.greedyString()).executes(OceansWorldCommand::distributePoneglyph))
                    .then(Commands.func_197057_a("grant")
                        .requires(cs -> cs.func_197034_c(2))
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c()).executes(ctx -> grantRevokePoneglyph(ctx, true))))
                    .then(Commands.func_197057_a("revoke")
                        .requires(cs -> cs.func_197034_c(2))
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c()).executes(ctx -> grantRevokePoneglyph(ctx, false)))))
        );
    }

    private static int showBelly(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        double belly = MineMineNoMiCompat.readBelly(player);
        // readBelly signals a value it could not read with a negative number, which this handler
        // reports as a missing integration and refuses with 0.
        if (belly < 0) {
            ctx.getSource().func_197021_a(new StringTextComponent("Could not read your Belly - is Mine Mine no Mi installed?"));
            return 0;
        }
        // The cast to long drops any fraction, so 1234.9 Belly prints as 1234.
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GOLD + "Belly: " + TextFormatting.WHITE + (long) belly), false);
        return 1;
    }

    private static int showDoriki(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        double doriki = MineMineNoMiCompat.readDoriki(player);
        if (doriki < 0) {
            ctx.getSource().func_197021_a(new StringTextComponent("Could not read your Doriki - is Mine Mine no Mi installed?"));
            return 0;
        }
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.LIGHT_PURPLE + "Doriki: " + TextFormatting.WHITE + (long) doriki), false);
        return 1;
    }

    private static int bellyCoin(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        // The cast binds to amount before the multiplication, so the product is computed in long
        // arithmetic. For example, 5 coins at a rate of 100 cost 500, and a large amount times a
        // large rate does not wrap as an int would.
        long rate = BoxManager.get().getGeneralConfig().bellyPerCoin;
        long cost = (long) amount * rate;

        double belly = MineMineNoMiCompat.readBelly(player);
        if (belly < 0) {
            ctx.getSource().func_197021_a(new StringTextComponent("Could not read your Belly - is Mine Mine no Mi installed?"));
            return 0;
        }
        // The double balance is compared with the long cost. With 450 Belly and a cost of 500 the
        // request is refused here and nothing is deducted.
        if (belly < cost) {
            ctx.getSource().func_197021_a(new StringTextComponent(
                "You need " + cost + " Belly for " + amount + " Coin(s), you only have " + (long) belly + "."));
            return 0;
        }

        // Belly is taken before any coin exists, so a false result leaves the player with neither.
        // The balance check above ensures the deduction does not exceed what was read a moment
        // earlier.
        boolean ok = MineMineNoMiCompat.addBelly(player, -cost);
        if (!ok) {
            ctx.getSource().func_197021_a(new StringTextComponent("Failed to deduct Belly, nothing was given."));
            return 0;
        }

        // When func_70441_a returns false, the same stack is handed to func_71019_a instead. Every
        // item-giving handler in this class uses this pattern.
        ItemStack coins = new ItemStack(ModItems.COIN.get(), amount);
        if (!player.field_71071_by.func_70441_a(coins)) {
            player.func_71019_a(coins, false);
        }
        ctx.getSource().func_197030_a(new StringTextComponent(
            TextFormatting.GOLD + "Exchanged " + cost + " Belly for " + amount + " Coin(s)."), false);
        return 1;
    }

    private static int dorikiCoin(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        // Here amount is the Doriki sealed into one coin, not a count of coins: a single
        // DorikiCoinItem stack is built from that value. With a minimum of 100, a request for 50
        // is refused before the stat is read at all.
        long min = BoxManager.get().getGeneralConfig().minDorikiPerCoin;
        if (amount < min) {
            ctx.getSource().func_197021_a(new StringTextComponent(
                "Minimum is " + min + " Doriki per Doriki Coin (you asked for " + amount + ")."));
            return 0;
        }

        double doriki = MineMineNoMiCompat.readDoriki(player);
        if (doriki < 0) {
            ctx.getSource().func_197021_a(new StringTextComponent("Could not read your Doriki - is Mine Mine no Mi installed?"));
            return 0;
        }
        if (doriki < amount) {
            ctx.getSource().func_197021_a(new StringTextComponent(
                "You only have " + (long) doriki + " Doriki, you need " + amount + "."));
            return 0;
        }

        // As in bellyCoin, the stat is removed before the coin is created, so a failed deduction
        // gives nothing and returns 0.
        boolean ok = MineMineNoMiCompat.addDoriki(player, -amount);
        if (!ok) {
            ctx.getSource().func_197021_a(new StringTextComponent("Failed to deduct Doriki, nothing was given."));
            return 0;
        }

        ItemStack coin = DorikiCoinItem.create(amount);
        if (!player.field_71071_by.func_70441_a(coin)) {
            player.func_71019_a(coin, false);
        }
        ctx.getSource().func_197030_a(new StringTextComponent(
            TextFormatting.LIGHT_PURPLE + "Sealed " + amount + " Doriki into a Doriki Coin."), false);
        return 1;
    }

    /**
     * weight is null when the optional argument was omitted. The entry's weight and auto fields
     * are echoed back so the caller sees the values BoxManager settled on.
     */
    private static int addItem(CommandContext<CommandSource> ctx, Integer weight) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String boxId = StringArgumentType.getString(ctx, "boxId");
        ItemStack held = player.func_184614_ca();
        // Per its message, this branch catches an empty main hand before any registry lookup or
        // config write.
        if (held.func_190926_b()) {
            ctx.getSource().func_197021_a(new StringTextComponent("Hold the item you want to add in your main hand first."));
            return 0;
        }
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(held.func_77973_b());
        if (rl == null) {
            ctx.getSource().func_197021_a(new StringTextComponent("Could not resolve a registry name for the held item."));
            return 0;
        }
        // Entries added this way always have count 1. The item is stored under its full namespaced
        // registry name, as ResourceLocation.toString gives it, and that is the form removeitem
        // must be given later.
        BoxLootEntry entry = BoxManager.get().addItem(boxId, rl.toString(), weight, 1);
        ctx.getSource().func_197030_a(new StringTextComponent(
            TextFormatting.GREEN + "Added " + rl + " to '" + boxId + "' (weight=" + entry.weight + ", auto=" + entry.auto + ")."), true);
        return 1;
    }

    private static int removeItem(CommandContext<CommandSource> ctx) {
        String boxId = StringArgumentType.getString(ctx, "boxId");
        // itemId is a greedy string, so it takes the rest of the input, spaces included. A false
        // result from removeItem gets a single message, with no distinction between an unknown box
        // and an unknown item.
        String itemId = StringArgumentType.getString(ctx, "itemId");
        boolean removed = BoxManager.get().removeItem(boxId, itemId);
        if (removed) {
            ctx.getSource().func_197030_a(new StringTextComponent(
                TextFormatting.GREEN + "Removed " + itemId + " from " + boxId + "."), true);
            return 1;
        }
        ctx.getSource().func_197021_a(new StringTextComponent("Could not find " + itemId + " in " + boxId + "."));
        return 0;
    }

    private static int listBox(CommandContext<CommandSource> ctx) {
        String boxId = StringArgumentType.getString(ctx, "boxId");
        BoxDefinition def = BoxManager.get().getBox(boxId);
        // A missing box and a box with no entries get the same reply, and both return 0.
        if (def == null || def.entries.isEmpty()) {
            ctx.getSource().func_197030_a(new StringTextComponent("Box '" + boxId + "' is empty or does not exist."), false);
            return 0;
        }
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GOLD + "=== " + boxId + " (" + def.entries.size() + " items) ==="), false);
        for (BoxLootEntry e : def.entries) {
            ctx.getSource().func_197030_a(new StringTextComponent(
                TextFormatting.GRAY + " - " + e.item + " x" + e.count + " weight=" + e.weight + (e.auto ? " (auto)" : " (manual)")), false);
        }
        return 1;
    }

    private static int reload(CommandContext<CommandSource> ctx) {
        // Besides the box configs, the news listener and the Haki manager also re-read their
        // configuration. The reply counts boxes after load has run, so it reflects the new set.
        BoxManager.get().load();
        NewsListener.reloadConfig();
        HakiProgressManager.get().reloadConfig();
        ctx.getSource().func_197030_a(new StringTextComponent(
            TextFormatting.GREEN + "Reloaded box configs (" + BoxManager.get().getBoxIds().size() + " boxes)."), true);
        return 1;
    }

    private static int giveBox(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        String boxId = StringArgumentType.getString(ctx, "boxId");
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        // Box items are looked up as registered items in the oceansworld namespace, so boxId foo
        // must match oceansworld:foo. containsKey is tested first so that an unknown id becomes
        // null and the error reply, instead of whatever getValue would give for a missing key.
        ResourceLocation boxRl = new ResourceLocation("oceansworld", boxId);
        Item boxItem = ForgeRegistries.ITEMS.containsKey(boxRl) ? ForgeRegistries.ITEMS.getValue(boxRl) : null;
        if (boxItem == null) {
            ctx.getSource().func_197021_a(new StringTextComponent("No box item registered for id '" + boxId + "'."));
            return 0;
        }
        // One stack of the requested amount is built and handed on in a single call.
        ItemStack stack = new ItemStack(boxItem, amount);
        if (!target.field_71071_by.func_70441_a(stack)) {
            target.func_71019_a(stack, false);
        }
        ctx.getSource().func_197030_a(new StringTextComponent(
            TextFormatting.GREEN + "Gave " + amount + "x " + boxId + " to " + target.func_200200_C_().getString() + "."), true);
        return 1;
    }

    private static int giveTakeCoin(CommandContext<CommandSource> ctx, boolean give) throws CommandSyntaxException {
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        if (give) {
            // give builds one coin stack of the requested amount and never fails, so this branch
            // always reports the full amount.
            ItemStack stack = new ItemStack(ModItems.COIN.get(), amount);
            if (!target.field_71071_by.func_70441_a(stack)) {
                target.func_71019_a(stack, false);
            }
            ctx.getSource().func_197030_a(new StringTextComponent(
                TextFormatting.GREEN + "Gave " + amount + " Coin(s) to " + target.func_200200_C_().getString() + "."), true);
        } else {
            // At most amount matching coins are removed, from the inventory and then the crafting
            // grid. The message uses the count actually removed, which can be lower than
            // requested, and the command still returns 1.
            int removed = target.field_71071_by.func_234564_a_(s -> s.func_77973_b() == ModItems.COIN.get(), amount,
                target.field_71069_bz.func_234641_j_());
            ctx.getSource().func_197030_a(new StringTextComponent(
                TextFormatting.GREEN + "Removed " + removed + " Coin(s) from " + target.func_200200_C_().getString() + "."), true);
        }
        return 1;
    }

    private static int showTop(CommandContext<CommandSource> ctx, String stat) {
        // Ranks are numbered from 1 in the order computeTop returns, so the tracker alone decides
        // the ordering and the number of entries.
        List<Map.Entry<ServerPlayerEntity, Double>> top = YonkoTracker.get().computeTop(ctx.getSource().func_197028_i(), stat);
        ctx.getSource().func_197030_a(new StringTextComponent(
            TextFormatting.GOLD + "=== Top 4 by " + stat + " (online players only) ==="), false);
        // An empty result still prints the header first, then returns 0.
        if (top.isEmpty()) {
            ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GRAY + "(nobody online has readable stats)"), false);
            return 0;
        }
        int rank = 1;
        for (Map.Entry<ServerPlayerEntity, Double> e : top) {
            // Each value is cast to long before printing, so a bounty of 1500.7 shows as 1500.
            ctx.getSource().func_197030_a(new StringTextComponent(
                TextFormatting.YELLOW + "#" + rank + " " + TextFormatting.WHITE + e.getKey().func_200200_C_().getString()
                    + TextFormatting.GRAY + " - " + (long) e.getValue().doubleValue()), false);
            rank++;
        }
        return 1;
    }

    private static int showFaction(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        // Unlike showBelly and showDoriki, this handler makes no negative check and prints
        // whatever the compat reads return. Bounty is cast to long, while doriki is printed as a
        // double, for example 1200.0.
        String faction = MineMineNoMiCompat.readFaction(player);
        double bounty = MineMineNoMiCompat.readBounty(player);
        double doriki = MineMineNoMiCompat.readDoriki(player);
        ctx.getSource().func_197030_a(new StringTextComponent(
            TextFormatting.AQUA + "faction=\"" + faction + "\" bounty=" + (long) bounty + " doriki=" + doriki), false);
        return 1;
    }

    /**
     * Brigadier calls requires predicates when deciding whether a source may use a node, so this
     * must answer with a boolean rather than throw. The level check short-circuits first. Any
     * exception while resolving the source's player or querying the permissions list yields false.
     */
    private static boolean canUsePoneglyph(CommandSource cs) {
        if (cs.func_197034_c(2)) return true;
        try {
            return PoneglyphPermissions.get().isAllowed(cs.func_197035_h().func_110124_au());
        } catch (Exception e) {
            return false;
        }
    }

    private static int distributePoneglyph(CommandContext<CommandSource> ctx) {
        String text = StringArgumentType.getString(ctx, "text");
        // The reporter constant and the false flag go straight to distributeToAll. The handler
        // returns 1 even when count is 0.
        int count = PoneglyphDistributor.distributeToAll(ctx.getSource().func_197028_i(), text, PoneglyphDistributor.REPORTER_MORGAN, false);
        ctx.getSource().func_197030_a(new StringTextComponent(
            TextFormatting.GREEN + "Distributed Morgan's Newspaper to " + count + " player(s)."), true);
        return 1;
    }

    private static int grantRevokePoneglyph(CommandContext<CommandSource> ctx, boolean grant) throws CommandSyntaxException {
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
        if (grant) {
            // Access is stored under the target's func_110124_au value, not the display name shown
            // in the reply, so it is looked up by that same value in canUsePoneglyph.
            PoneglyphPermissions.get().grant(target.func_110124_au());
            ctx.getSource().func_197030_a(new StringTextComponent(
                TextFormatting.GREEN + target.func_200200_C_().getString() + " can now use /oceansworld morgan."), true);
        } else {
            PoneglyphPermissions.get().revoke(target.func_110124_au());
            ctx.getSource().func_197030_a(new StringTextComponent(
                TextFormatting.GREEN + target.func_200200_C_().getString() + " can no longer use /oceansworld morgan."), true);
        }
        return 1;
    }
}
