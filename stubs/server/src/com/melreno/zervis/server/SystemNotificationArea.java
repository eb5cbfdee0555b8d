/*
 * Stand-in of the app's backend, for tests and the start: the notifications a customer admin
 * sends to the passengers of a service or a vehicle, and the lists the sending form picks from.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.melreno.zervis.server.ApiError.require;

/**
 * For customer admins only (others get 403): the customers of the admin's e-mail domain, their
 * contracts (requests.json), the contracts' routes, the routes' services and the services'
 * vehicles as text-value pairs; the notifications sent, kept per customer; and the sending, to
 * the inbox of every user with an approved service of the chosen service or vehicle.
 */
class SystemNotificationArea implements ZervisServer.Area {
    private final List<JsonObject> contracts = RequestState.data("contracts");

    @Override
    public void register(ZervisServer server) {
        server.route("GET", "/api/systemnotification", true, r -> RequestState.page(r,
                RequestState.listOf(RequestState.of(r.state).systemNotifications, Json.integer(admin(r), "customerId"))));
        server.route("POST", "/api/systemnotification", true, this::send);
        server.route("GET", "/api/customer/textvaluepairs", true, r -> RequestState.textValues(customers(r), "name"));
        server.route("GET", "/api/contract/textvaluepairs", true, this::contracts);
        server.route("GET", "/api/contract/{contractId}/route/textvaluepairs", true, this::routes);
        server.route("GET", "/api/route/{routeId}/service/textvaluepairs", true, this::services);
        server.route("GET", "/api/vehicleassignment/textvaluepairs", true, this::vehicles);
    }

    /**
     * The user, when a customer admin.
     */
    private static JsonObject admin(Request r) {
        if (!ApprovalArea.isAdmin(r.user)) {
            throw new ApiError(403, Json.obj("description", "Only customer admins can send system notifications."));
        }
        return r.user;
    }

    /**
     * The customers serving the admin's e-mail domain, the ones the admin may address.
     */
    private static List<JsonObject> customers(Request r) {
        return r.state.customersOfDomain(ServerState.domainOf(Json.str(admin(r), "email")));
    }

    private static boolean reaches(Request r, int customerId) {
        return Transport.find(customers(r), customerId) != null;
    }

    /**
     * The customer's contracts, of the status asked for if one is.
     */
    private Object contracts(Request r) {
        int customerId;
        try {
            customerId = Integer.parseInt(r.query("customerId"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("customerId", "Please choose a customer.");
        }
        if (!reaches(r, customerId)) {
            throw ApiError.notFound("The customer was not found.");
        }
        String status = r.query("status");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject contract : contracts) {
            if (Json.integer(contract, "customerId") == customerId && (Json.blank(status) || status.equals(Json.str(contract, "status")))) {
                list.add(contract);
            }
        }
        return RequestState.textValues(list, "name");
    }

    private Object routes(Request r) {
        JsonObject contract = Transport.find(contracts, r.id("contractId"));
        if (contract == null || !reaches(r, Json.integer(contract, "customerId"))) {
            throw ApiError.notFound("The contract was not found.");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject route : r.state.routes) {
            if (RequestState.contains(contract.getAsJsonArray("routeIds"), Json.integer(route, "id"))
                    && Json.integer(route, "customerId") == Json.integer(contract, "customerId")) {
                list.add(route);
            }
        }
        return RequestState.textValues(list, "name");
    }

    private Object services(Request r) {
        JsonObject route = Transport.find(r.state.routes, r.id("routeId"));
        if (route == null || !reaches(r, Json.integer(route, "customerId"))) {
            throw ApiError.notFound("The route was not found.");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject service : r.state.services) {
            if (Json.integer(service, "routeId") == Json.integer(route, "id")) {
                list.add(service);
            }
        }
        return RequestState.textValues(list, "name");
    }

    /**
     * The vehicles of the service, as plate and driver.
     */
    private Object vehicles(Request r) {
        int serviceId;
        try {
            serviceId = Integer.parseInt(r.query("serviceId"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("serviceId", "Please choose a service.");
        }
        JsonObject service = service(r, serviceId);
        if (service == null) {
            throw ApiError.notFound("The service was not found.");
        }
        List<JsonObject> pairs = new ArrayList<>();
        for (JsonObject vehicle : r.state.vehicles) {
            if (RequestState.contains(service.getAsJsonArray("vehicleIds"), Json.integer(vehicle, "id"))) {
                JsonObject driver = r.state.userById(Json.integer(vehicle, "driverId"));
                pairs.add(Json.obj("text", Json.str(vehicle, "plate") + (driver == null ? "" : " - " + Transport.name(driver)),
                        "value", Json.integer(vehicle, "id")));
            }
        }
        return pairs;
    }

    /**
     * The service with the id on a route of a customer the admin may address, or null.
     */
    private static JsonObject service(Request r, int serviceId) {
        JsonObject service = Transport.find(r.state.services, serviceId);
        JsonObject route = service == null ? null : Transport.route(r.state, service);
        return route != null && reaches(r, Json.integer(route, "customerId")) ? service : null;
    }

    /**
     * Puts the notification in the inbox of each user with an approved service of the chosen
     * service ("service") or vehicle ("serviceVehicle"), and keeps it with the count of users.
     */
    private Object send(Request r) {
        JsonObject admin = admin(r);
        JsonObject b = r.json();
        String type = Json.str(b, "type");
        int contentId = Json.integer(b, "contentId");
        require(!Json.blank(Json.str(b, "subject")), "subject", "Please write the subject.");
        require(!Json.blank(Json.str(b, "message")), "message", "Please write the message.");
        require("push".equals(Json.str(b, "channel")), "channel", "Notifications can only be sent as push notifications.");
        require("service".equals(type) || "serviceVehicle".equals(type), "type", "Please choose who will get the notification.");
        boolean found = false;
        for (JsonObject service : r.state.services) {
            if (service(r, Json.integer(service, "id")) != null) {
                found |= "service".equals(type) ? Json.integer(service, "id") == contentId
                        : RequestState.contains(service.getAsJsonArray("vehicleIds"), contentId);
            }
        }
        require(found, "contentId", "service".equals(type) ? "Please choose a service." : "Please choose a vehicle.");
        Set<Integer> userIds = new LinkedHashSet<>();
        for (JsonObject userService : r.state.userServices) {
            if ("approved".equals(Json.str(userService, "approvalStatus")) && service(r, Json.integer(userService, "serviceId")) != null
                    && ("service".equals(type) ? Json.integer(userService, "serviceId") == contentId
                    : Transport.find(Transport.vehicles(r.state, userService), contentId) != null)) {
                userIds.add(Json.integer(userService, "userId"));
            }
        }
        require(!userIds.isEmpty(), "contentId", "There is no passenger to send this notification to.");
        RequestState s = RequestState.of(r.state);
        String now = RequestState.now(r.state);
        String subject = Json.str(b, "subject").trim();
        String message = Json.str(b, "message").trim();
        JsonObject notification = Json.obj("id", s.nextSystemNotificationId++, "user", RequestState.baseUser(admin),
                "count", String.valueOf(userIds.size()), "type", type, "subject", subject, "message", message,
                "channel", "push", "status", "sent", "createdDate", now, "lastModifiedDate", now);
        for (int userId : userIds) {
            r.state.addNotification(userId, "systemNotification", subject, message, Json.integer(notification, "id"));
        }
        RequestState.listOf(s.systemNotifications, Json.integer(admin, "customerId")).add(0, notification);
        return Json.done("The notification is being sent to " + userIds.size() + (userIds.size() == 1 ? " passenger." : " passengers."));
    }
}
