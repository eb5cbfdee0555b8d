/*
 * Stand-in of the app's backend, for tests and the start: small helpers for the Gson trees it
 * answers with.
 */
package com.melreno.zervis.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds and reads the JSON objects of requests and answers. Keys are the names of the app's
 * models.
 */
public final class Json {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /**
     * An object from key, value pairs, e.g. obj("type", "Success", "description", text). A null
     * value is left out of the answer.
     */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return o;
    }

    /**
     * The {type, description} answer that the app's write calls share.
     */
    public static JsonObject done(String description) {
        return obj("type", "Success", "description", description);
    }

    /**
     * The text under key, or null when it is missing, null or not a plain value.
     */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    public static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    public static int integer(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : e.getAsInt();
    }

    /**
     * True when the text is null or only blanks.
     */
    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
