/*
 * Stand-in of the app's backend, for tests and the start: what the let-know, problem and system
 * notification areas keep.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

/**
 * The notices, reports and system notifications of one server, kept beside its ServerState and
 * changed under the same lock, and the data of requests.json (let-know and problem types,
 * contracts). Lists are newest first, under the keys of the app's models.
 */
public class RequestState {
    private static final Map<ServerState, RequestState> STATES = Collections.synchronizedMap(new WeakHashMap<>());
    private static final JsonObject DATA = ServerState.read("/requests.json");

    /**
     * Each user's let-know notices by user id (LetKnowModel).
     */
    public final Map<Integer, List<JsonObject>> letKnows = new HashMap<>();
    public int nextLetKnowId = 1;
    /**
     * Each user's problem reports by user id (ProblemModel).
     */
    public final Map<Integer, List<JsonObject>> problems = new HashMap<>();
    public int nextProblemId = 1;
    /**
     * The system notifications sent by each customer's admins, by customer id
     * (SystemNotificationModel).
     */
    public final Map<Integer, List<JsonObject>> systemNotifications = new HashMap<>();
    public int nextSystemNotificationId = 1;

    /**
     * The state of the server whose state this is; a new server starts with an empty one.
     */
    public static RequestState of(ServerState state) {
        return STATES.computeIfAbsent(state, s -> new RequestState());
    }

    static List<JsonObject> data(String key) {
        List<JsonObject> list = new ArrayList<>();
        ServerState.copy(DATA, key, list);
        return list;
    }

    static JsonObject dataObject(String key) {
        return DATA.getAsJsonObject(key).deepCopy();
    }

    static List<JsonObject> listOf(Map<Integer, List<JsonObject>> map, int id) {
        return map.computeIfAbsent(id, k -> new ArrayList<>());
    }

    static boolean contains(JsonArray ids, int id) {
        for (JsonElement e : ids) {
            if (e.getAsInt() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The objects as TextValuePairs, with the text under textKey and the id as the value.
     */
    static List<JsonObject> textValues(List<JsonObject> list, String textKey) {
        List<JsonObject> pairs = new ArrayList<>();
        for (JsonObject o : list) {
            pairs.add(Json.obj("text", Json.str(o, textKey), "value", Json.integer(o, "id")));
        }
        return pairs;
    }

    /**
     * The user as a BaseUserModel.
     */
    static JsonObject baseUser(JsonObject user) {
        return Json.obj("name", Transport.name(user), "picturePath", Json.str(user, "picturePath"));
    }

    /**
     * The time of the services as the dates of the answers, e.g. 2024-05-01T08:30:00.
     */
    static String now(ServerState state) {
        return state.time().format(ServerState.DATE_TIME);
    }

    /**
     * The page that the pageSize and page query parameters ask for (all without them), with
     * the total.
     */
    static JsonObject page(Request r, List<JsonObject> list) {
        long size;
        long page;
        try {
            size = r.query("pageSize") == null ? Integer.MAX_VALUE : Long.parseLong(r.query("pageSize"));
            page = r.query("page") == null ? 1 : Long.parseLong(r.query("page"));
        } catch (NumberFormatException e) {
            throw ApiError.invalid("page", "The page is not valid.");
        }
        ApiError.require(size > 0 && page > 0, "page", "The page is not valid.");
        int from = (int) Math.min((page - 1) * size, list.size());
        int to = (int) Math.min(from + size, list.size());
        return Json.obj("total", list.size(), "data", list.subList(from, to));
    }

    /**
     * The user's approved service that matches, the one a notice or report is about; field is
     * answered as invalid without one.
     */
    static JsonObject usedService(Request r, String field, Predicate<JsonObject> matches) {
        for (JsonObject userService : r.state.userServices) {
            if (Json.integer(userService, "userId") == Json.integer(r.user, "id")
                    && "approved".equals(Json.str(userService, "approvalStatus")) && matches.test(userService)) {
                return userService;
            }
        }
        throw ApiError.invalid(field, "Please choose a service you use.");
    }
}
