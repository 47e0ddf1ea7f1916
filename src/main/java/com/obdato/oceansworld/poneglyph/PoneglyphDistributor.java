/*
 * Gives every online player their own news item and broadcasts the story to chat, adding a
 * breaking-news banner and a sound only when the story is marked major. The short overload fills
 * in the staff reporter line and a non-major flag, so callers need the long form only for other
 * reporters or major stories.
 */
package com.obdato.oceansworld.poneglyph;

import com.obdato.oceansworld.item.PoneglyphNewsItem;

import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public final class PoneglyphDistributor {

    private PoneglyphDistributor() {}

    /** Reporter line for stories written by Morgan. */
    public static final String REPORTER_MORGAN = "By Morgan";
    /** Generic reporter line for staff-written stories. */
    public static final String REPORTER_STAFF = "Staff Report";

    /**
     * Delivers a Poneglyph News item to every currently online player and
     * announces the story in chat. Returns the number of players served.
     */
    public static int distributeToAll(MinecraftServer server, String text) {
        return distributeToAll(server, text, REPORTER_STAFF, false);
    }

    public static int distributeToAll(MinecraftServer server, String text, String reporter, boolean major) {
        int count = 0;
        for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
            // A new stack is built inside the loop for each player, so no single ItemStack
            // instance is handed to more than one inventory.
            ItemStack stack = PoneglyphNewsItem.create(text, reporter);
            // When the inventory call reports false, the same stack goes to the fallback call
            // instead, so the player still gets one copy.
            if (!player.field_71071_by.func_70441_a(stack)) {
                player.func_71019_a(stack, false);
            }
            // Counts each player the loop visits, whichever path took the stack; with nobody
            // online it returns 0, but the chat lines below still go out.
            count++;
            if (major) {
                player.func_213823_a(SoundEvents.field_187525_aO, SoundCategory.MASTER, 0.5f, 1.0f);
            }
        }
        // The banner is sent once, after the loop and before the story line, so it shows above the
        // story in chat.
        if (major) {
            String bar = TextFormatting.GOLD + "" + TextFormatting.BOLD + "=== BREAKING NEWS ===";
            server.func_184103_al().func_232641_a_(new StringTextComponent(bar), ChatType.SYSTEM, UUID.randomUUID());
        }
        server.func_184103_al().func_232641_a_(
            new StringTextComponent(TextFormatting.GOLD + "" + TextFormatting.BOLD + "[Morgan's Newspaper] " + TextFormatting.RESET + TextFormatting.YELLOW + text),
            ChatType.SYSTEM, UUID.randomUUID());
        return count;
    }
}
