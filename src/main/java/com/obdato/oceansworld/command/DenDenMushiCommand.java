/*
 * Registers the /dendenmushi command tree and implements its handlers for one-to-one calls and for
 * named groups. Each handler reads its arguments from the Brigadier context and runs its checks in
 * a fixed order. The first check that fails sends a message to the command source and returns 0,
 * so nothing changes; otherwise the handler changes state and returns 1. Calls and group messages
 * hand the text to the shared DenDenMushiCallManager and ring each recipient. Group handlers edit
 * DenDenMushiGroup objects taken from the shared DenDenMushiGroupManager, then call save().
 * Settings come from dendenmushi.json through config().
 */
package com.obdato.oceansworld.command;

import com.obdato.oceansworld.config.ConfigIO;
import com.obdato.oceansworld.config.DenDenMushiConfig;
import com.obdato.oceansworld.dendenmushi.DenDenMushiCallManager;
import com.obdato.oceansworld.dendenmushi.DenDenMushiGroup;
import com.obdato.oceansworld.dendenmushi.DenDenMushiGroupManager;
import com.obdato.oceansworld.init.ModItems;
import com.obdato.oceansworld.init.ModSounds;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds only static members. register must be given the server's dispatcher before any subcommand
 * can be reached.
 */
public class DenDenMushiCommand {

    /**
     * Builds one literal root with ten branches. Brigadier prefers a literal child whose name
     * matches the next word, so a player named like a subcommand (for example "join") is matched
     * to that subcommand, not to the call branch. Each greedyString argument takes the rest of the
     * input, which is why every message argument sits last in its branch.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("dendenmushi")
                        // /dendenmushi <player> <message...>
                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                                .then(Commands.func_197056_a("message", StringArgumentType.greedyString())
                                        .executes(DenDenMushiCommand::call)))

                        // /dendenmushi creategroup <name> <public|private>
                        .then(Commands.func_197057_a("creategroup")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .then(Commands.func_197056_a("visibility", StringArgumentType.word())
                                                .executes(DenDenMushiCommand::createGroup))))

                        // /dendenmushi join <name>
                        .then(Commands.func_197057_a("join")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .executes(DenDenMushiCommand::joinGroup)))

                        // /dendenmushi invite <name> <player>
                        .then(Commands.func_197057_a("invite")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                                                .executes(DenDenMushiCommand::inviteToGroup))))

                        // /dendenmushi groupadmin <name> <player>
                        .then(Commands.func_197057_a("groupadmin")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                                                .executes(DenDenMushiCommand::promoteAdmin))))

                        // /dendenmushi deletegroup <name>
                        .then(Commands.func_197057_a("deletegroup")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .executes(DenDenMushiCommand::deleteGroup)))

                        // /dendenmushi rename <name> <newname>
                        .then(Commands.func_197057_a("rename")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .then(Commands.func_197056_a("newName", StringArgumentType.word())
                                                .executes(DenDenMushiCommand::renameGroup))))

                        // /dendenmushi group <name> <message...>
                        .then(Commands.func_197057_a("group")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .then(Commands.func_197056_a("message", StringArgumentType.greedyString())
                                                .executes(DenDenMushiCommand::messageGroup))))

                        // /dendenmushi leave <name>
                        .then(Commands.func_197057_a("leave")
                                .then(Commands.func_197056_a("name", StringArgumentType.word())
                                        .executes(DenDenMushiCommand::leaveGroup)))

                        // /dendenmushi groups
                        .then(Commands.func_197057_a("groups")
                                .executes(DenDenMushiCommand::listGroups))
        );
    }

    /**
     * Each handler calls this afresh instead of caching a value, so every command works from
     * whatever the file holds at that moment. The third argument is the default instance handed to
     * loadOrCreate.
     */
    private static DenDenMushiConfig config() {
        return ConfigIO.loadOrCreate("dendenmushi.json", DenDenMushiConfig.class, new DenDenMushiConfig());
    }

    // ---- 1-on-1 call ----

