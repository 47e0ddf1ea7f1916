// Stand-in for Minecraft 1.16.5's LanguageMap: names looked up in each namespace's
// assets/<namespace>/lang/en_us.json, or the key itself when missing.
package net.minecraft.util.text;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LanguageMap {
    private static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static String func_230503_a_(String key) {
        String[] parts = key.split("\\.");
        // Reads only the lang file named by the key's second dotted part, unlike Minecraft, which
        // uses one merged map.
        String namespace = parts.length > 1 ? parts[1] : "minecraft";
        Map<String, String> lang = BY_NAMESPACE.computeIfAbsent(namespace, ns -> {
            try (InputStream in = LanguageMap.class.getClassLoader().getResourceAsStream("assets/" + ns + "/lang/en_us.json")) {
                return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
            } catch (java.io.IOException e) {
                return Map.of();
            }
        });
        return lang.getOrDefault(key, key);
    }
}
