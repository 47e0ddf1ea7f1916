/*
 * Registers one sound event, whose ResourceLocation oceansworld:den_den_mushi_call matches its
 * registry name, through a deferred register in the oceansworld namespace.
 */
package com.obdato.oceansworld.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModSounds {
    /**
     * The entry is created only once this register is attached to the mod event bus.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "oceansworld");

    // Den Den Mushi call sound
    public static final RegistryObject<SoundEvent> DEN_DEN_MUSHI_CALL =
            SOUNDS.register("den_den_mushi_call",
                    () -> new SoundEvent(new ResourceLocation("oceansworld", "den_den_mushi_call")));
}
