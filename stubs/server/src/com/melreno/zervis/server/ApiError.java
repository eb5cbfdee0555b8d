/*
 * Stand-in of the app's backend, for tests and the start: the error answers it gives.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Thrown by a handler to answer with an error status and a body in the format the app parses
 * (BaseErrorResponse: errors[{field, error}], description, error, error_description).
 */
public class ApiError extends RuntimeException {
    public final int status;
    /**
     * Null for an empty body.
     */
    public final JsonObject body;

    public ApiError(int status, JsonObject body) {
        super(body == null ? "HTTP " + status : body.toString(), null, false, false);
        this.status = status;
        this.body = body;
    }

    /**
     * 400 with one validation entry for field. The message is also the description, for the
     * screens that read only that.
     */
    public static ApiError invalid(String field, String message) {
        JsonArray errors = new JsonArray();
        errors.add(Json.obj("field", field, "error", message));
        return new ApiError(400, Json.obj("errors", errors, "description", message));
    }

    /**
     * Throws invalid(field, message) unless ok.
     */
    public static void require(boolean ok, String field, String message) {
        if (!ok) {
            throw invalid(field, message);
        }
    }

    public static ApiError notFound(String message) {
        return new ApiError(404, Json.obj("description", message));
    }

    /**
     * The token endpoint's answer to a wrong password, code or refresh token.
     */
    public static ApiError grant(String message) {
        return new ApiError(400, Json.obj("error", "invalid_grant", "error_description", message));
    }

    public static ApiError unauthorized() {
        return new ApiError(401, null);
    }
}
