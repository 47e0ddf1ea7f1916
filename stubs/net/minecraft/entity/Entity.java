// Stand-in for Minecraft 1.16.5's Entity: id, name, position, world and the capability data that
// mods attach (written out under "ForgeCaps").
package net.minecraft.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.LanguageMap;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;

public class Entity {
    public World field_70170_p;
    private final EntityType<?> type;
    private UUID uuid = UUID.randomUUID();
    @Nullable private ITextComponent customName;
    /**
     * Entities start at y 64 in this stub; Minecraft starts them at 0.
     */
    private double x, y = 64, z;
    /** Capability data by capability id, as mods attach it. */
    public final CompoundNBT forgeCaps = new CompoundNBT();

    public Entity(EntityType<?> type, World world) {
        this.type = type;
        this.field_70170_p = world;
    }

    public EntityType<?> func_200600_R() { return type; }
    public UUID func_110124_au() { return uuid; }
    public void func_184221_a(UUID uuid) { this.uuid = uuid; }
    public String func_189512_bd() { return uuid.toString(); }

    public void func_200203_b(@Nullable ITextComponent name) { customName = name; }

    public ITextComponent func_200200_C_() {
        if (customName != null) return customName;
        ResourceLocation id = ForgeRegistries.ENTITIES.getKey(type);
        return new StringTextComponent(id == null ? "entity" : LanguageMap.func_230503_a_("entity." + id.func_110624_b() + "." + id.func_110623_a()));
    }

    public MinecraftServer func_184102_h() { return field_70170_p.getServer(); }

    public void func_145747_a(ITextComponent message, UUID sender) {}

    public double func_226277_ct_() { return x; }
    public double func_226278_cu_() { return y; }
    public double func_226281_cx_() { return z; }

    public void func_70107_b(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos func_233580_cy_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    /** Writes the entity's data, its capabilities under "ForgeCaps". */
    public CompoundNBT func_189511_e(CompoundNBT nbt) {
        // Only capability data is written in this stub, unlike Minecraft, which also writes
        // position, motion, UUID, name and more.
        if (!forgeCaps.func_150296_c().isEmpty()) nbt.func_218657_a("ForgeCaps", forgeCaps.func_74737_b());
        return nbt;
    }
}
