/*
 * Stand-in of the app's backend, for tests and the start: the HTTP server, its routes and the
 * methods tests use.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's API on localhost from the state in ServerState. The app's base URL is
 * http://localhost:8089/api/, so its relative paths arrive under /api/ and the ones with a
 * leading "/" from the root. Each area of the API is a class that registers its routes in
 * areas().
 */
public class ZervisServer {
    public static final int DEFAULT_PORT = 8089;

    /**
     * One area of the API, registering its routes with route().
     */
    public interface Area {
        void register(ZervisServer server);
    }

    /**
     * Works out the answer to one request. The result is sent as JSON, a byte[] as a JPEG file.
     */
    public interface Handler {
        Object handle(Request request);
    }

    private static class Route {
        String method;
        Pattern pattern;
        List<String> names = new ArrayList<>();
        boolean needsUser;
        Handler handler;
    }

    public final ServerState state;
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();

    /**
     * A server on the port, 0 for any free one, with the state seeded from the data file.
     */
    public ZervisServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = new ServerState("http://localhost:" + getPort() + "/");
        for (Area area : areas()) {
            area.register(this);
        }
        http.createContext("/", this::serve);
    }

    /**
     * The areas of the API; a new area is added here.
     */
    private static Area[] areas() {
        return new Area[]{new StartArea(), new AccountArea(), new ProfileArea(), new AddressArea(),
                new LetKnowArea(), new ProblemArea(), new SystemNotificationArea(),
                new UserServiceArea(), new NotificationArea(), new ApprovalArea(), new DriverArea(), new TripArea()};
    }

    /**
     * Serves method on path, where {name} matches one path segment (e.g. /api/Address/{id}).
     * With needsUser, a request without a token that the server issued gets 401. Paths match
     * without regard to case or a trailing "/"; a path without parameters wins over one with.
     */
    public void route(String method, String path, boolean needsUser, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.needsUser = needsUser;
        route.handler = handler;
        String p = trimSlash(path);
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(p);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(p.substring(last, m.start()))).append("([^/]+)");
            route.names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(p.substring(last)));
        route.pattern = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        routes.add(route);
    }

    public ZervisServer start() {
        http.start();
        System.out.println("[server] listening on " + state.baseUrl);
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * The last code (SMS code or e-mail token) sent to a phone number or e-mail address, or
     * null.
     */
    public String lastCode(String phoneOrEmail) {
        synchronized (state) {
            String code = state.lastCodes.get(phoneOrEmail);
            return code != null ? code : state.lastCodes.get(ServerState.phone(phoneOrEmail));
        }
    }

    /**
     * The last mail sent, with its link if it has one, or null.
     */
    public ServerState.Mail lastMail() {
        synchronized (state) {
            return state.mails.isEmpty() ? null : state.mails.get(state.mails.size() - 1);
        }
    }

    /**
     * Sets the versions VersionCheck compares with: below minimum it answers "Forced", below
     * latest "Recommended".
     */
    public void setVersions(String latest, String minimum) {
        synchronized (state) {
            state.latestVersion = latest;
            state.minimumVersion = minimum;
        }
    }

    /**
     * Sets the time that the services run by (today's route, the vehicle's position, boarding);
     * null goes back to the clock.
     */
    public void setTime(LocalDateTime time) {
        synchronized (state) {
            state.fixedTime = time;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Object result;
            synchronized (state) {
                result = dispatch(exchange);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "image/jpeg";
            } else {
                out = Json.GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            status = e.status;
            out = e.body == null ? new byte[0] : e.body.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = Json.obj("description", "Unexpected error has occured. Please try again later.").toString()
                    .getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    private Object dispatch(HttpExchange exchange) {
        String path = trimSlash(exchange.getRequestURI().getRawPath());
        Route found = null;
        Matcher match = null;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (route.method.equals(exchange.getRequestMethod()) && m.matches()
                    && (found == null || route.names.size() < found.names.size())) {
                found = route;
                match = m;
            }
        }
        if (found == null) {
            throw ApiError.notFound("Not found");
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < found.names.size(); i++) {
            params.put(found.names.get(i), URLDecoder.decode(match.group(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        JsonObject user = null;
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            user = state.accessTokens.get(auth.substring(7).trim());
        }
        if (found.needsUser && user == null) {
            throw ApiError.unauthorized();
        }
        return found.handler.handle(new Request(exchange, state, user, params));
    }

    private static String trimSlash(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * Runs the server alone, on the port given as the first argument or 8089, until the process
     * is stopped.
     */
    public static void main(String[] args) throws IOException {
        new ZervisServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT).start();
    }
}
