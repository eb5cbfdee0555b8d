/*
 * Stand-in of the app's backend, for tests and the start: the routes, services and vehicles that
 * the transport areas share.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * Looks up routes, services, vehicles and the users' services in the state, works out the line a
 * service drives and when it runs, and builds the parts of the answers that the screens share.
 * A route's stops are kept in the order of its departure; the return drives them backwards.
 */
final class Transport {

    private Transport() {
    }

    static JsonObject find(List<JsonObject> list, int id) {
        for (JsonObject o : list) {
            if (Json.integer(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    static JsonObject service(ServerState state, JsonObject userService) {
        return find(state.services, Json.integer(userService, "serviceId"));
    }

    static JsonObject route(ServerState state, JsonObject service) {
        return find(state.routes, Json.integer(service, "routeId"));
    }

    /**
     * The route's stops in the order the service drives them.
     */
    static List<JsonObject> stops(JsonObject route, String directionType) {
        List<JsonObject> stops = new ArrayList<>();
        for (JsonElement e : route.getAsJsonArray("stops")) {
            stops.add(e.getAsJsonObject());
        }
        if ("return".equals(directionType)) {
            Collections.reverse(stops);
        }
        return stops;
    }

    static boolean isDeparture(JsonObject service) {
        return "departure".equals(Json.str(service, "directionType"));
    }

    static String name(JsonObject user) {
        return Json.str(user, "name") + " " + Json.str(user, "lastname");
    }

    static JsonObject idName(JsonObject o) {
        return Json.obj("id", Json.integer(o, "id"), "name", Json.str(o, "name"));
    }

    // Time

    static LocalTime time(JsonObject service, String key) {
        return LocalTime.parse(Json.str(service, key));
    }

    static boolean runsOn(JsonObject service, LocalDate day) {
        for (JsonElement d : service.getAsJsonArray("days")) {
            if (d.getAsInt() == day.getDayOfWeek().getValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a user's service takes the user on that day: a subscription every day its service
     * runs, a one-time ride on its date.
     */
    static boolean ridesOn(ServerState state, JsonObject userService, LocalDate day) {
        return runsOn(service(state, userService), day) && ("subscription".equals(Json.str(userService, "type"))
                || day.toString().equals(Json.str(userService, "date")));
    }

    static boolean isRunning(JsonObject service, LocalDateTime now) {
        LocalTime t = now.toLocalTime();
        return runsOn(service, now.toLocalDate()) && !t.isBefore(time(service, "startTime")) && !t.isAfter(time(service, "endTime"));
    }

    /**
     * Of items that run today, the one whose service runs now, else the next to start, else the
     * last to have ended; null for none.
     */
    static <T> T today(List<T> items, Function<T, JsonObject> serviceOf, LocalDateTime now) {
        LocalTime t = now.toLocalTime();
        T next = null;
        T last = null;
        for (T item : items) {
            LocalTime start = time(serviceOf.apply(item), "startTime");
            LocalTime end = time(serviceOf.apply(item), "endTime");
            if (!t.isBefore(start) && !t.isAfter(end)) {
                return item;
            } else if (t.isBefore(start) && (next == null || start.isBefore(time(serviceOf.apply(next), "startTime")))) {
                next = item;
            } else if (t.isAfter(end) && (last == null || end.isAfter(time(serviceOf.apply(last), "endTime")))) {
                last = item;
            }
        }
        return next != null ? next : last;
    }

    // Places and lines

    /**
     * Metres between two points on the earth.
     */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(a));
    }

    static double distance(JsonObject stop, double latitude, double longitude) {
        return distance(stop.get("latitude").getAsDouble(), stop.get("longitude").getAsDouble(), latitude, longitude);
    }

    /**
     * E.g. "350 m" or "2,4 km".
     */
    static String distanceText(double metres) {
        return metres < 1000 ? Math.round(metres / 10) * 10 + " m" : String.format(new Locale("tr"), "%.1f km", metres / 1000);
    }

    /**
     * The points the service drives through: each stop and the points of the road after it.
     */
    static List<double[]> line(JsonObject route, String directionType) {
        List<double[]> line = new ArrayList<>();
        for (JsonObject stop : stops(route, "departure")) {
            line.add(new double[]{stop.get("latitude").getAsDouble(), stop.get("longitude").getAsDouble()});
            if (stop.has("via")) {
                for (JsonElement p : stop.getAsJsonArray("via")) {
                    line.add(new double[]{p.getAsJsonArray().get(0).getAsDouble(), p.getAsJsonArray().get(1).getAsDouble()});
                }
            }
        }
        if ("return".equals(directionType)) {
            Collections.reverse(line);
        }
        return line;
    }

    /**
     * Metres along the line to its point at the stop, or to its end without a stop.
     */
    static double along(List<double[]> line, JsonObject stop) {
        double metres = 0;
        for (int i = 0; i < line.size(); i++) {
            if (i > 0) {
                metres += distance(line.get(i - 1)[0], line.get(i - 1)[1], line.get(i)[0], line.get(i)[1]);
            }
            if (stop != null && distance(stop, line.get(i)[0], line.get(i)[1]) < 1) {
                return metres;
            }
        }
        return metres;
    }

    /**
     * The point that lies the given metres along the line.
     */
    static double[] pointAt(List<double[]> line, double metres) {
        for (int i = 1; i < line.size(); i++) {
            double[] a = line.get(i - 1);
            double[] b = line.get(i);
            double step = distance(a[0], a[1], b[0], b[1]);
            if (metres <= step) {
                double f = step == 0 ? 0 : metres / step;
                return new double[]{a[0] + (b[0] - a[0]) * f, a[1] + (b[1] - a[1]) * f};
            }
            metres -= step;
        }
        return line.get(line.size() - 1);
    }

    static JsonArray viaPoints(List<double[]> line) {
        JsonArray points = new JsonArray();
        for (double[] p : line) {
            points.add(Json.obj("latitude", p[0], "longitude", p[1]));
        }
        return points;
    }

    static JsonObject stopView(JsonObject stop, boolean isUserStop) {
        return Json.obj("name", Json.str(stop, "name"), "isUserStop", isUserStop,
                "latitude", stop.get("latitude").getAsDouble(), "longitude", stop.get("longitude").getAsDouble());
    }

    // Users' services

    /**
     * The vehicles of a user's service: the one assigned on approval, else those of its service.
     */
    static List<JsonObject> vehicles(ServerState state, JsonObject userService) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : service(state, userService).getAsJsonArray("vehicleIds")) {
            if (!userService.has("vehicleId") || id.getAsInt() == Json.integer(userService, "vehicleId")) {
                list.add(find(state.vehicles, id.getAsInt()));
            }
        }
        return list;
    }

    static JsonArray drivers(ServerState state, JsonObject userService) {
        JsonArray drivers = new JsonArray();
        for (JsonObject vehicle : vehicles(state, userService)) {
            JsonObject driver = state.userById(Json.integer(vehicle, "driverId"));
            JsonObject view = Json.obj("nameLastname", name(driver), "phoneNumber", Json.str(driver, "phoneNumber"));
            if (!drivers.contains(view)) {
                drivers.add(view);
            }
        }
        return drivers;
    }

    /**
     * The link of an approved one-time ride's boarding pass, which the server serves; null for
     * any other.
     */
    static String boardingPassUrl(ServerState state, JsonObject userService) {
        return "onetime".equals(Json.str(userService, "type")) && "approved".equals(Json.str(userService, "approvalStatus"))
                ? state.baseUrl + "boardingpass/" + Json.integer(userService, "id") : null;
    }

    /**
     * A user's service under the keys of the app's UserServiceViewModel.
     */
    static JsonObject view(ServerState state, JsonObject userService) {
        JsonObject service = service(state, userService);
        JsonObject route = route(state, service);
        JsonObject user = state.userById(Json.integer(userService, "userId"));
        return Json.obj("id", Json.integer(userService, "id"), "type", Json.str(userService, "type"),
                "directionType", Json.str(service, "directionType"), "approvalStatus", Json.str(userService, "approvalStatus"),
                "date", Json.str(userService, "date") + "T" + Json.str(service, "startTime"),
                "route", idName(route), "service", idName(service),
                "stop", stopView(find(stops(route, "departure"), Json.integer(userService, "stopId")), true),
                "user", RequestState.baseUser(user),
                "boardingPassUrl", boardingPassUrl(state, userService), "drivers", drivers(state, userService));
    }

    static boolean boardedOn(ServerState state, JsonObject userService, LocalDate day) {
        JsonObject boarding = state.boardings.get(Json.integer(userService, "id"));
        return boarding != null && day.toString().equals(Json.str(boarding, "day"));
    }
}
