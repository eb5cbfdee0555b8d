/*
 * Stand-in of the app's backend, for tests and the start: the passenger's services, the route
 * wizard and the live route of the home screen.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.melreno.zervis.server.ApiError.require;

/**
 * The user's services (list, detail, delete, new requests that wait for approval), the routes
 * near an address, today's route with its vehicle moving along the line while the service runs,
 * and the boarding confirmation at the stop.
 */
class UserServiceArea implements ZervisServer.Area {
    /**
     * A route is offered for an address when one of its stops is this near, in metres.
     */
    private static final double NEAR = 5000;
    /**
     * A boarding is confirmed only this near to the stop, in metres.
     */
    private static final double AT_STOP = 300;

    @Override
    public void register(ZervisServer server) {
        server.route("GET", "/api/UserService", true, this::list);
        server.route("GET", "/api/UserService/{id}", true, this::detail);
        server.route("DELETE", "/api/UserService/{id}", true, this::delete);
        server.route("POST", "/api/UserService", true, this::add);
        server.route("GET", "/api/UserService/AvailableRoutes", true, this::availableRoutes);
        server.route("GET", "/api/UserService/ActiveRoute", true, this::activeRoute);
        server.route("GET", "/api/UserService/VehicleLocation", true, this::vehicleLocation);
        server.route("POST", "/api/UserService/{id}/Boarding", true, this::boarding);
        server.route("GET", "/boardingpass/{id}", false, this::boardingPass);
    }

