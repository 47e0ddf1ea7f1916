// Stand-in for the Mine Mine no Mi mod, which OceansWorld reads stats from and sends commands to.
// Every player carries its stats from login in the capability mineminenomi:entity_stats (belly a
// long, doriki a double, bounty a long, faction a string). It registers the admin commands
// belly|doriki|bounty <amount> <player>, which add the signed amount, and ability give <id> <player>,
// which records the ability on the player; and the item mineminenomi:key.
package mineminenomi;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class MineMineNoMi {
    private static final String STATS = "mineminenomi:entity_stats";
    private static final String ABILITIES = "mineminenomi:ability_data";

    private static final ArgumentType<Double> AMOUNT = reader -> {
        String text = reader.readUntilSpace();
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a number, found '" + text + "'");
        }
    };
    private static final ArgumentType<ResourceLocation> ABILITY_ID = reader -> {
        ResourceLocation id = ResourceLocation.func_208304_a(reader.readUntilSpace());
        if (id == null) throw new CommandSyntaxException("Invalid ability id");
        return id;
    };

    public MineMineNoMi(IEventBus modBus) {
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "mineminenomi");
        items.register("key", () -> new Item(new Item.Properties()));
        items.register(modBus);
        MinecraftForge.EVENT_BUS.register(this);
    }

    public static CompoundNBT stats(PlayerEntity player) { return player.forgeCaps.func_74775_l(STATS); }

    public static CompoundNBT abilities(PlayerEntity player) { return player.forgeCaps.func_74775_l(ABILITIES); }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        CompoundNBT caps = event.getPlayer().forgeCaps;
        if (caps.func_74764_b(STATS)) return;
        CompoundNBT stats = new CompoundNBT();
        stats.func_74772_a("belly", 0L);
        stats.func_74780_a("doriki", 0.0);
        stats.func_74772_a("bounty", 0L);
        stats.func_74778_a("faction", "");
        caps.func_218657_a(STATS, stats);
        caps.func_218657_a(ABILITIES, new CompoundNBT());
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        for (String stat : new String[] {"belly", "doriki", "bounty"}) {
            event.getDispatcher().register(Commands.func_197057_a(stat)
                    .requires(source -> source.func_197034_c(2))
                    .then(Commands.func_197056_a("amount", AMOUNT)
                            .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                                    .executes(ctx -> addStat(ctx, stat)))));
        }
        event.getDispatcher().register(Commands.func_197057_a("ability")
                .requires(source -> source.func_197034_c(2))
                .then(Commands.func_197057_a("give")
                        .then(Commands.func_197056_a("id", ABILITY_ID)
                                .then(Commands.func_197056_a("player", EntityArgument.func_197096_c())
                                        .executes(MineMineNoMi::giveAbility)))));
    }

    private static int addStat(CommandContext<CommandSource> ctx, String stat) throws CommandSyntaxException {
        ServerPlayerEntity player = EntityArgument.func_197089_d(ctx, "player");
        double amount = ctx.getArgument("amount", Double.class);
        CompoundNBT stats = stats(player);
        if (stat.equals("doriki")) stats.func_74780_a(stat, stats.func_74769_h(stat) + amount);
        else stats.func_74772_a(stat, stats.func_74763_f(stat) + (long) amount);
        ctx.getSource().func_197030_a(new StringTextComponent(player.func_200200_C_().getString() + "'s " + stat + " is now " + stats.get(stat)), true);
        return 1;
    }

    private static int giveAbility(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = EntityArgument.func_197089_d(ctx, "player");
        String id = ctx.getArgument("id", ResourceLocation.class).toString();
        abilities(player).func_74757_a(id, true);
        ctx.getSource().func_197030_a(new StringTextComponent("Gave " + id + " to " + player.func_200200_C_().getString()), true);
        return 1;
    }
}
