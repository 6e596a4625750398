// Stand-in for Minecraft's Component: a line of text, translated from its mod's en_us.json when shown.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.ChatFormatting;

public class Component {
    private final String key;
    public ChatFormatting style;

    private Component(String key) {
        this.key = key;
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public static Component empty() {
        return new Component(null);
    }

    public Component withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    public String getString() {
        if (key == null) return "";
        // Always reads en_us.json, whatever the game's language; as in Minecraft, a missing entry
        // yields the key.
        InputStream in = Component.class.getResourceAsStream("/assets/" + key.split("\\.")[1] + "/lang/en_us.json");
        JsonElement text = in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get(key);
        return text == null ? key : text.getAsString();
    }
}
