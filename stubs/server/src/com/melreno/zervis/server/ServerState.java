/*
 * Stand-in of the app's backend, for tests and the start: everything it keeps in memory.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's state, seeded from server-data.json and changed by the areas' handlers, which
 * run one at a time under this object's lock. Users are kept as JSON objects under the keys of
 * the app's UserInfoModel, plus "id" and "password", which never leave the server.
 */
public class ServerState {
    /**
     * A mail the server sent; link is the link in it, or null for a mail with a code.
     */
    public static class Mail {
        public final String to;
        public final String subject;
        public final String text;
        public final String link;

        Mail(String to, String subject, String text, String link) {
            this.to = to;
            this.subject = subject;
            this.text = text;
            this.link = link;
        }

        @Override
        public String toString() {
            return "to " + to + " (" + subject + "): " + text;
        }
    }

    /**
     * The data file as read, for areas that keep their own sections in it.
     */
    public final JsonObject data;
    /**
     * Section to key to text, as GET Translations answers it.
     */
    public final JsonObject translations;
    /**
     * The server's own address, e.g. http://localhost:8089/, for the links and files it serves.
     */
    public final String baseUrl;

    public String latestVersion;
    public String minimumVersion;
    public String latestVersionNotes;
    public String translationsVersion;
    public String storeUrl;

    public final List<JsonObject> customers = new ArrayList<>();
    public final List<JsonObject> users = new ArrayList<>();
    public int nextUserId = 1;
    /**
     * Places that Maps/AutoComplete and Maps/PlaceDetailByLocation search.
     */
    public final List<JsonObject> places = new ArrayList<>();
    /**
     * Each user's addresses by user id, under the keys of the app's AddressModel.
     */
    public final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    public int nextAddressId = 1;

    /**
     * Issued access and refresh tokens to the user they belong to.
     */
    public final Map<String, JsonObject> accessTokens = new HashMap<>();
    public final Map<String, JsonObject> refreshTokens = new HashMap<>();
    /**
     * Codes waiting to be used, by purpose and receiver, e.g. "confirmPhone:905551110001".
     */
    public final Map<String, String> codes = new HashMap<>();
    /**
     * The last code sent to each phone number or e-mail address.
     */
    public final Map<String, String> lastCodes = new HashMap<>();
    public final List<Mail> mails = new ArrayList<>();
    /**
     * E-mail provisions, by provision code, to the user whose e-mail was verified.
     */
    public final Map<String, JsonObject> provisions = new HashMap<>();
    /**
     * The last UserDeviceInfo of each device, by device id, with the user's id when logged in.
     */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /**
     * Uploaded files by name, served under files/.
     */
    public final Map<String, byte[]> files = new HashMap<>();
    /**
     * Each user's inbox by user id, newest first, under the keys of the app's NotificationModel.
     */
    public final Map<Integer, List<JsonObject>> notifications = new HashMap<>();
    public int nextNotificationId = 1;

    /**
     * Routes (with their stops and the points of the road between them), services, vehicles and
     * the users' services, from transport.json.
     */
    public final List<JsonObject> routes = new ArrayList<>();
    public final List<JsonObject> services = new ArrayList<>();
    public final List<JsonObject> vehicles = new ArrayList<>();
    public final List<JsonObject> userServices = new ArrayList<>();
    public int nextUserServiceId = 1;
    /**
     * Confirmed boardings by user service id: the day, the time and the position sent.
     */
    public final Map<Integer, JsonObject> boardings = new HashMap<>();
    /**
     * The time the transport areas work with; null for the real clock.
     */
    public LocalDateTime fixedTime;

    /**
     * The form of the dates in answers, e.g. 2024-05-01T08:30:00.
     */
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final SecureRandom random = new SecureRandom();

    public ServerState(String baseUrl) {
        this.baseUrl = baseUrl;
        data = read("/server-data.json");
        translations = read("/translations.json");
        JsonObject versions = data.getAsJsonObject("versions");
        latestVersion = Json.str(versions, "latestVersion");
        minimumVersion = Json.str(versions, "minimumVersion");
        latestVersionNotes = Json.str(versions, "latestVersionNotes");
        translationsVersion = Json.str(versions, "translationsVersion");
        storeUrl = Json.str(versions, "storeUrl");
        for (JsonElement e : data.getAsJsonArray("customers")) {
            customers.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().deepCopy();
            users.add(user);
            nextUserId = Math.max(nextUserId, Json.integer(user, "id") + 1);
        }
        for (JsonElement e : data.getAsJsonArray("places")) {
            places.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            JsonObject address = e.getAsJsonObject().deepCopy();
            addressesOf(address.remove("userId").getAsInt()).add(address);
            nextAddressId = Math.max(nextAddressId, Json.integer(address, "id") + 1);
        }
        JsonObject transport = read("/transport.json");
        copy(transport, "routes", routes);
        copy(transport, "services", services);
        copy(transport, "vehicles", vehicles);
        copy(transport, "userServices", userServices);
        for (JsonObject userService : userServices) {
            nextUserServiceId = Math.max(nextUserServiceId, Json.integer(userService, "id") + 1);
        }
        for (JsonElement e : transport.getAsJsonArray("notifications")) {
            JsonObject n = e.getAsJsonObject();
            addNotification(Json.integer(n, "userId"), Json.str(n, "type"), Json.str(n, "subject"), Json.str(n, "message"),
                    Json.integer(n, "contentId"));
        }
    }

