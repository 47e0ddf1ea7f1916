// The example host: does Forge's and the server's part for one mod and no more. It loads the mod
// named in META-INF/mods.toml (and the Mine Mine no Mi stand-in unless --without-mineminenomi),
// fires registration and setup, starts the server, then reads console lines from standard input.
// Options: --gamedir DIR (default: the working directory), --without-mineminenomi.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import mineminenomi.MineMineNoMi;
import net.minecraft.block.BlockState;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.registry.Bootstrap;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.server.ServerLifecycleHooks;
import net.minecraftforge.registries.ForgeRegistries;

public final class ExampleHost {
    private final MinecraftServer server;
    private final World world;
    private final boolean withMineMineNoMi;

    private ExampleHost(MinecraftServer server, boolean withMineMineNoMi) {
        this.server = server;
        this.world = server.func_241755_D_();
        this.withMineMineNoMi = withMineMineNoMi;
    }

    public static void main(String[] args) throws Exception {
        run(args, System.in, System.out);
    }

    public static void run(String[] args, InputStream in, PrintStream out) throws Exception {
        Path gameDir = Paths.get("");
        boolean withMineMineNoMi = true;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--gamedir")) gameDir = Paths.get(args[++i]);
            else if (args[i].equals("--without-mineminenomi")) withMineMineNoMi = false;
            else throw new IllegalArgumentException("Unknown option " + args[i]);
        }
        FMLPaths.loadAbsolutePaths(gameDir);
        Bootstrap.func_151354_b();

