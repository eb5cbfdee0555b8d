/*
 * Stand-in of the app's backend, for tests and the start: the customer admin's approval of the
 * passengers' service requests.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.melreno.zervis.server.ApiError.require;

/**
 * The requests of the admin's customer (filtered by approval status as the app's query asks),
 * the vehicles that can take one, a file added to it, and its approval with a vehicle or its
 * rejection, which the passenger hears of in the inbox. Only a CustomerAdmin may use these.
 */
class ApprovalArea implements ZervisServer.Area {
    private static final Pattern STATUS_FILTER = Pattern.compile("approvalStatus~eq~'([^']*)'");

    @Override
    public void register(ZervisServer server) {
        server.route("GET", "/api/UserService/approvals", true, this::approvals);
        server.route("GET", "/api/VehicleAssignment/{id}/vehicle", true, this::vehicles);
        server.route("POST", "/api/UserService/{id}/Upload", true, this::upload);
        server.route("POST", "/api/UserService/Operation", true, this::operation);
    }

    static boolean isAdmin(JsonObject user) {
        String role = Json.str(user, "role");
        return role != null && role.contains("CustomerAdmin");
    }

    /**
     * Tells the approvers of the user's customer about a new request.
     */
    static void notifyApprovers(ServerState state, JsonObject user, JsonObject userService) {
        JsonObject service = Transport.service(state, userService);
        for (JsonObject admin : state.users) {
            if (isAdmin(admin) && Json.bool(admin, "isApprover")
                    && Json.integer(admin, "customerId") == Json.integer(user, "customerId")) {
                state.addNotification(Json.integer(admin, "id"), "usingServiceForCustomerAdmin", "New service request",
                        Transport.name(user) + " asks to use " + Json.str(Transport.route(state, service), "name") + ", "
                                + Json.str(service, "name") + ".", Json.integer(userService, "id"));
            }
        }
    }

    private static void requireAdmin(Request r) {
        if (!isAdmin(r.user)) {
            throw new ApiError(403, Json.obj("description", "Only a customer admin can answer service requests."));
        }
    }

    /**
     * A request of a user of the admin's customer; any other is not found.
     */
    private static JsonObject request(Request r, int id) {
        requireAdmin(r);
        JsonObject userService = Transport.find(r.state.userServices, id);
        JsonObject owner = userService == null ? null : r.state.userById(Json.integer(userService, "userId"));
        if (owner == null || Json.integer(owner, "customerId") != Json.integer(r.user, "customerId")) {
            throw ApiError.notFound("The service request was not found.");
        }
        return userService;
    }

    private Object approvals(Request r) {
        requireAdmin(r);
        Matcher filter = STATUS_FILTER.matcher(r.query("filter") == null ? "" : r.query("filter"));
        String status = filter.find() ? filter.group(1) : null;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject userService : r.state.userServices) {
            JsonObject owner = r.state.userById(Json.integer(userService, "userId"));
            if (Json.integer(owner, "customerId") == Json.integer(r.user, "customerId")
                    && (status == null || status.equals(Json.str(userService, "approvalStatus")))) {
                list.add(Transport.view(r.state, userService));
            }
        }
        Comparator<JsonObject> byId = Comparator.comparingInt(o -> Json.integer(o, "id"));
        list.sort("id-desc".equals(r.query("sort")) ? byId.reversed() : byId);
        return Json.obj("data", list);
    }

    /**
     * The first day the request rides: its date, or today for a subscription that started before.
     */
    private static LocalDate day(Request r, JsonObject userService) {
        LocalDate date = LocalDate.parse(Json.str(userService, "date"));
        LocalDate today = r.state.time().toLocalDate();
        return date.isBefore(today) ? today : date;
    }

    /**
     * The approved passengers of the vehicle on the service that day.
     */
    private static int passengers(ServerState state, JsonObject service, int vehicleId, LocalDate day) {
        int count = 0;
        for (JsonObject userService : state.userServices) {
            if (Json.integer(userService, "serviceId") == Json.integer(service, "id")
                    && Json.integer(userService, "vehicleId") == vehicleId
                    && "approved".equals(Json.str(userService, "approvalStatus")) && Transport.ridesOn(state, userService, day)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The vehicles of the request's service, e.g. "34 ACM 101 (3/16)" with the seats taken.
     */
    private Object vehicles(Request r) {
        JsonObject userService = request(r, r.id("id"));
        JsonObject service = Transport.service(r.state, userService);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : service.getAsJsonArray("vehicleIds")) {
            JsonObject vehicle = Transport.find(r.state.vehicles, id.getAsInt());
            list.add(Json.obj("id", id.getAsInt(), "name", Json.str(vehicle, "plate") + " ("
                    + passengers(r.state, service, id.getAsInt(), day(r, userService)) + "/" + Json.integer(vehicle, "capacity") + ")"));
        }
        return list;
    }

    /**
     * Keeps a file for the request.
     */
    private Object upload(Request r) {
        JsonObject userService = request(r, r.id("id"));
        String name = "userservice-" + Json.integer(userService, "id") + "-" + (r.state.files.size() + 1) + ".jpg";
        r.state.files.put(name, r.file("file"));
        String path = "files/userservice/" + name;
        return Json.obj("url", r.state.baseUrl + path, "path", path, "fileName", name);
    }

    /**
     * Approves a waiting request with a vehicle of its service that has a free seat, or rejects
     * it; the passenger gets a notification with the admin's note.
     */
    private Object operation(Request r) {
        JsonObject b = r.json();
        JsonObject userService = request(r, Json.integer(b, "id"));
        require("waitingForApproval".equals(Json.str(userService, "approvalStatus")), "id", "This request has already been answered.");
        String status = Json.str(b, "approvalStatus");
        require("approved".equals(status) || "rejected".equals(status), "approvalStatus", "Please approve or reject the request.");
        JsonObject service = Transport.service(r.state, userService);
        if (status.equals("approved")) {
            int vehicleId = Json.integer(b, "vehicleId");
            JsonObject vehicle = Transport.find(r.state.vehicles, vehicleId);
            require(vehicle != null && service.getAsJsonArray("vehicleIds").contains(vehicle.get("id")), "vehicleId",
                    "Please choose a vehicle.");
            require(passengers(r.state, service, vehicleId, day(r, userService)) < Json.integer(vehicle, "capacity"), "vehicleId",
                    "The vehicle is full.");
            userService.addProperty("vehicleId", vehicleId);
        }
        userService.addProperty("approvalStatus", status);
        String note = Json.blank(Json.str(b, "note")) ? "" : " Note: " + Json.str(b, "note").trim();
        r.state.addNotification(Json.integer(userService, "userId"), "usingServiceForUser",
                status.equals("approved") ? "Service request approved" : "Service request rejected",
                "Your request for " + Json.str(Transport.route(r.state, service), "name") + ", " + Json.str(service, "name")
                        + " has been " + status + "." + note, Json.integer(userService, "id"));
        return Json.done(status.equals("approved") ? "The request has been approved." : "The request has been rejected.");
    }
}
