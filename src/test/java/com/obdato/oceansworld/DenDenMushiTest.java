/*
 * Tests for the Den Den Mushi calls and groups, driven through the Console host with three players
 * always joined first. Calls cost a Coin, or a Doriki Coin on a Yonko-tier snail, and ring the
 * target with a sound; the target answers by using a snail, which turns each queued call into a
 * paper item. Group commands cover creation cost, visibility, invites, admin rights and membership
 * limits. Group state and dendenmushi.json persist across runs on the same directory, so a second
 * run acts as a restart.
 */
package com.obdato.oceansworld;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DenDenMushiTest {
    @TempDir Path game;

    /** Alice, Bob and Cara join (without Mine Mine no Mi, so no newspapers fill their inventories), then the lines run. */
    private String run(String... lines) {
        // Three extra slots hold the fixed joins; arraycopy puts the caller's lines after them
        // from index 3.
        String[] all = new String[lines.length + 3];
        all[0] = "join Alice";
        all[1] = "join Bob";
        all[2] = "join Cara";
        System.arraycopy(lines, 0, all, 3, lines.length);
        return Console.runWithoutMineMineNoMi(game, all);
    }

    /**
     * Pattern.quote is needed because texts such as "[sound " contain regex metacharacters. Limit
     * −1 keeps trailing empty pieces, so a match at the very end still counts: "a[sound b[sound"
     * splits into "a", "b", "" and gives 3 − 1 = 2.
     */
    private static int count(String out, String text) {
        return out.split(java.util.regex.Pattern.quote(text), -1).length - 1;
    }

    @Test
    void callTakesOneCoinAndRingsTheTarget() {
        // The self-call happens while holding 2 coins, so the final single coin shows the refused
        // self-call cost nothing and only the call to Bob took one.
        String out = run("Alice /dendenmushi Bob hi", "Alice hold oceansworld:coin 2",
                "Alice /dendenmushi Alice me", "Alice /dendenmushi Bob hello there", "Alice inv");

        assertTrue(out.contains("[to Alice] error: A call costs 1 Coin, and you don't have one."), out);
        assertTrue(out.contains("[to Alice] error: You can't call yourself."), out);
        assertTrue(out.contains("[sound oceansworld:den_den_mushi_call -> Bob]\n[to Bob] Puru puru puru... (incoming call from Alice"), out);
        assertTrue(out.contains("[to Alice] Calling Bob..."), out);
        // Exactly one ring sound: the refused calls ring no one.
        assertEquals(1, count(out, "[sound "), out);
        assertTrue(out.contains("[host] Alice slot 0: 1x Coin"), out);
    }

    @Test
    void yonkoTierSnailChargesADorikiCoinInstead() {
        // The plain coin sits in slot 2 and the Kaido snail in slot 0, so the first call is
        // refused even though a Coin is available.
        String out = run("Alice select 2", "Alice hold oceansworld:coin", "Alice select 0", "Alice hold oceansworld:den_den_mushi_kaido",
                "Alice /dendenmushi Bob refused", "Alice select 1", "Alice hold oceansworld:doriki_coin", "Alice select 0",
                "Alice /dendenmushi Bob paid", "Alice inv");

        assertTrue(out.contains("[to Alice] error: That's a Yonko-tier Den Den Mushi - a call costs 1 Doriki Coin, and you don't have one."), out);
        // Only the second call, made after the doriki_coin is put in slot 1, goes through.
        assertEquals(1, count(out, "[to Alice] Calling Bob..."), out);
        assertTrue(out.contains("[host] Alice slot 2: 1x Coin"), out);
        // An unspent doriki_coin would appear in inv as "Doriki Coin (0)", so its absence shows it
        // was consumed; the slot-2 Coin is untouched.
        assertFalse(out.contains("Doriki Coin ("), out);
    }

    @Test
    void snailAnswersTheOldestCallWithAWrappedPaper() {
        // Bob uses the snail before any call (first "no calls"), then three times after two calls:
        // two pick-ups and a second "no calls".
        String out = run("Bob hold oceansworld:den_den_mushi_ace", "Bob use", "Alice hold oceansworld:coin 2",
                "Alice /dendenmushi Bob Supercalifragilisticexpialidocious! meet me at the docks before sunset or else",
                "Alice /dendenmushi Bob second", "Bob use", "Bob use", "Bob use",
                "Bob select 1", "Bob tooltip", "Bob select 2", "Bob tooltip");

        assertEquals(2, count(out, "[to Bob] ...no calls right now."), out);
        assertEquals(2, count(out, "[to Bob] Puru puru puru... you picked up a call from Alice."), out);
        // The papers land in slots 1 and 2 in arrival order, oldest first. The long text wraps so
        // the long word stands alone, then "meet me at the docks before sunset", then "or else",
        // with a "- Alice" signature.
        assertTrue(out.contains("[host] Den Den Mushi Paper\n[host]   Supercalifragilisticexpialidocious!\n"
                + "[host]   meet me at the docks before sunset\n[host]   or else\n[host]   - Alice\n"
                + "[host] Den Den Mushi Paper\n[host]   second\n[host]   - Alice\n"), out);
    }

    @Test
    void createGroupChecksAllBeforeTakingCoinsAcrossStacks() {
        Console.config(game, "dendenmushi.json", "{\"maxGroupsPerPlayer\":1,\"groupCreationCost\":12}");
        // Alice holds 5 + 20 = 25 coins across slots 0 and 1.
        String out = run("Alice hold oceansworld:coin 5", "Alice select 1", "Alice hold oceansworld:coin 20",
                "Alice /dendenmushi creategroup Crew secret", "Alice /dendenmushi creategroup Crew public",
                "Alice /dendenmushi creategroup crew private", "Alice /dendenmushi creategroup Other public", "Alice inv",
                "Bob hold oceansworld:coin 11", "Bob /dendenmushi creategroup Other public", "Bob inv");

        assertTrue(out.contains("[to Alice] error: Visibility must be 'public' or 'private'."), out);
        assertTrue(out.contains("[to Alice] Group 'Crew' created (public)."), out);
        assertTrue(out.contains("[to Alice] error: A group named 'crew' already exists."), out);
        assertTrue(out.contains("[to Alice] error: You already own the maximum of 1 group(s)."), out);
        // The 12-coin cost takes all 5 from slot 0 and 7 from slot 1, leaving 20 − 7 = 13 and no
        // slot 0 line; the refused later attempts take nothing more.
        assertTrue(out.contains("[host] Alice slot 1: 13x Coin") && !out.contains("Alice slot 0"), out);
        assertTrue(out.contains("[to Bob] error: Creating a group costs 12 Coin, you only have 11."), out);
        // Bob's 11 coins are short of 12 and stay untouched, so the balance is checked before
        // anything is taken.
        assertTrue(out.contains("[host] Bob slot 0: 11x Coin"), out);

        Console.config(game, "dendenmushi.json", "{\"groupCreationCost\":0,\"groupsEnabled\":false}");
        // The cost is set to 0 so that the disabled flag alone causes the refusal.
        assertTrue(run("Bob /dendenmushi creategroup Other public").contains("[to Bob] error: Groups are disabled on this server."));
    }

    @Test
    void groupsAreJoinedRenamedListedAndDeletedAcrossARestart() {
        Console.config(game, "dendenmushi.json", "{\"groupCreationCost\":0}");
        // Bob joins with "crew" in lowercase, so group names match regardless of case.
        String out = run("Alice /dendenmushi creategroup Crew public", "Alice /dendenmushi creategroup Den private",
                "Bob /dendenmushi join crew", "Alice /dendenmushi groupadmin Crew Bob", "Bob /dendenmushi rename Crew Ship",
                "Alice /dendenmushi invite Den Cara", "Cara /dendenmushi join Den");

        assertTrue(out.contains("[to Bob] Joined 'Crew'."), out);
        assertTrue(out.contains("[to Alice] Bob is now an admin of 'Crew'."), out);
        assertTrue(out.contains("[to Bob] Renamed to 'Ship'."), out);
        assertTrue(out.contains("[to Cara] You've been invited to join 'Den' - run /dendenmushi join Den"), out);
        assertTrue(out.contains("[to Cara] Joined 'Den'."), out);

        // Second run on the same directory: the groups, the rename to Ship and Cara's membership
        // must all have persisted.
        out = run("Bob /dendenmushi groups", "Cara /dendenmushi leave Den", "Bob /dendenmushi deletegroup Ship",
                "Alice /dendenmushi deletegroup ship", "Alice /dendenmushi groups");
        // Bob is in Ship and Den is private, so he has no public group left to join.
        assertTrue(out.contains("[to Bob] === Your groups ===\n[to Bob]  - Ship (public, admin, 2 members)\n"
                + "[to Bob] === Public groups you can join ===\n[to Bob] (none)\n"), out);
        assertTrue(out.contains("[to Cara] Left 'Den'."), out);
        assertTrue(out.contains("[to Bob] error: Only the group owner can delete it."), out);
        // Only Den remains after the lowercase delete of Ship, and it is down to 1 member after
        // Cara left.
        assertTrue(out.contains("[to Alice] === Your groups ===\n[to Alice]  - Den (private, owner, 1 members)\n"
                + "[to Alice] === Public groups you can join ===\n[to Alice] (none)\n"), out);
    }

    @Test
    void groupRightsInvitesAndLimits() {
        Console.config(game, "dendenmushi.json", "{\"groupCreationCost\":0,\"maxMembersPerGroup\":2}");
        // Bob joins twice without an invite, once at the start and once after leaving, so a past
        // membership or admin role does not let him back into a private group.
        String out = run("Alice /dendenmushi creategroup Den private", "Bob /dendenmushi join Den",
                "Bob /dendenmushi invite Den Cara", "Alice /dendenmushi groupadmin Den Bob", "Alice /dendenmushi invite Den Bob",
                "Bob /dendenmushi join Den", "Alice /dendenmushi groupadmin Den Bob", "Bob /dendenmushi groupadmin Den Alice",
                "Bob /dendenmushi invite Den Cara", "Cara /dendenmushi join Den", "Alice /dendenmushi leave Den",
                "Bob /dendenmushi leave Den", "Bob /dendenmushi join Den", "Bob /dendenmushi rename Den Cave");

        assertEquals(2, count(out, "[to Bob] error: 'Den' is private - you need an invite from the owner or an admin."), out);
        assertTrue(out.contains("[to Bob] error: Only the owner or a group admin can invite."), out);
        assertTrue(out.contains("[to Alice] error: Bob isn't a member of 'Den'."), out);
        assertTrue(out.contains("[to Bob] error: Only the group owner can appoint admins."), out);
        assertTrue(out.contains("[to Bob] Invited Cara."), out);
        // Alice and Bob already fill the 2-member limit, so Cara's invite does not get her in.
        assertTrue(out.contains("[to Cara] error: 'Den' is full (2 members max)."), out);
        assertTrue(out.contains("[to Alice] error: You own this group - use /dendenmushi deletegroup Den instead."), out);
        // After leaving, Bob has lost his admin right, so the rename is refused.
        assertTrue(out.contains("[to Bob] error: Only the owner or a group admin can rename it."), out);
    }

    @Test
    void groupMessageRingsTheOtherOnlineMembers() {
        Console.config(game, "dendenmushi.json", "{\"groupCreationCost\":0}");
        // Cara is not a member, so her message is refused; Bob's message rings only Alice, since
        // the sender is not rung.
        String out = run("Alice /dendenmushi creategroup Crew public", "Bob /dendenmushi join Crew", "Cara /dendenmushi group Crew hi",
                "Bob /dendenmushi group Crew hello all", "Alice hold oceansworld:den_den_mushi", "Alice use", "Alice inv");

        assertTrue(out.contains("[to Cara] error: You're not a member of 'Crew'."), out);
        assertTrue(out.contains("[sound oceansworld:den_den_mushi_call -> Alice]\n[to Alice] Puru puru puru... (incoming call from Bob [Crew]"), out);
        assertEquals(1, count(out, "[sound "), out);
        assertTrue(out.contains("[to Bob] Message sent to 'Crew' (1 online member(s) rung)."), out);
        assertTrue(out.contains("[to Alice] Puru puru puru... you picked up a call from Bob [Crew]."), out);
        // The picked-up group call becomes a paper in slot 1, because the snail occupies slot 0.
        assertTrue(out.contains("[host] Alice slot 1: 1x Den Den Mushi Paper"), out);
    }
}
