/*
 * Stand-in of the app's backend, for tests and the start: the notices a passenger gives the
 * co-riders and the driver of a service ("let know").
 */
package com.melreno.zervis.server;

import com.google.gson.JsonObject;

import java.util.List;

import static com.melreno.zervis.server.ApiError.require;

/**
 * The let-know types of requests.json, and the user's notices, given for a service the user
 * uses and kept per user.
 */
class LetKnowArea implements ZervisServer.Area {
    private final List<JsonObject> types = RequestState.data("letKnowTypes");

    @Override
    public void register(ZervisServer server) {
        server.route("GET", "/api/letKnowType/TextValuePairs", false, r -> RequestState.textValues(types, "name"));
        server.route("POST", "/api/letKnow", true, this::add);
        server.route("GET", "/api/letKnow", true,
                r -> RequestState.page(r, RequestState.listOf(RequestState.of(r.state).letKnows, Json.integer(r.user, "id"))));
    }

    /**
     * Keeps the notice of the chosen type for the service (the shuttle service, not the user's
     * service) at the top of the user's notices.
     */
    private Object add(Request r) {
        JsonObject b = r.json();
        JsonObject type = Transport.find(types, Json.integer(b, "letKnowTypeId"));
        require(type != null, "letKnowTypeId", "Please choose what you want to let them know.");
        int serviceId = Json.integer(b, "serviceId");
        RequestState.usedService(r, "serviceId", us -> Json.integer(us, "serviceId") == serviceId);
        RequestState s = RequestState.of(r.state);
        String now = RequestState.now(r.state);
        JsonObject letKnow = Json.obj("id", s.nextLetKnowId++,
                "service", Transport.idName(Transport.find(r.state.services, serviceId)),
                "user", RequestState.baseUser(r.user), "status", "active", "letKnowType", type,
                "createdDate", now, "lastModifiedDate", now);
        RequestState.listOf(s.letKnows, Json.integer(r.user, "id")).add(0, letKnow);
        return Json.done("Your notice has been saved.");
    }
}
