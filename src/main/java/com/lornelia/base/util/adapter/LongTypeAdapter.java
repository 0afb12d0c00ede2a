package com.lornelia.base.util.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * GsonHelper's reading of Long fields: the server sends numbers also as strings, and an empty
 * string or "null" for none; those read as 0L. Text that is no number fails as JSON does.
 */
public class LongTypeAdapter implements JsonSerializer<Long>, JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return 0L;
        }
        try {
            if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
                String text = json.getAsString().trim();
                if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
                    return 0L;
                }
            }
            return json.getAsLong();
        } catch (NumberFormatException | IllegalStateException | UnsupportedOperationException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public JsonElement serialize(Long src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
