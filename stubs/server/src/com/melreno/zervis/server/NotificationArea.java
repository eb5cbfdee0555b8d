/*
 * Stand-in of the app's backend, for tests and the start: the user's notification inbox.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The inbox that ServerState.addNotification fills, newest first, and its unread count. The
 * app has no call to mark a notification read: showing the inbox marks them all read, so the
 * list shows them as new once.
 */
class NotificationArea implements ZervisServer.Area {

    @Override
    public void register(ZervisServer server) {
        server.route("GET", "/api/notification", true, this::inbox);
        server.route("GET", "/api/notification/count", true, this::count);
    }

    private static List<JsonObject> inboxOf(Request r) {
        return RequestState.listOf(r.state.notifications, Json.integer(r.user, "id"));
    }

    private Object inbox(Request r) {
        JsonArray data = new JsonArray();
        for (JsonObject n : inboxOf(r)) {
            data.add(n.deepCopy());
            n.addProperty("status", "read");
            n.addProperty("isRead", true);
        }
        return Json.obj("data", data, "total", data.size());
    }

    private Object count(Request r) {
        int unRead = 0;
        for (JsonObject n : inboxOf(r)) {
            unRead += Json.bool(n, "isRead") ? 0 : 1;
        }
        return Json.obj("unRead", unRead, "total", inboxOf(r).size());
    }
}
