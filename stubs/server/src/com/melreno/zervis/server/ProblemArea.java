/*
 * Stand-in of the app's backend, for tests and the start: the problem reports of passengers.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonObject;

import java.util.List;

import static com.melreno.zervis.server.ApiError.require;

/**
 * The problem types of requests.json, the report's picture (kept under files/problems/) and
 * the user's reports about a service the user uses, kept per user.
 */
class ProblemArea implements ZervisServer.Area {
    private final List<JsonObject> types = RequestState.data("problemTypes");

    @Override
    public void register(ZervisServer server) {
        types.sort((a, b) -> Json.integer(a, "sortOrder") - Json.integer(b, "sortOrder"));
        server.route("GET", "/api/problem/type", false, r -> types);
        server.route("POST", "/api/problem/upload", true, this::upload);
        server.route("POST", "/api/problem", true, this::add);
        server.route("GET", "/api/problem", true,
                r -> RequestState.page(r, RequestState.listOf(RequestState.of(r.state).problems, Json.integer(r.user, "id"))));
    }

    private Object upload(Request r) {
        byte[] bytes = r.file("file");
        require(bytes.length > 0, "file", "Please choose a file.");
        String name = "problems/" + Json.integer(r.user, "id") + "-" + (r.state.files.size() + 1) + ".jpg";
        r.state.files.put(name, bytes);
        return Json.obj("filePath", r.state.baseUrl + "files/" + name);
    }

    /**
     * Keeps the report at the top of the user's reports, with the route, service and vehicle of
     * the user's service. A free-text type needs a message; a picture must be one the user
     * uploaded.
     */
    private Object add(Request r) {
        JsonObject b = r.json();
        int userId = Json.integer(r.user, "id");
        int userServiceId = Json.integer(b, "userServiceId");
        JsonObject userService = RequestState.usedService(r, "userServiceId", us -> Json.integer(us, "id") == userServiceId);
        JsonObject type = Transport.find(types, Json.integer(b, "problemTypeId"));
        require(type != null, "problemTypeId", "Please choose the problem type.");
        String message = Json.blank(Json.str(b, "message")) ? "" : Json.str(b, "message").trim();
        require(!Json.bool(type, "isFreeText") || !message.isEmpty(), "message", "Please describe the problem.");
        String filePath = Json.blank(Json.str(b, "filePath")) ? null : Json.str(b, "filePath").trim();
        String own = r.state.baseUrl + "files/problems/" + userId + "-";
        require(filePath == null || filePath.startsWith(own)
                && r.state.files.containsKey(filePath.substring(r.state.baseUrl.length() + "files/".length())),
                "filePath", "Please add the picture again.");
        JsonObject service = Transport.service(r.state, userService);
        List<JsonObject> vehicles = Transport.vehicles(r.state, userService);
        JsonObject vehicle = vehicles.isEmpty() ? Json.obj("id", 0, "plate", "") : vehicles.get(0);
        RequestState s = RequestState.of(r.state);
        String now = RequestState.now(r.state);
        JsonObject problem = Json.obj("id", s.nextProblemId++, "user", RequestState.baseUser(r.user),
                "vehicle", Json.obj("id", Json.integer(vehicle, "id"), "name", Json.str(vehicle, "plate")),
                "route", Transport.idName(Transport.route(r.state, service)), "service", Transport.idName(service),
                "problem", Transport.idName(type), "status", RequestState.dataObject("problemStatus"),
                "filePath", filePath, "message", message, "createdDate", now, "lastModifiedDate", now);
        RequestState.listOf(s.problems, userId).add(0, problem);
        return Json.done("Your report has been sent to the company officials.");
    }
}
