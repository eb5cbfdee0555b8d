/*
 * Stand-in of the app's backend, for tests and the start: the user's addresses and the place
 * search of the address map.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.melreno.zervis.server.ApiError.require;

/**
 * Address list, get, add, update and delete, kept per user, and Maps/AutoComplete and
 * Maps/PlaceDetailByLocation over the places of the data file.
 */
class AddressArea implements ZervisServer.Area {
    private static final Locale TR = new Locale("tr");

    @Override
    public void register(ZervisServer server) {
        server.route("GET", "/api/Address", true, r -> Json.obj("data", r.state.addressesOf(Json.integer(r.user, "id"))));
        server.route("POST", "/api/Address", true, r -> save(r, new JsonObject()));
        server.route("PATCH", "/api/Address/{id}", true, r -> save(r, address(r)));
        server.route("DELETE", "/api/Address/{id}", true, this::delete);
        server.route("GET", "/api/Maps/AutoComplete", false, this::autoComplete);
        server.route("GET", "/api/Maps/PlaceDetailByLocation", false, this::placeDetailByLocation);
    }

    /**
     * The user's address with the path's id; another user's address is not found.
     */
    private JsonObject address(Request r) {
        int id = r.id("id");
        for (JsonObject a : r.state.addressesOf(Json.integer(r.user, "id"))) {
            if (Json.integer(a, "id") == id) {
                return a;
            }
        }
        throw ApiError.notFound("The address was not found.");
    }

    /**
     * Checks the AddressParam body and stores it in the address, adding a new one.
     */
    private Object save(Request r, JsonObject address) {
        JsonObject b = r.json();
        String type = Json.str(b, "type");
        double latitude = b.has("latitude") ? b.get("latitude").getAsDouble() : 0;
        double longitude = b.has("longitude") ? b.get("longitude").getAsDouble() : 0;
        require(Arrays.asList("home", "business", "other").contains(type), "type", "Please choose the address type.");
        require(!Json.blank(Json.str(b, "name")), "name", "Please give the address a name.");
        require(!Json.blank(Json.str(b, "address")) && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180
                && (latitude != 0 || longitude != 0), "address", "Please choose the address on the map.");
        boolean isNew = !address.has("id");
        if (isNew) {
            address.addProperty("id", r.state.nextAddressId++);
            r.state.addressesOf(Json.integer(r.user, "id")).add(address);
        }
        address.addProperty("type", type);
        address.addProperty("name", Json.str(b, "name").trim());
        address.addProperty("address", Json.str(b, "address").trim());
        address.addProperty("latitude", latitude);
        address.addProperty("longitude", longitude);
        return Json.obj("type", "Success", "description", isNew ? "The address has been saved." : "The address has been updated.",
                "model", address);
    }

    private Object delete(Request r) {
        r.state.addressesOf(Json.integer(r.user, "id")).remove(address(r));
        return Json.done("The address has been deleted.");
    }

    /**
     * The places whose name or address contains the keyword.
     */
    private Object autoComplete(Request r) {
        String keyword = r.query("Keyword");
        List<JsonObject> found = new ArrayList<>();
        if (!Json.blank(keyword)) {
            String k = keyword.trim().toLowerCase(TR);
            for (JsonObject p : r.state.places) {
                if (Json.str(p, "name").toLowerCase(TR).contains(k) || Json.str(p, "address").toLowerCase(TR).contains(k)) {
                    found.add(Json.obj("name", Json.str(p, "name"), "address", Json.str(p, "address"),
                            "latitude", p.get("latitude").getAsDouble(), "longitude", p.get("longitude").getAsDouble()));
                }
            }
        }
        return found;
    }

    /**
     * The address of the place nearest to the point.
     */
    private Object placeDetailByLocation(Request r) {
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(r.query("latitude"));
            longitude = Double.parseDouble(r.query("longitude"));
        } catch (NullPointerException | NumberFormatException e) {
            throw ApiError.invalid("latitude", "Please choose a point on the map.");
        }
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject p : r.state.places) {
            double dLat = p.get("latitude").getAsDouble() - latitude;
            double dLon = (p.get("longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude));
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = p;
            }
        }
        if (nearest == null) {
            throw ApiError.notFound("No address was found for this point.");
        }
        return Json.obj("shortAddress", Json.str(nearest, "shortAddress"), "address", Json.str(nearest, "address"));
    }
}
