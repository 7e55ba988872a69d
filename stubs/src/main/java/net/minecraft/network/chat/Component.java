// Stand-in for Minecraft's Component: literal or translatable text.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    /** The text as shown: translatable keys looked up in every assets/<ns>/lang/en_us.json. */
    String getString();

    MutableComponent m_6881_();

    /** The text as one line ready to draw. */
    default FormattedCharSequence m_7532_() {
        final var text = getString();
        return () -> text;
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    /** Components as JSON: {"text": ...} or {"translate": ...}, and a plain string as text. */
    class Serializer {
        public static String m_130703_(Component component) {
            final var json = new com.google.gson.JsonObject();
            if (component instanceof MutableComponent m && m.key() != null) json.addProperty("translate", m.key());
            else json.addProperty("text", component.getString());
            return json.toString();
        }

        public static MutableComponent m_130701_(String json) {
            final var element = com.google.gson.JsonParser.parseString(json);
            if (element.isJsonPrimitive()) return m_237113_(element.getAsString());
            final var object = element.getAsJsonObject();
            if (object.has("translate")) return m_237115_(object.get("translate").getAsString());
            if (object.has("text")) return m_237113_(object.get("text").getAsString());
            throw new com.google.gson.JsonParseException("Not a component: " + json);
        }
    }
}
