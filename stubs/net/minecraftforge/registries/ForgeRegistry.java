// Stand-in for Forge 1.16.5's ForgeRegistry: ids to values. getValue of an unknown id gives the
// registry's default (air for items and blocks), so callers check containsKey first.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();
    private final Supplier<V> defaultValue;

    public ForgeRegistry(Supplier<V> defaultValue) { this.defaultValue = defaultValue; }

    public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        values.put(id, value);
        keys.put(value, id);
    }

    public boolean containsKey(ResourceLocation id) { return values.containsKey(id); }

    @Nullable
    public V getValue(ResourceLocation id) { return values.containsKey(id) ? values.get(id) : defaultValue.get(); }

    @Nullable
    public ResourceLocation getKey(V value) { return keys.get(value); }

    public Set<ResourceLocation> getKeys() { return values.keySet(); }
}