        EventBus modBus = new EventBus();
        new FMLJavaModLoadingContext(modBus);
        if (withMineMineNoMi) new MineMineNoMi(modBus);
        String modId = loadMod(modBus);
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.BLOCKS));
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.ITEMS));
        modBus.post(new RegistryEvent.Register<>(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new FMLCommonSetupEvent());

        MinecraftServer server = new MinecraftServer(out);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.func_195571_aL().func_197054_a()));
        MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(server));
        ServerLifecycleHooks.handleServerAboutToStart(server);
        out.println("[host] " + modId + ": " + count(ForgeRegistries.ITEMS.getKeys(), modId) + " items, "
                + count(ForgeRegistries.BLOCKS.getKeys(), modId) + " blocks, "
                + count(ForgeRegistries.SOUND_EVENTS.getKeys(), modId) + " sound events");
        out.println("[host] commands: " + String.join(" ", server.func_195571_aL().func_197054_a().getRootNames()));
        out.println("[host] ready");

        ExampleHost host = new ExampleHost(server, withMineMineNoMi);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            try {
                host.handle(line.trim());
            } catch (Exception e) {
                out.println("[host] error: " + e.getMessage());
            }
        }
    }

    private static long count(java.util.Set<ResourceLocation> ids, String modId) {
        return ids.stream().filter(id -> id.func_110624_b().equals(modId)).count();
    }

    /**
     * Reads the mod id from META-INF/mods.toml, constructs the class annotated @Mod with it and
     * registers its @Mod.EventBusSubscriber classes, all found beside that file.
     */
    private static String loadMod(EventBus modBus) throws Exception {
        ClassLoader loader = ExampleHost.class.getClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
        String modId = m.group(1);

        Path root = Paths.get(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList())) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber subscriber = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId)) continue;
            if (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD) modBus.register(c);
            else MinecraftForge.EVENT_BUS.register(c);
        }
        return modId;
    }

    private void print(String line) { server.print("[host] " + line); }

    private void handle(String line) throws Exception {
        if (line.isEmpty() || line.startsWith("#")) return;
        if (line.startsWith("/")) {
            server.func_195571_aL().func_197059_a(server.func_195573_aM(), line);
            return;
        }
        String[] w = line.split("\\s+");
        switch (w[0]) {
            case "join": join(w[1]); return;
            case "op": player(w[1]).permissionLevel = 4; return;
            case "light": world.setLightLevel(Integer.parseInt(w[1])); return;
            case "tick":
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                }
                return;
            default:
        }
        ServerPlayerEntity player = player(w[0]);
        String rest = line.substring(w[0].length()).trim();
        if (rest.startsWith("/")) {
            server.func_195571_aL().func_197059_a(player.func_195051_bN(), rest);
            return;
        }
        if (w.length < 2) throw new IllegalArgumentException("What should " + w[0] + " do?");
        String text = rest.substring(w[1].length()).trim();
        ItemStack held = player.func_184614_ca();
        switch (w[1]) {
            case "hold": hold(player, w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1); return;
            case "select": player.field_71071_by.field_70461_c = Integer.parseInt(w[2]); return;
            case "rename": held.func_200302_a(new StringTextComponent(text)); return;
            case "use":
                player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c,
                        held.func_77973_b().func_77659_a(world, player, Hand.MAIN_HAND).func_188398_b());
                return;
            case "useon": held.func_77973_b().func_195939_a(new ItemUseContext(player, Hand.MAIN_HAND, new BlockRayTraceResult(pos(w)))); return;
            case "place": place(player, held, pos(w)); return;
            case "click": {
                BlockPos pos = pos(w);
                BlockState state = world.func_180495_p(pos);
                state.func_177230_c().func_225533_a_(state, world, pos, player, Hand.MAIN_HAND, new BlockRayTraceResult(pos));
                return;
            }
            case "hurt":
                damage(player, Float.parseFloat(w[2]), w.length > 4 && w[3].equals("by") ? player(w[4]) : null);
                return;
            case "kill": kill(player, w); return;
            case "tp": player.func_70107_b(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])); return;
            case "stats": stats(player, Arrays.copyOfRange(w, 2, w.length)); return;
            case "inv": inventory(player); return;
            case "tooltip": tooltip(held); return;
            default: throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    private ServerPlayerEntity player(String name) {
        ServerPlayerEntity player = server.func_184103_al().func_152612_a(name);
        if (player == null) throw new IllegalArgumentException("No player named " + name + " is online");
        return player;
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
    }

    private static String describe(ItemStack stack) {
        return stack.func_190916_E() + "x " + stack.func_200301_q().getString() + " (" + ForgeRegistries.ITEMS.getKey(stack.func_77973_b()) + ")";
    }

    private void join(String name) {
        if (server.func_184103_al().func_152612_a(name) != null) throw new IllegalArgumentException(name + " is already online");
        ServerPlayerEntity player = new ServerPlayerEntity(Bootstrap.PLAYER, world, name);
        server.func_184103_al().func_181057_v().add(player);
        print(name + " joined");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void hold(ServerPlayerEntity player, String itemId, int count) {
        ResourceLocation id = ResourceLocation.func_208304_a(itemId);
        if (id == null || !ForgeRegistries.ITEMS.containsKey(id)) throw new IllegalArgumentException("No item " + itemId);
        player.field_71071_by.func_70299_a(player.field_71071_by.field_70461_c, new ItemStack(ForgeRegistries.ITEMS.getValue(id), count));
    }

    private void place(ServerPlayerEntity player, ItemStack held, BlockPos pos) {
        if (!(held.func_77973_b() instanceof BlockItem)) throw new IllegalArgumentException("The held item is no block");
        BlockState state = ((BlockItem) held.func_77973_b()).func_179223_d().func_176223_P();
        world.func_175656_a(pos, state);
        if (!player.field_71075_bZ.field_75098_d) held.func_190918_g(1);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(world, pos, state, player));
    }

    /** The hurt event, then the damage; at no health left, the death event and a respawn. */
    private void damage(LivingEntity victim, float amount, ServerPlayerEntity attacker) {
        DamageSource source = new DamageSource(attacker);
        MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(victim, source, amount));
        String name = victim.func_200200_C_().getString();
        float health = victim.func_110143_aJ() - amount;
        if (health > 0) {
            victim.func_70606_j(health);
            print(name + " has " + health + " health");
            return;
        }
        print(name + " died" + (attacker == null ? "" : ", killed by " + attacker.func_200200_C_().getString()));
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, source));
        victim.func_70606_j(20.0F);
    }

    private void kill(ServerPlayerEntity killer, String[] w) {
        LivingEntity victim = server.func_184103_al().func_152612_a(w[2]);
        if (victim == null) {
            ResourceLocation type = ResourceLocation.func_208304_a(w[2]);
            if (type == null || !ForgeRegistries.ENTITIES.containsKey(type)) throw new IllegalArgumentException("No online player or entity type " + w[2]);
            victim = (LivingEntity) ForgeRegistries.ENTITIES.getValue(type).func_200721_a(world);
            if (w.length > 3) victim.func_200203_b(new StringTextComponent(String.join(" ", Arrays.copyOfRange(w, 3, w.length))));
            victim.func_70107_b(killer.func_226277_ct_(), killer.func_226278_cu_(), killer.func_226281_cx_());
        }
        damage(victim, victim.func_110143_aJ(), killer);
    }

    private void stats(ServerPlayerEntity player, String[] assignments) {
        if (!withMineMineNoMi) throw new IllegalStateException("Mine Mine no Mi is not installed");
        CompoundNBT stats = MineMineNoMi.stats(player);
        for (String assignment : assignments) {
            String[] kv = assignment.split("=", 2);
            switch (kv[0]) {
                case "belly": case "bounty": stats.func_74772_a(kv[0], Long.parseLong(kv[1])); break;
                case "doriki": stats.func_74780_a(kv[0], Double.parseDouble(kv[1])); break;
                case "faction": stats.func_74778_a(kv[0], kv.length > 1 ? kv[1] : ""); break;
                default: throw new IllegalArgumentException("No stat " + kv[0]);
            }
        }
        print(player.func_200200_C_().getString() + " stats: " + stats + " abilities: " + MineMineNoMi.abilities(player).func_150296_c());
    }

    private void inventory(ServerPlayerEntity player) {
        String name = player.func_200200_C_().getString();
        boolean empty = true;
        for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
            ItemStack stack = player.field_71071_by.func_70301_a(slot);
            if (stack.func_190926_b()) continue;
            empty = false;
            print(name + " slot " + slot + ": " + describe(stack));
        }
        for (World.Drop drop : world.drops) {
            if (drop.pos.equals(player.func_233580_cy_()) && !drop.stack.func_190926_b()) print("at " + name + "'s feet: " + describe(drop.stack));
        }
        if (empty) print(name + "'s inventory is empty");
    }

    private void tooltip(ItemStack held) {
        List<ITextComponent> lines = new ArrayList<>();
        held.func_77973_b().func_77624_a(held, world, lines, ITooltipFlag.TooltipFlags.NORMAL);
        print(held.func_200301_q().getString());
        for (ITextComponent line : lines) print("  " + line.getString());
    }
}
