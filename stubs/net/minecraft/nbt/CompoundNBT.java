// Stand-in for Minecraft 1.16.5's CompoundNBT: named strings, numbers, booleans and compounds.
// Numeric getters read any number type; a missing key reads as "", 0, false or an empty compound.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundNBT {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    public boolean func_74764_b(String key) { return tags.containsKey(key); }
    public Set<String> func_150296_c() { return tags.keySet(); }
    /**
     * Gives the raw stored value (a String, a boxed number, a Boolean or a CompoundNBT), unlike
     * Minecraft, whose get returns an INBT tag.
     */
    public Object get(String key) { return tags.get(key); }

    public void func_74778_a(String key, String value) { tags.put(key, value); }
    public void func_74768_a(String key, int value) { tags.put(key, value); }
    public void func_74772_a(String key, long value) { tags.put(key, value); }
    public void func_74780_a(String key, double value) { tags.put(key, value); }
    public void func_74757_a(String key, boolean value) { tags.put(key, value); }
    public void func_218657_a(String key, CompoundNBT value) { tags.put(key, value); }

    private Number number(String key) {
        Object value = tags.get(key);
        if (value instanceof Boolean) return (Boolean) value ? 1 : 0;
        return value instanceof Number ? (Number) value : 0;
    }

    public int func_74762_e(String key) { return number(key).intValue(); }
    public long func_74763_f(String key) { return number(key).longValue(); }
    public double func_74769_h(String key) { return number(key).doubleValue(); }
    public boolean func_74767_n(String key) { return number(key).intValue() != 0; }

    public String func_74779_i(String key) {
        Object value = tags.get(key);
        return value instanceof String ? (String) value : "";
    }

    public CompoundNBT func_74775_l(String key) {
        Object value = tags.get(key);
        return value instanceof CompoundNBT ? (CompoundNBT) value : new CompoundNBT();
    }

    /** A deep copy. */
    public CompoundNBT func_74737_b() {
        CompoundNBT copy = new CompoundNBT();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof CompoundNBT ? ((CompoundNBT) v).func_74737_b() : v));
        return copy;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundNBT && ((CompoundNBT) o).tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints Java's map form, such as {a=1}, rather than Minecraft's SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
}
