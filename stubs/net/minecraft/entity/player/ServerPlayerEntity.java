// Stand-in for Minecraft 1.16.5's ServerPlayerEntity: a player on the server, with a name and a
// permission level. Messages and sounds sent to the player are reported through the server.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.EntityType;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class ServerPlayerEntity extends PlayerEntity {
    private final String name;
    public int permissionLevel;

    public ServerPlayerEntity(EntityType<?> type, World world, String name) {
        super(type, world);
        this.name = name;
        func_184221_a(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    @Override
    public ITextComponent func_200200_C_() { return new StringTextComponent(name); }

    @Override
    public void func_145747_a(ITextComponent message, UUID sender) {
        func_184102_h().print("[to " + name + "] " + message.getString());
    }

    public void func_213823_a(SoundEvent sound, SoundCategory category, float volume, float pitch) {
        func_184102_h().print("[sound " + sound.func_187503_a() + " -> " + name + "]");
    }

    public CommandSource func_195051_bN() {
        return new CommandSource(name, this, permissionLevel, func_184102_h(), false);
    }
}
