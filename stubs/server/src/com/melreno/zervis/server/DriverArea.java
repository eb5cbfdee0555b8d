/*
 * Stand-in of the app's backend, for tests and the start: the driver's services.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The services whose vehicles the user drives, each with its stops and, for today, the
 * passengers waiting at each stop; the driver's route of today is the one running now, else the
 * next, else the last one.
 */
class DriverArea implements ZervisServer.Area {

    @Override
    public void register(ZervisServer server) {
        server.route("GET", "/api/Driver/Service", true, this::list);
        server.route("GET", "/api/Driver/Service/{id}", true, r -> detail(r, service(r, r.id("id"))));
        server.route("GET", "/api/Driver/ActiveRoute", true, this::activeRoute);
    }

    /**
     * The vehicles of the service that the user drives.
     */
    private static List<Integer> vehicles(Request r, JsonObject service) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : service.getAsJsonArray("vehicleIds")) {
            if (Json.integer(Transport.find(r.state.vehicles, id.getAsInt()), "driverId") == Json.integer(r.user, "id")) {
                ids.add(id.getAsInt());
            }
        }
        return ids;
    }

    private static List<JsonObject> services(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject service : r.state.services) {
            if (!vehicles(r, service).isEmpty()) {
                list.add(service);
            }
        }
        return list;
    }

    private static JsonObject service(Request r, int id) {
        JsonObject service = Transport.find(services(r), id);
        if (service == null) {
            throw ApiError.notFound("The service was not found.");
        }
        return service;
    }

    /**
     * The approved passengers in the user's vehicles of the service that day.
     */
    private static List<JsonObject> passengers(Request r, JsonObject service, LocalDate day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject userService : r.state.userServices) {
            if (Json.integer(userService, "serviceId") == Json.integer(service, "id")
                    && vehicles(r, service).contains(Json.integer(userService, "vehicleId"))
                    && "approved".equals(Json.str(userService, "approvalStatus")) && Transport.ridesOn(r.state, userService, day)) {
                list.add(userService);
            }
        }
        return list;
    }

    /**
     * The keys of the app's DriverServiceListViewModel; the description gives the vehicles and
     * how many of today's passengers have got on, e.g. "34 ACM 101 · 1 of 3 passengers on board".
     */
    private static JsonObject summary(Request r, JsonObject service) {
        LocalDate today = r.state.time().toLocalDate();
        List<String> plates = new ArrayList<>();
        for (int id : vehicles(r, service)) {
            plates.add(Json.str(Transport.find(r.state.vehicles, id), "plate"));
        }
        int boarded = 0;
        List<JsonObject> passengers = passengers(r, service, today);
        for (JsonObject userService : passengers) {
            boarded += Transport.boardedOn(r.state, userService, today) ? 1 : 0;
        }
        return Json.obj("id", Json.integer(service, "id"), "directionType", Json.str(service, "directionType"),
                "route", Transport.idName(Transport.route(r.state, service)), "service", Transport.idName(service),
                "description", String.join(", ", plates) + " · " + boarded + " of " + passengers.size() + " passengers on board",
                "isStartedService", Transport.isRunning(service, r.state.time()));
    }

    private Object list(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject service : services(r)) {
            list.add(summary(r, service));
        }
        return list;
    }

    /**
     * The service with its stops in driving order, today's passengers at each stop (a stop with
     * passengers is marked isUserStop) and the line.
     */
    private static JsonObject detail(Request r, JsonObject service) {
        JsonObject route = Transport.route(r.state, service);
        String direction = Json.str(service, "directionType");
        List<JsonObject> passengers = passengers(r, service, r.state.time().toLocalDate());
        JsonArray stops = new JsonArray();
        for (JsonObject stop : Transport.stops(route, direction)) {
            JsonArray users = new JsonArray();
            for (JsonObject userService : passengers) {
                if (Json.integer(userService, "stopId") == Json.integer(stop, "id")) {
                    JsonObject user = r.state.userById(Json.integer(userService, "userId"));
                    users.add(Json.obj("id", Json.integer(user, "id"), "name", Transport.name(user),
                            "phoneNumber", Json.str(user, "phoneNumber"), "serviceType", Json.str(userService, "type"),
                            "picturePath", Json.str(user, "picturePath"),
                            "boardingPassUrl", Transport.boardingPassUrl(r.state, userService),
                            "isLetKnow", letKnow(r, userService) != null, "letKnow", letKnow(r, userService)));
                }
            }
            JsonObject view = Transport.stopView(stop, users.size() > 0);
            view.addProperty("id", Json.integer(stop, "id"));
            view.add("users", users);
            stops.add(view);
        }
        JsonObject detail = summary(r, service);
        detail.add("stops", stops);
        detail.add("viaPoints", Transport.viaPoints(Transport.line(route, direction)));
        return detail;
    }

    /**
     * The type of the passenger's latest notice for the service given today, e.g. that the
     * passenger will not come; null without one.
     */
    private static String letKnow(Request r, JsonObject userService) {
        String today = r.state.time().toLocalDate().toString();
        for (JsonObject n : RequestState.listOf(RequestState.of(r.state).letKnows, Json.integer(userService, "userId"))) {
            if (Json.integer(n.getAsJsonObject("service"), "id") == Json.integer(userService, "serviceId")
                    && Json.str(n, "createdDate").startsWith(today)) {
                return Json.str(n.getAsJsonObject("letKnowType"), "name");
            }
        }
        return null;
    }

    private Object activeRoute(Request r) {
        List<JsonObject> today = new ArrayList<>();
        for (JsonObject service : services(r)) {
            if (Transport.runsOn(service, r.state.time().toLocalDate())) {
                today.add(service);
            }
        }
        JsonObject service = Transport.today(today, s -> s, r.state.time());
        if (service == null) {
            throw ApiError.notFound("You have no service today.");
        }
        return detail(r, service);
    }
}