    private static List<JsonObject> servicesOf(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject userService : r.state.userServices) {
            if (Json.integer(userService, "userId") == Json.integer(r.user, "id")) {
                list.add(userService);
            }
        }
        return list;
    }

    /**
     * The user's service with the path's id; another user's is not found.
     */
    private static JsonObject own(Request r) {
        JsonObject userService = Transport.find(servicesOf(r), r.id("id"));
        if (userService == null) {
            throw ApiError.notFound("The service was not found.");
        }
        return userService;
    }

    private Object list(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject userService : servicesOf(r)) {
            list.add(Transport.view(r.state, userService));
        }
        return list;
    }

    /**
     * The user's own service, or for a customer admin a service of the customer's users (the
     * approval form reads the same URL).
     */
    private Object detail(Request r) {
        JsonObject userService = Transport.find(r.state.userServices, r.id("id"));
        JsonObject owner = userService == null ? null : r.state.userById(Json.integer(userService, "userId"));
        if (owner == null || Json.integer(owner, "id") != Json.integer(r.user, "id") && !(ApprovalArea.isAdmin(r.user)
                && Json.integer(owner, "customerId") == Json.integer(r.user, "customerId"))) {
            throw ApiError.notFound("The service was not found.");
        }
        return Transport.view(r.state, userService);
    }

    private Object delete(Request r) {
        JsonObject userService = own(r);
        r.state.userServices.remove(userService);
        r.state.boardings.remove(Json.integer(userService, "id"));
        return Json.done("The service has been deleted.");
    }

    /**
     * Checks each leg of the wizard's RouteSelectionRoutesParam and keeps them all as requests
     * waiting for approval; the customer's approvers get a notification for each.
     */
    private Object add(Request r) {
        JsonObject b = r.json();
        JsonArray legs = b.has("routes") && b.get("routes").isJsonArray() ? b.getAsJsonArray("routes") : new JsonArray();
        require(legs.size() > 0, "routes", "Please choose a route.");
        LocalDate today = r.state.time().toLocalDate();
        List<JsonObject> taken = servicesOf(r);
        List<JsonObject> added = new ArrayList<>();
        for (JsonElement e : legs) {
            JsonObject leg = e.getAsJsonObject();
            JsonObject route = Transport.find(r.state.routes, Json.integer(leg, "routeId"));
            require(route != null && Json.integer(route, "customerId") == Json.integer(r.user, "customerId"),
                    "routeId", "Please choose a route.");
            JsonObject service = Transport.find(r.state.services, Json.integer(leg, "serviceId"));
            require(service != null && Json.integer(service, "routeId") == Json.integer(route, "id"),
                    "serviceId", "Please choose a service of the route.");
            require(Json.str(service, "directionType").equals(Json.str(leg, "directionType")), "directionType",
                    "The service does not go in this direction.");
            require(Transport.find(Transport.stops(route, "departure"), Json.integer(leg, "stopId")) != null,
                    "stopId", "Please choose a stop of the route.");
            String type = Json.str(leg, "type");
            require("onetime".equals(type) || "subscription".equals(type), "type", "Please choose the service usage type.");
            LocalDate day = today;
            if (type.equals("onetime")) {
                try {
                    day = LocalDate.parse(Json.str(leg, "date").substring(0, 10));
                } catch (NullPointerException | IndexOutOfBoundsException | DateTimeParseException ex) {
                    throw ApiError.invalid("date", "Please choose a date.");
                }
                require(!day.isBefore(today), "date", "Please choose a date from today on.");
                require(Transport.runsOn(service, day), "date", "The service does not run on this date.");
            }
            JsonObject userService = Json.obj("userId", Json.integer(r.user, "id"), "serviceId", Json.integer(service, "id"),
                    "stopId", Json.integer(leg, "stopId"), "type", type, "date", day.toString(),
                    "approvalStatus", "waitingForApproval");
            for (JsonObject other : taken) {
                boolean same = !"rejected".equals(Json.str(other, "approvalStatus")) && type.equals(Json.str(other, "type"))
                        && Json.str(service, "directionType").equals(Json.str(Transport.service(r.state, other), "directionType"))
                        && (type.equals("subscription") || day.toString().equals(Json.str(other, "date")));
                require(!same, "routes", type.equals("onetime") ? "You already have a ride in this direction on this date."
                        : "You already have a subscription in this direction.");
            }
            taken.add(userService);
            added.add(userService);
        }
        for (JsonObject userService : added) {
            userService.addProperty("id", r.state.nextUserServiceId++);
            r.state.userServices.add(userService);
            ApprovalArea.notifyApprovers(r.state, r.user, userService);
        }
        return Json.done("Your request has been sent for approval.");
    }

    /**
     * The routes of the user's customer, each with its stops in both directions and its
     * services. With an address, only routes that stop near it, nearest first, with the
     * distances to it.
     */
    private Object availableRoutes(Request r) {
        JsonObject address = null;
        if (!Json.blank(r.query("addressId")) && !"0".equals(r.query("addressId"))) {
            address = Transport.find(r.state.addressesOf(Json.integer(r.user, "id")), parse(r.query("addressId")));
            if (address == null) {
                throw ApiError.notFound("The address was not found.");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject route : r.state.routes) {
            if (Json.integer(route, "customerId") != Json.integer(r.user, "customerId")) {
                continue;
            }
            double nearest = address == null ? 0 : Double.MAX_VALUE;
            for (JsonObject stop : Transport.stops(route, "departure")) {
                nearest = Math.min(nearest, distance(stop, address));
            }
            if (nearest > NEAR) {
                continue;
            }
            JsonArray stops = new JsonArray();
            for (String direction : new String[]{"departure", "return"}) {
                for (JsonObject stop : Transport.stops(route, direction)) {
                    double d = distance(stop, address);
                    stops.add(Json.obj("id", Json.integer(stop, "id"), "name", Json.str(stop, "name"), "directionType", direction,
                            "distanceDescription", distanceText(d, address), "isBest", address != null && d == nearest));
                }
            }
            JsonArray services = new JsonArray();
            for (JsonObject s : r.state.services) {
                if (Json.integer(s, "routeId") == Json.integer(route, "id")) {
                    services.add(Json.obj("id", Json.integer(s, "id"), "shift", Json.str(s, "name"), "directionType",
                            Json.str(s, "directionType"), "startDate", Json.str(s, "startDate"), "startTime", Json.str(s, "startTime"),
                            "endTime", Json.str(s, "endTime"), "buffer", Json.str(s, "buffer"), "distance", nearest,
                            "distanceDescription", distanceText(nearest, address)));
                }
            }
            found.add(Json.obj("id", Json.integer(route, "id"), "name", Json.str(route, "name"),
                    "customer", Transport.idName(r.state.customer(Json.integer(route, "customerId"))), "distance", nearest,
                    "distanceDescription", distanceText(nearest, address), "stops", stops, "services", services));
        }
        found.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        if (address != null && !found.isEmpty()) {
            found.get(0).addProperty("isBest", true);
        }
        return Json.obj("data", found, "total", found.size());
    }

    /**
     * Metres from the stop to the address; 0 without an address.
     */
    private static double distance(JsonObject stop, JsonObject address) {
        return address == null ? 0
                : Transport.distance(stop, address.get("latitude").getAsDouble(), address.get("longitude").getAsDouble());
    }

    private static String distanceText(double metres, JsonObject address) {
        return address == null ? null : Transport.distanceText(metres);
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            throw ApiError.invalid("addressId", "Please choose an address.");
        }
    }

    /**
     * The user's service that takes the user today: the one running now, else the next, else the
     * last one; null when none does.
     */
    private static JsonObject todaysRide(Request r) {
        List<JsonObject> rides = new ArrayList<>();
        for (JsonObject userService : servicesOf(r)) {
            if (!"rejected".equals(Json.str(userService, "approvalStatus"))
                    && Transport.ridesOn(r.state, userService, r.state.time().toLocalDate())) {
                rides.add(userService);
            }
        }
        return Transport.today(rides, us -> Transport.service(r.state, us), r.state.time());
    }

    private Object activeRoute(Request r) {
        JsonObject userService = todaysRide(r);
        if (userService == null) {
            throw ApiError.notFound("You have no service today.");
        }
        JsonObject service = Transport.service(r.state, userService);
        JsonObject route = Transport.route(r.state, service);
        String direction = Json.str(service, "directionType");
        JsonArray stops = new JsonArray();
        for (JsonObject stop : Transport.stops(route, direction)) {
            stops.add(Transport.stopView(stop, Json.integer(stop, "id") == Json.integer(userService, "stopId")));
        }
        StringBuilder description = new StringBuilder(Json.str(service, "startTime").substring(0, 5) + " - "
                + Json.str(service, "endTime").substring(0, 5));
        if (userService.has("vehicleId")) {
            description.append(" · ").append(Json.str(Transport.find(r.state.vehicles, Json.integer(userService, "vehicleId")), "plate"));
        }
        return Json.obj("id", Json.integer(userService, "id"), "directionType", direction,
                "approvalStatus", Json.str(userService, "approvalStatus"), "route", Transport.idName(route),
                "service", Transport.idName(service), "description", description.toString(),
                "isStartedService", Transport.isRunning(service, r.state.time()), "stops", stops,
                "viaPoints", Transport.viaPoints(Transport.line(route, direction)), "drivers", Transport.drivers(r.state, userService));
    }

    /**
     * The stop where the user gets on (the user's stop on the way to work, the first stop on the
     * way back), or with getOn false the one where the user gets off.
     */
    private static JsonObject stop(ServerState state, JsonObject userService, boolean getOn) {
        JsonObject service = Transport.service(state, userService);
        List<JsonObject> stops = Transport.stops(Transport.route(state, service), Json.str(service, "directionType"));
        if (Transport.isDeparture(service) == getOn) {
            return Transport.find(stops, Json.integer(userService, "stopId"));
        }
        return stops.get(getOn ? 0 : stops.size() - 1);
    }

    /**
     * Where the vehicle is on the line: it leaves the first stop at the start time and reaches
     * the last at the end time. Outside that time the service is not running (404). From two
     * minutes before the boarding stop until the stop where the user gets off, an approved
     * passenger who has not confirmed the boarding is asked to.
     */
    private Object vehicleLocation(Request r) {
        LocalDateTime now = r.state.time();
        JsonObject userService = todaysRide(r);
        JsonObject service = userService == null ? null : Transport.service(r.state, userService);
        if (service == null || !Transport.isRunning(service, now)) {
            throw ApiError.notFound("The service is not running now.");
        }
        JsonObject route = Transport.route(r.state, service);
        List<double[]> line = Transport.line(route, Json.str(service, "directionType"));
        double length = Transport.along(line, null);
        double seconds = Duration.between(Transport.time(service, "startTime"), Transport.time(service, "endTime")).getSeconds();
        double at = length * Duration.between(Transport.time(service, "startTime"), now.toLocalTime()).getSeconds() / seconds;
        double[] position = Transport.pointAt(line, at);

        JsonObject board = stop(r.state, userService, true);
        JsonObject leave = stop(r.state, userService, false);
        double boardAt = Transport.along(line, board);
        double leaveAt = Transport.along(line, leave);
        String info;
        if (at < boardAt) {
            info = "The shuttle will be at " + Json.str(board, "name") + " in about " + minutes(boardAt - at, length, seconds) + " min.";
        } else if (at < leaveAt) {
            info = "The shuttle will reach " + Json.str(leave, "name") + " in about " + minutes(leaveAt - at, length, seconds) + " min.";
        } else {
            info = "The shuttle has passed " + Json.str(leave, "name") + ".";
        }
        boolean verify = "approved".equals(Json.str(userService, "approvalStatus")) && at >= boardAt - length * 120 / seconds
                && at < leaveAt && !Transport.boardedOn(r.state, userService, now.toLocalDate());
        return Json.obj("isVehicleLocation", true, "vehicleLocation", Json.obj("latitude", position[0], "longitude", position[1]),
                "info", info, "isVerification", verify, "notification", !verify ? null : Json.obj("contentId",
                        Json.integer(userService, "id"), "title", "Did you get on the shuttle?",
                        "body", "Please confirm your boarding on " + Json.str(route, "name") + ", " + Json.str(service, "name") + "."));
    }

    private static long minutes(double metres, double length, double seconds) {
        return Math.max(1, Math.round(metres / length * seconds / 60));
    }

    /**
     * Confirms that the user got on today's running service, from the position the app sends,
     * which must be at the boarding stop.
     */
    private Object boarding(Request r) {
        JsonObject userService = own(r);
        LocalDateTime now = r.state.time();
        require("approved".equals(Json.str(userService, "approvalStatus")), "id", "Your service request has not been approved yet.");
        require(Transport.ridesOn(r.state, userService, now.toLocalDate())
                && Transport.isRunning(Transport.service(r.state, userService), now), "id", "Your service is not running now.");
        require(!Transport.boardedOn(r.state, userService, now.toLocalDate()), "id", "You have already confirmed your boarding.");
        JsonObject b = r.json();
        double latitude = b.has("latitude") ? b.get("latitude").getAsDouble() : 0;
        double longitude = b.has("longitude") ? b.get("longitude").getAsDouble() : 0;
        JsonObject stop = stop(r.state, userService, true);
        double d = Transport.distance(stop, latitude, longitude);
        require(d <= AT_STOP, "latitude", "You are " + Transport.distanceText(d) + " away from " + Json.str(stop, "name")
                + ". Please confirm your boarding at the stop.");
        r.state.boardings.put(Json.integer(userService, "id"), Json.obj("day", now.toLocalDate().toString(),
                "time", now.format(ServerState.DATE_TIME), "latitude", latitude, "longitude", longitude));
        return Json.done("Your boarding has been confirmed.");
    }

    /**
     * The boarding pass of an approved one-time ride, opened in the browser from its link.
     */
    private Object boardingPass(Request r) {
        JsonObject userService = Transport.find(r.state.userServices, r.id("id"));
        if (userService == null || !"onetime".equals(Json.str(userService, "type"))
                || !"approved".equals(Json.str(userService, "approvalStatus"))) {
            throw ApiError.notFound("The boarding pass was not found.");
        }
        JsonObject view = Transport.view(r.state, userService);
        return Json.obj("passenger", view.getAsJsonObject("user").get("name"), "route", view.getAsJsonObject("route").get("name"),
                "service", view.getAsJsonObject("service").get("name"), "date", view.get("date"),
                "stop", view.getAsJsonObject("stop").get("name"), "vehicle", Transport.vehicles(r.state, userService).get(0).get("plate"));
    }
}