    static void copy(JsonObject from, String key, List<JsonObject> to) {
        for (JsonElement e : from.getAsJsonArray(key)) {
            to.add(e.getAsJsonObject().deepCopy());
        }
    }

    static JsonObject read(String resource) {
        InputStream in = ServerState.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException(resource + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return Json.GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Users and customers

    public JsonObject userByEmail(String email) {
        for (JsonObject user : users) {
            if (email != null && email.trim().equalsIgnoreCase(Json.str(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    public JsonObject userByPhone(String number) {
        String phone = phone(number);
        for (JsonObject user : users) {
            if (phone != null && phone.equals(Json.str(user, "phoneNumber"))) {
                return user;
            }
        }
        return null;
    }

    /**
     * The user as GET Account answers it: a copy without the server's own keys.
     */
    public JsonObject info(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("id");
        info.remove("password");
        return info;
    }

    public JsonObject userById(int id) {
        for (JsonObject user : users) {
            if (Json.integer(user, "id") == id) {
                return user;
            }
        }
        return null;
    }

    public JsonObject customer(int id) {
        for (JsonObject customer : customers) {
            if (Json.integer(customer, "id") == id) {
                return customer;
            }
        }
        return null;
    }

    /**
     * The customers that serve an e-mail domain, e.g. "acme.example".
     */
    public List<JsonObject> customersOfDomain(String domain) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject customer : customers) {
            for (JsonElement d : customer.getAsJsonArray("domains")) {
                if (d.getAsString().equalsIgnoreCase(domain)) {
                    list.add(customer);
                }
            }
        }
        return list;
    }

    /**
     * The text after the "@", or "" without one.
     */
    public static String domainOf(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        return at < 0 ? "" : email.substring(at + 1).trim();
    }

    /**
     * A phone number as the server keeps it, digits with the country code (905551110001 for
     * "0555 111 00 01" or "+90 555 111 00 01"); null when it is not a phone number.
     */
    public static String phone(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() == 11 && digits.startsWith("0")) {
            digits = "9" + digits;
        } else if (digits.length() == 10) {
            digits = "90" + digits;
        }
        return digits.length() >= 11 && digits.length() <= 15 ? digits : null;
    }

    public List<JsonObject> addressesOf(int userId) {
        return addresses.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /**
     * The time that the services run by: the fixed time a test set, or the clock.
     */
    public LocalDateTime time() {
        return fixedTime != null ? fixedTime : LocalDateTime.now().withNano(0);
    }

    // Tokens

    /**
     * A new access token and refresh token for the user, as the TokenResponse keys.
     */
    public JsonObject issueTokens(JsonObject user) {
        String access = randomToken();
        String refresh = randomToken();
        accessTokens.put(access, user);
        refreshTokens.put(refresh, user);
        return Json.obj("access_token", access, "refresh_token", refresh);
    }

    public String randomToken() {
        return String.format("%032x", new BigInteger(128, random));
    }

    // Codes and messages

    /**
     * Sends a new 6-digit code for purpose by SMS to a phone number, or by mail to an e-mail
     * address, and returns it.
     */
    public String sendCode(String purpose, String to, String what) {
        String code = newCode(purpose, to);
        if (to.contains("@")) {
            mail(to, what, what + ": " + code, null);
        } else {
            System.out.println("[server] SMS to " + to + " (" + what + "): " + code);
        }
        return code;
    }

    /**
     * Mails a link to path on this server that carries the e-mail address and a new 6-digit
     * token, e.g. the e-mail confirmation link.
     */
    public void sendLink(String purpose, String email, String path, String subject) {
        String link = baseUrl + path + "?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8)
                + "&token=" + newCode(purpose, email);
        mail(email, subject, link, link);
    }

    /**
     * Whether code is the one waiting for purpose and receiver; a matching code is used up.
     */
    public boolean useCode(String purpose, String to, String code) {
        String key = purpose + ":" + to;
        if (code == null || !code.trim().equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private String newCode(String purpose, String to) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + to, code);
        lastCodes.put(to, code);
        return code;
    }

    private void mail(String to, String subject, String text, String link) {
        Mail mail = new Mail(to, subject, text, link);
        mails.add(mail);
        System.out.println("[server] Mail " + mail);
    }

    // Notifications

    /**
     * Puts an unread notification at the top of the user's inbox, sent in the name of the user's
     * customer.
     */
    public synchronized void addNotification(int userId, String type, String title, String body, int contentId) {
        JsonObject user = userById(userId);
        JsonObject customer = user == null ? null : customer(Json.integer(user, "customerId"));
        notifications.computeIfAbsent(userId, id -> new ArrayList<>()).add(0, Json.obj("id", nextNotificationId++,
                "fromUser", Json.obj("name", customer == null ? "Zervis" : Json.str(customer, "name")),
                "subject", title, "message", body, "type", type, "contentId", contentId,
                "status", "active", "isRead", false, "date", time().format(DATE_TIME)));
    }
}
