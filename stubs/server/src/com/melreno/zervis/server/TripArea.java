/*
 * Stand-in of the app's backend, for tests and the start: the trips of trips.json, where their
 * vehicles are, and the approvers' answers on their cost.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static com.melreno.zervis.server.ApiError.require;

/**
 * Trips belong to a user (their passenger) and the user's customer. A trip is shown to its
 * passenger and to the admins of its customer; its cost waits ("waitingForApproval") for an
 * approver of the customer (a CustomerAdmin with isApprover), who approves it ("approved") or
 * objects with reasons ("objected").
 */
public class TripArea implements ZervisServer.Area {
    private static final Map<ServerState, List<JsonObject>> TRIPS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final JsonObject DATA = ServerState.read("/trips.json");

    /**
     * The trips of the server, as trips.json gives them and the answers change them (costStatus,
     * costResponse {userId, objectionReasonIds, objectionReasonText, date}); lock the state.
     */
    public static List<JsonObject> trips(ServerState state) {
        return TRIPS.computeIfAbsent(state, s -> copy("trips"));
    }

    private final List<JsonObject> reasons = copy("objectionReasons");

    @Override
    public void register(ZervisServer server) {
        server.route("GET", "/api/Trip/{id}", true, r -> view(trip(r)));
        server.route("GET", "/api/Trip/VehicleLocation/{id}", true, this::vehicleLocation);
        server.route("GET", "/PendingCostApprovalTrips", true, this::pending);
        server.route("GET", "/Trip/VendorTripCostObjectionReasons", false, r -> reasons);
        server.route("POST", "/Trip/{id}/VendorTripCostResponse", true, this::answer);
    }

    /**
     * The trip of the id in the path, if the user is its passenger or an admin of its customer;
     * else not found.
     */
    private static JsonObject trip(Request r) {
        JsonObject trip = Transport.find(trips(r.state), r.id("id"));
        boolean admin = ApprovalArea.isAdmin(r.user)
                && Json.integer(trip, "customerId") == Json.integer(r.user, "customerId");
        if (trip == null || !admin && Json.integer(trip, "userId") != Json.integer(r.user, "id")) {
            throw ApiError.notFound("The trip could not be found.");
        }
        return trip;
    }

    /**
     * The trip as TripResponseModel.Model and the rows of PendingCostApprovalTrips show it.
     */
    private static JsonObject view(JsonObject trip) {
        return Json.obj("id", Json.integer(trip, "id"), "createdDate", Json.str(trip, "createdDate"),
                "departureDate", Json.str(trip, "departureDate"),
                "startPoint", point(trip.getAsJsonObject("startPoint")), "endPoint", point(trip.getAsJsonObject("endPoint")));
    }

    private static JsonObject point(JsonObject p) {
        return Json.obj("address", Json.str(p, "address"), "shortAddress", Json.str(p, "shortAddress"));
    }

    /**
     * The vehicle drives from the start to the end point at even speed between the departure
     * and arrival dates: at the start before, at the end after.
     */
    private Object vehicleLocation(Request r) {
        JsonObject trip = trip(r);
        LocalDateTime from = LocalDateTime.parse(Json.str(trip, "departureDate"));
        LocalDateTime to = LocalDateTime.parse(Json.str(trip, "arrivalDate"));
        double part = (double) Duration.between(from, r.state.time()).getSeconds() / Duration.between(from, to).getSeconds();
        part = Math.max(0, Math.min(1, part));
        JsonObject a = trip.getAsJsonObject("startPoint");
        JsonObject b = trip.getAsJsonObject("endPoint");
        return Json.obj("latitude", along(a, b, "latitude", part), "longitude", along(a, b, "longitude", part));
    }

    private static double along(JsonObject a, JsonObject b, String key, double part) {
        double start = a.get(key).getAsDouble();
        return start + (b.get(key).getAsDouble() - start) * part;
    }

    /**
     * The trips of an approver's customer whose cost waits, in the order of the sort parameter
     * ("departureDate-desc"); nothing waits for other users.
     */
    private Object pending(Request r) {
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject trip : trips(r.state)) {
            if (isApproverOf(r.user, trip) && "waitingForApproval".equals(Json.str(trip, "costStatus"))) {
                data.add(trip);
            }
        }
        String sort = r.query("sort");
        if (sort != null && sort.contains("-")) {
            String key = sort.substring(0, sort.lastIndexOf('-'));
            Comparator<JsonObject> order = Comparator.comparing(t -> String.valueOf(Json.str(t, key)));
            data.sort(sort.endsWith("-desc") ? order.reversed() : order);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject trip : data) {
            rows.add(view(trip));
        }
        return Json.obj("total", rows.size(), "data", rows);
    }

    private static boolean isApproverOf(JsonObject user, JsonObject trip) {
        return Json.bool(user, "isApprover") && Json.integer(user, "customerId") == Json.integer(trip, "customerId");
    }

    /**
     * An approver's answer on a waiting cost: no reason and no text approves it; objection
     * reasons (each one of the list) or a text object to it.
     */
    private Object answer(Request r) {
        JsonObject trip = trip(r);
        require(isApproverOf(r.user, trip), "id", "Only an approver can answer on the cost of this trip.");
        require("waitingForApproval".equals(Json.str(trip, "costStatus")), "id", "The cost of this trip has already been answered.");
        JsonObject b = r.json();
        JsonArray ids = b.has("objectionReasonIds") && b.get("objectionReasonIds").isJsonArray()
                ? b.getAsJsonArray("objectionReasonIds") : new JsonArray();
        for (JsonElement id : ids) {
            require(Transport.find(reasons, id.getAsInt()) != null, "objectionReasonIds", "Please choose a reason from the list.");
        }
        String text = Json.str(b, "objectionReasonText");
        boolean objected = ids.size() > 0 || !Json.blank(text);
        trip.addProperty("costStatus", objected ? "objected" : "approved");
        trip.add("costResponse", Json.obj("userId", Json.integer(r.user, "id"), "objectionReasonIds", ids,
                "objectionReasonText", text, "date", RequestState.now(r.state)));
        return Json.done(objected ? "Your objection to the cost has been sent." : "The cost of the trip has been approved.");
    }

    private static List<JsonObject> copy(String key) {
        List<JsonObject> list = new ArrayList<>();
        ServerState.copy(DATA, key, list);
        return list;
    }
}