    private static int call(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        // The caller comes from the command source and the target from the "player" entity
        // argument, so only a single online player can be called.
        ServerPlayerEntity caller = ctx.getSource().func_197035_h();
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
        String message = StringArgumentType.getString(ctx, "message");
        DenDenMushiConfig cfg = config();

        // Checked before any coin is charged, so an attempt to call yourself costs nothing.
        if (target == caller) {
            ctx.getSource().func_197021_a(new StringTextComponent("You can't call yourself."));
            return 0;
        }

        // The cost depends on what the caller holds in hand. If its registry id is listed in
        // yonkoTierSnails, the call takes one Doriki Coin; otherwise it takes one Coin. In each
        // case exactly one item is removed from the first slot that holds it.
        if (cfg.callsCostCoin) {
            boolean yonkoTier = isHoldingYonkoSnail(caller, cfg);
            if (yonkoTier) {
                int slot = findFirstSlotOf(caller, ModItems.DORIKI_COIN.get());
                if (slot < 0) {
                    ctx.getSource().func_197021_a(new StringTextComponent(TextFormatting.RED +
                            "That's a Yonko-tier Den Den Mushi - a call costs 1 Doriki Coin, and you don't have one."));
                    return 0;
                }
                // The coin is removed before the call is queued, and this method never gives it
                // back later.
                caller.field_71071_by.func_70301_a(slot).func_190918_g(1);
            } else {
                int slot = findFirstSlotOf(caller, ModItems.COIN.get());
                if (slot < 0) {
                    ctx.getSource().func_197021_a(new StringTextComponent(TextFormatting.RED +
                            "A call costs 1 Coin, and you don't have one."));
                    return 0;
                }
                caller.field_71071_by.func_70301_a(slot).func_190918_g(1);
            }
        }

        // The call is keyed by the target's UUID and labelled with the caller's display name. The
        // message travels inside the queued call; ring() only alerts the target.
        DenDenMushiCallManager.get().queueCall(target.func_110124_au(), caller.func_200200_C_().getString(), message);
        ring(target, caller.func_200200_C_().getString());
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GREEN +
                "Calling " + target.func_200200_C_().getString() + "..."), false);
        return 1;
    }

    /**
     * Compares the registry key's string form, such as "namespace:path", against the config list.
     * An item with no registry key counts as not Yonko tier.
     */
    private static boolean isHoldingYonkoSnail(ServerPlayerEntity player, DenDenMushiConfig cfg) {
        Item held = player.func_184614_ca().func_77973_b();
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(held);
        return rl != null && cfg.yonkoTierSnails.contains(rl.toString());
    }

    /**
     * Plays the call sound to the target at volume 1 and pitch 1, then sends a chat notice that
     * includes the label. The notice tells the target how to answer but does not carry the message
     * itself.
     */
    private static void ring(ServerPlayerEntity target, String callerName) {
        target.func_213823_a(ModSounds.DEN_DEN_MUSHI_CALL.get(), SoundCategory.PLAYERS, 1.0F, 1.0F);
        target.func_145747_a(new StringTextComponent(TextFormatting.GREEN + "Puru puru puru... " +
                TextFormatting.GRAY + "(incoming call from " + callerName + " - hold your Den Den Mushi and right click to answer)"),
                target.func_110124_au());
    }

    /**
     * Scans slots from 0 upward and returns the index of the first non-empty stack whose item is
     * the same object as the one asked for, or -1 if there is none. Registry items are singletons,
     * so comparing with == is enough.
     */
    private static int findFirstSlotOf(ServerPlayerEntity player, Item item) {
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b() && s.func_77973_b() == item) return i;
        }
        return -1;
    }

    // ---- Groups ----

    private static int createGroup(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        // Checks run in this order: groups enabled, visibility, name not taken, owner's cap, then
        // coin total. Every check finishes before any coin is taken, so a refused request leaves
        // the inventory as it was.
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        DenDenMushiConfig cfg = config();
        if (!cfg.groupsEnabled) {
            ctx.getSource().func_197021_a(new StringTextComponent("Groups are disabled on this server."));
            return 0;
        }
        String name = StringArgumentType.getString(ctx, "name");
        // Only the visibility is lowercased, so "Public" and "PRIVATE" are accepted. The group
        // name is passed on exactly as typed.
        String visibility = StringArgumentType.getString(ctx, "visibility").toLowerCase();
        if (!visibility.equals("public") && !visibility.equals("private")) {
            ctx.getSource().func_197021_a(new StringTextComponent("Visibility must be 'public' or 'private'."));
            return 0;
        }
        if (DenDenMushiGroupManager.get().exists(name)) {
            ctx.getSource().func_197021_a(new StringTextComponent("A group named '" + name + "' already exists."));
            return 0;
        }
        // Compared with >=, so with maxGroupsPerPlayer 3 a player who already owns 3 groups is
        // refused.
        if (DenDenMushiGroupManager.get().countOwnedBy(player.func_189512_bd()) >= cfg.maxGroupsPerPlayer) {
            ctx.getSource().func_197021_a(new StringTextComponent(TextFormatting.RED +
                    "You already own the maximum of " + cfg.maxGroupsPerPlayer + " group(s)."));
            return 0;
        }

        // Check the total Coins available, then take them stack by stack until paid.
        int have = 0;
        // Coins may be split across several stacks, so the counts of all matching slots are added
        // together.
        for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b() && s.func_77973_b() == ModItems.COIN.get()) have += s.func_190916_E();
        }
        if (have < cfg.groupCreationCost) {
            ctx.getSource().func_197021_a(new StringTextComponent(TextFormatting.RED +
                    "Creating a group costs " + cfg.groupCreationCost + " Coin, you only have " + have + "."));
            return 0;
        }
        // Takes coins stack by stack. For example, with a cost of 10 and Coin stacks of 4 and 8,
        // the first stack is emptied (6 left to pay) and 6 come from the second, which keeps 2.
        // The total was checked first, so remaining always reaches 0. A cost of 0 or less takes
        // nothing.
        int remaining = cfg.groupCreationCost;
        for (int i = 0; i < player.field_71071_by.func_70302_i_() && remaining > 0; i++) {
            ItemStack s = player.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b() && s.func_77973_b() == ModItems.COIN.get()) {
                int take = Math.min(remaining, s.func_190916_E());
                s.func_190918_g(take);
                remaining -= take;
            }
        }

        // The owner is stored as the UUID string. The boolean marks the group public only when the
        // visibility was "public".
        DenDenMushiGroupManager.get().create(name, player.func_189512_bd(), visibility.equals("public"));
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GREEN +
                "Group '" + name + "' created (" + visibility + ")."), true);
        return 1;
    }

    /**
     * Checks run in this order: group exists, player not already a member, invite needed for
     * private groups, then the member cap.
     */
    private static int joinGroup(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String name = StringArgumentType.getString(ctx, "name");
        Optional<DenDenMushiGroup> found = DenDenMushiGroupManager.get().find(name);
        if (!found.isPresent()) {
            ctx.getSource().func_197021_a(new StringTextComponent("No group named '" + name + "'."));
            return 0;
        }
        DenDenMushiGroup group = found.get();
        String uuid = player.func_189512_bd();
        if (group.isMember(uuid)) {
            ctx.getSource().func_197021_a(new StringTextComponent("You're already in '" + group.name + "'."));
            return 0;
        }
        // Anyone may join a public group. A private group needs the player's UUID in its invited
        // list.
        if (!group.isPublic && !group.invited.contains(uuid)) {
            ctx.getSource().func_197021_a(new StringTextComponent(TextFormatting.RED +
                    "'" + group.name + "' is private - you need an invite from the owner or an admin."));
            return 0;
        }
        DenDenMushiConfig cfg = config();
        // Uses >=, so with maxMembersPerGroup 10 a group that already has 10 members turns the
        // player away.
        if (group.members.size() >= cfg.maxMembersPerGroup) {
            ctx.getSource().func_197021_a(new StringTextComponent(TextFormatting.RED +
                    "'" + group.name + "' is full (" + cfg.maxMembersPerGroup + " members max)."));
            return 0;
        }
        group.members.add(uuid);
        // The invite is used up on joining, so a player who later leaves a private group needs a
        // new invite to return.
        group.invited.remove(uuid);
        // The group was changed in place on the object the manager returned, and that change is
        // written out only by this save().
        DenDenMushiGroupManager.get().save();
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GREEN + "Joined '" + group.name + "'."), false);
        return 1;
    }

    /**
     * Any player for whom isAdmin is true may invite; that method's own error message names "the
     * owner or a group admin".
     */
    private static int inviteToGroup(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String name = StringArgumentType.getString(ctx, "name");
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
        Optional<DenDenMushiGroup> found = DenDenMushiGroupManager.get().find(name);
        if (!found.isPresent()) {
            ctx.getSource().func_197021_a(new StringTextComponent("No group named '" + name + "'."));
            return 0;
        }
        DenDenMushiGroup group = found.get();
        if (!group.isAdmin(player.func_189512_bd())) {
            ctx.getSource().func_197021_a(new StringTextComponent("Only the owner or a group admin can invite."));
            return 0;
        }
        // Skips duplicate entries and the save when the target is already invited, but the notice
        // and the confirmation are still sent.
        if (!group.invited.contains(target.func_189512_bd())) {
            group.invited.add(target.func_189512_bd());
            DenDenMushiGroupManager.get().save();
        }
        // The notice contains the exact join command, built from the group's current name.
        target.func_145747_a(new StringTextComponent(TextFormatting.GREEN +
                "You've been invited to join '" + group.name + "' - run /dendenmushi join " + group.name),
                target.func_110124_au());
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GREEN +
                "Invited " + target.func_200200_C_().getString() + "."), false);
        return 1;
    }

    /**
     * Only the owner may promote, and only players who are already members can be made admins.
     */
    private static int promoteAdmin(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String name = StringArgumentType.getString(ctx, "name");
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "player");
        Optional<DenDenMushiGroup> found = DenDenMushiGroupManager.get().find(name);
        if (!found.isPresent()) {
            ctx.getSource().func_197021_a(new StringTextComponent("No group named '" + name + "'."));
            return 0;
        }
        DenDenMushiGroup group = found.get();
        if (!group.isOwner(player.func_189512_bd())) {
            ctx.getSource().func_197021_a(new StringTextComponent("Only the group owner can appoint admins."));
            return 0;
        }
        if (!group.isMember(target.func_189512_bd())) {
            ctx.getSource().func_197021_a(new StringTextComponent(
                    target.func_200200_C_().getString() + " isn't a member of '" + group.name + "'."));
            return 0;
        }
        // The contains check keeps the admins list free of duplicates, and the group is saved only
        // when it actually changes.
        if (!group.admins.contains(target.func_189512_bd())) {
            group.admins.add(target.func_189512_bd());
            DenDenMushiGroupManager.get().save();
        }
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GREEN +
                target.func_200200_C_().getString() + " is now an admin of '" + group.name + "'."), false);
        return 1;
    }

    private static int deleteGroup(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String name = StringArgumentType.getString(ctx, "name");
        Optional<DenDenMushiGroup> found = DenDenMushiGroupManager.get().find(name);
        if (!found.isPresent()) {
            ctx.getSource().func_197021_a(new StringTextComponent("No group named '" + name + "'."));
            return 0;
        }
        // Ownership is checked on the group that was found, and the removal itself goes through
        // the manager, looked up by the typed name.
        if (!found.get().isOwner(player.func_189512_bd())) {
            ctx.getSource().func_197021_a(new StringTextComponent("Only the group owner can delete it."));
            return 0;
        }
        DenDenMushiGroupManager.get().delete(name);
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GREEN + "Group '" + name + "' deleted."), true);
        return 1;
    }

    /**
     * Any player for whom isAdmin is true may rename. The new name must not already belong to a
     * group.
     */
    private static int renameGroup(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String name = StringArgumentType.getString(ctx, "name");
        String newName = StringArgumentType.getString(ctx, "newName");
        Optional<DenDenMushiGroup> found = DenDenMushiGroupManager.get().find(name);
        if (!found.isPresent()) {
            ctx.getSource().func_197021_a(new StringTextComponent("No group named '" + name + "'."));
            return 0;
        }
        DenDenMushiGroup group = found.get();
        if (!group.isAdmin(player.func_189512_bd())) {
            ctx.getSource().func_197021_a(new StringTextComponent("Only the owner or a group admin can rename it."));
            return 0;
        }
        if (DenDenMushiGroupManager.get().exists(newName)) {
            ctx.getSource().func_197021_a(new StringTextComponent("A group named '" + newName + "' already exists."));
            return 0;
        }
        // The name is changed on the shared object, so later lookups see the new name once the
        // change has been saved.
        group.name = newName;
        DenDenMushiGroupManager.get().save();
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GREEN + "Renamed to '" + newName + "'."), true);
        return 1;
    }

    /**
     * Sends to every online member except the sender and charges no coins. For example, with 5
     * members, one of them the sender and two offline, rung ends at 2.
     */
    private static int messageGroup(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String name = StringArgumentType.getString(ctx, "name");
        String message = StringArgumentType.getString(ctx, "message");
        Optional<DenDenMushiGroup> found = DenDenMushiGroupManager.get().find(name);
        if (!found.isPresent()) {
            ctx.getSource().func_197021_a(new StringTextComponent("No group named '" + name + "'."));
            return 0;
        }
        DenDenMushiGroup group = found.get();
        String uuid = player.func_189512_bd();
        if (!group.isMember(uuid)) {
            ctx.getSource().func_197021_a(new StringTextComponent("You're not a member of '" + group.name + "'."));
            return 0;
        }

        MinecraftServer server = ctx.getSource().func_197028_i();
        int rung = 0;
        for (String memberUuid : group.members) {
            // The sender is skipped, so they do not ring themselves.
            if (memberUuid.equals(uuid)) continue;
            // Each stored member string is turned back into a UUID; a malformed string would make
            // UUID.fromString throw an IllegalArgumentException.
            ServerPlayerEntity member = server.func_184103_al().func_177451_a(UUID.fromString(memberUuid));
            if (member == null) continue; // offline members simply miss the ping
            // Each member gets their own queued call, labelled with the sender's name and then the
            // group name in brackets, so the receiver can tell a group message from a direct call.
            DenDenMushiCallManager.get().queueCall(member.func_110124_au(),
                    player.func_200200_C_().getString() + " [" + group.name + "]", message);
            ring(member, player.func_200200_C_().getString() + " [" + group.name + "]");
            rung++;
        }
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GREEN +
                "Message sent to '" + group.name + "' (" + rung + " online member(s) rung)."), false);
        return 1;
    }

    /**
     * Owners are turned away before the membership check, because an owner can only delete the
     * group, never leave it.
     */
    private static int leaveGroup(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String name = StringArgumentType.getString(ctx, "name");
        Optional<DenDenMushiGroup> found = DenDenMushiGroupManager.get().find(name);
        if (!found.isPresent()) {
            ctx.getSource().func_197021_a(new StringTextComponent("No group named '" + name + "'."));
            return 0;
        }
        DenDenMushiGroup group = found.get();
        String uuid = player.func_189512_bd();
        if (group.isOwner(uuid)) {
            ctx.getSource().func_197021_a(new StringTextComponent(TextFormatting.RED +
                    "You own this group - use /dendenmushi deletegroup " + group.name + " instead."));
            return 0;
        }
        if (!group.isMember(uuid)) {
            ctx.getSource().func_197021_a(new StringTextComponent("You're not a member of '" + group.name + "'."));
            return 0;
        }
        // The player is also removed from the admins list, so a player who rejoins starts as a
        // plain member.
        group.members.remove(uuid);
        group.admins.remove(uuid);
        DenDenMushiGroupManager.get().save();
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GREEN + "Left '" + group.name + "'."), false);
        return 1;
    }

    /**
     * Prints two sections: the groups returned by groupsFor, then the public groups the player has
     * not joined. Each section prints "(none)" when it is empty.
     */
    private static int listGroups(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = ctx.getSource().func_197035_h();
        String uuid = player.func_189512_bd();
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GOLD + "=== Your groups ==="), false);
        List<DenDenMushiGroup> mine = DenDenMushiGroupManager.get().groupsFor(uuid);
        if (mine.isEmpty()) ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GRAY + "(none)"), false);
        for (DenDenMushiGroup g : mine) {
            // Owner is tested before admin, so an owner for whom isAdmin is also true is shown as
            // "owner".
            String role = g.isOwner(uuid) ? "owner" : (g.isAdmin(uuid) ? "admin" : "member");
            ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.WHITE + " - " + g.name +
                    TextFormatting.GRAY + " (" + (g.isPublic ? "public" : "private") + ", " + role + ", " + g.members.size() + " members)"), false);
        }
        ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GOLD + "=== Public groups you can join ==="), false);
        // Set only when a public group is listed, so "(none)" appears when the loop printed
        // nothing.
        boolean any = false;
        for (DenDenMushiGroup g : DenDenMushiGroupManager.get().allGroups()) {
            if (g.isPublic && !g.isMember(uuid)) {
                any = true;
                ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.WHITE + " - " + g.name +
                        TextFormatting.GRAY + " (" + g.members.size() + " members)"), false);
            }
        }
        if (!any) ctx.getSource().func_197030_a(new StringTextComponent(TextFormatting.GRAY + "(none)"), false);
        return 1;
    }
}
