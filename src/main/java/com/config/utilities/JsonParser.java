/*
 * Wraps Gson's parser so callers get either a JsonObject or null for any text, and never an
 * exception.
 */
package com.config.utilities;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class JsonParser {
    /**
     * The JsonObject that the text holds; null when the text is null, empty, malformed or not an object
     */
    public static JsonObject jsonObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Gson's class is written out in full because this class has the same simple name;
            // Gson reports parse errors as JsonParseException or one of its subclasses.
            JsonElement element = com.google.gson.JsonParser.parseString(text);
            // For example, ["token"] parses to an array, so the result is null.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }
}
