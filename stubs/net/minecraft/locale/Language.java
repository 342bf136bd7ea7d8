// Stand-in for Minecraft 1.20.1's Language: en_us texts read from assets/<mod id>/lang/en_us.json.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new HashMap<>();

    public static Language m_128107_() { return INSTANCE; }

    /** Reads the lang file of a loaded mod, where it has one. */
    public void load(String modId) {
        InputStream in = Language.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json");
        if (in == null) return;
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        json.entrySet().forEach(e -> texts.put(e.getKey(), e.getValue().getAsString()));
    }

    /** getOrDefault: the key itself when there is no text. */
    public String m_6834_(String key) { return texts.getOrDefault(key, key); }
}
