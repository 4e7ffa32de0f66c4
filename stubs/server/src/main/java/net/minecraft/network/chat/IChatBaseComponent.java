// Stand-in for Minecraft 1.19.4 server internals (see README): a chat component, kept as its JSON.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/**
 * The server's IChatBaseComponent is an interface with several implementations; this stub is a
 * final class that keeps only the component's JSON tree.
 */
public final class IChatBaseComponent {
    private final JsonElement json;

    private IChatBaseComponent(JsonElement json) {
        this.json = json;
    }

    public static IChatBaseComponent h() {
        return b("");
    }

    /** A literal text component. */
    public static IChatBaseComponent b(String text) {
        JsonObject object = new JsonObject();
        object.addProperty("text", text);
        return new IChatBaseComponent(object);
    }

    /** The component's plain text. */
    public String getString() {
        return PlainTextComponentSerializer.plainText().serialize(GsonComponentSerializer.gson().deserializeFromTree(json));
    }

    @Override
    public String toString() {
        return ChatSerializer.a(this);
    }

    public static final class ChatSerializer {
        private ChatSerializer() {
        }

        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent(JsonParser.parseString(json));
        }

        public static String a(IChatBaseComponent component) {
            return component.json.toString();
        }
    }
}
