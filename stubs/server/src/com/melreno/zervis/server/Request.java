/*
 * Stand-in of the app's backend, for tests and the start: one request as its handlers see it.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A request with its path parameters, query, body and the user its token belongs to (null
 * without a known token).
 */
public class Request {
    public final HttpExchange exchange;
    public final ServerState state;
    public final JsonObject user;
    private final Map<String, String> params;
    private final Map<String, String> query;
    private byte[] body;

    Request(HttpExchange exchange, ServerState state, JsonObject user, Map<String, String> params) {
        this.exchange = exchange;
        this.state = state;
        this.user = user;
        this.params = params;
        this.query = decodePairs(exchange.getRequestURI().getRawQuery());
    }

    /**
     * The decoded path parameter written as {name} in the route.
     */
    public String param(String name) {
        return params.get(name);
    }

    /**
     * A numeric path parameter; anything else is not found.
     */
    public int id(String name) {
        try {
            return Integer.parseInt(param(name));
        } catch (NumberFormatException e) {
            throw ApiError.notFound("Not found");
        }
    }

    /**
     * The query parameter, or null when it is not sent.
     */
    public String query(String name) {
        return query.get(name);
    }

    /**
     * The JSON object body; an empty body reads as an empty object.
     */
    public JsonObject json() {
        String text = new String(body(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonObject o = Json.GSON.fromJson(text, JsonObject.class);
            if (o != null) {
                return o;
            }
        } catch (JsonParseException | ClassCastException e) {
            // answered below
        }
        throw ApiError.invalid("body", "The request body is not valid.");
    }

    /**
     * The fields of a form-urlencoded body.
     */
    public Map<String, String> form() {
        return decodePairs(new String(body(), StandardCharsets.UTF_8));
    }

    /**
     * The bytes of the multipart part named field.
     */
    public byte[] file(String field) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0) {
            String boundary = "--" + type.substring(at + 9).split(";")[0].replace("\"", "");
            // ISO-8859-1 maps each byte to one char, so the part's bytes come back unchanged.
            String text = new String(body(), StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + field + "\"")) {
                    return part.substring(headersEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
        }
        throw ApiError.invalid(field, "Please choose a file.");
    }

    private byte[] body() {
        if (body == null) {
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return body;
    }

    private static Map<String, String> decodePairs(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
