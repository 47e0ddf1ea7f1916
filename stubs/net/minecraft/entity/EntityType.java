// Stand-in for Minecraft 1.16.5's EntityType: a kind of entity, registered under its id, that
// can create a new entity of its kind.
package net.minecraft.entity;

import java.util.function.BiFunction;

import net.minecraft.world.World;

public class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, World, T> factory;

    public EntityType(BiFunction<EntityType<T>, World, T> factory) { this.factory = factory; }

    public T func_200721_a(World world) { return factory.apply(this, world); }
}
