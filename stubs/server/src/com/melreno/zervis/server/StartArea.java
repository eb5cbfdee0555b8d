/*
 * Stand-in of the app's backend, for tests and the start: what the app asks before and at
 * login (version, translations, device, token, the user and the user check).
 */
package com.melreno.zervis.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * VersionCheck, Translations, UserDeviceInfo, Token, GET Account, Account/Check and
 * Account/CheckPhoneNumber.
 */
class StartArea implements ZervisServer.Area {

    @Override
    public void register(ZervisServer server) {
        server.route("GET", "/api/VersionCheck/{version}", false, this::versionCheck);
        server.route("GET", "/api/Translations/{clientVersion}", false, r -> r.state.translations);
        server.route("POST", "/api/UserDeviceInfo", false, this::deviceInfo);
        server.route("POST", "/api/Token", false, this::token);
        server.route("GET", "/api/Account", true, r -> r.state.info(r.user));
        server.route("POST", "/api/Account/Check", false, this::check);
        server.route("POST", "/api/Account/CheckPhoneNumber", false, this::checkPhoneNumber);
    }

    /**
     * "Forced" below the minimum version, "Recommended" below the latest, else "None".
     */
    private Object versionCheck(Request r) {
        ServerState st = r.state;
        String version = r.param("version");
        String type = compareVersions(version, st.minimumVersion) < 0 ? "Forced"
                : compareVersions(version, st.latestVersion) < 0 ? "Recommended" : "None";
        return Json.obj("type", type, "latestVersion", st.latestVersion, "latestVersionNotes", st.latestVersionNotes,
                "latestTranlationsVersion", st.translationsVersion, "storeUrl", st.storeUrl);
    }

    /**
     * Compares dotted versions part by part as numbers, so 1.10 is above 1.9.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int c = Integer.compare(number(pa, i), number(pb, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("[^0-9]", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Keeps the device's last report with the user who was logged in on it, if anyone.
     */
    private Object deviceInfo(Request r) {
        JsonObject device = r.json();
        device.addProperty("userId", r.user == null ? null : Json.integer(r.user, "id"));
        device.addProperty("date", ServerState.now());
        r.state.devices.put(String.valueOf(Json.str(device, "deviceId")), device);
        return Json.done("Device information has been saved.");
    }

    private Object token(Request r) {
        ServerState st = r.state;
        Map<String, String> form = r.form();
        String grant = form.get("grant_type");
        JsonObject user;
        if ("password".equals(grant)) {
            user = st.userByEmail(form.get("username"));
            if (user == null || !Json.str(user, "password").equals(String.valueOf(form.get("password")))) {
                throw ApiError.grant("The e-mail address or password is incorrect.");
            }
            if (!Json.bool(user, "emailConfirmed")) {
                throw ApiError.grant("E-mail address is not verified");
            }
            if (Json.bool(user, "isMfa") && !st.useCode("twoFactor", Json.str(user, "phoneNumber"), form.get("code"))) {
                throw ApiError.grant("The verification code is incorrect.");
            }
        } else if ("onetime".equals(grant)) {
            user = st.userByPhone(form.get("username"));
            if (user == null || !st.useCode("oneTime", Json.str(user, "phoneNumber"), form.get("code"))) {
                throw ApiError.grant("The verification code is incorrect.");
            }
        } else if ("refresh_token".equals(grant)) {
            user = st.refreshTokens.get(String.valueOf(form.get("refresh_token")));
            if (user == null) {
                throw ApiError.grant("Your session has expired. Please log in again.");
            }
        } else {
            throw new ApiError(400, Json.obj("error", "unsupported_grant_type",
                    "error_description", "The grant type is not supported."));
        }
        if (!"active".equals(Json.str(user, "status"))) {
            throw ApiError.grant("Your account is not active.");
        }
        return st.issueTokens(user);
    }

    /**
     * Checks an e-mail address. A member who must confirm the phone next gets the confirmation
     * code, since the confirmation screen sends none first.
     */
    private Object check(Request r) {
        String email = Json.str(r.json(), "email");
        ApiError.require(email != null && email.matches(AccountArea.EMAIL), "email",
                "Please enter a valid e-mail address.");
        List<JsonObject> customers = r.state.customersOfDomain(ServerState.domainOf(email));
        JsonObject user = r.state.userByEmail(email);
        if (user != null && Json.bool(user, "emailConfirmed") && !Json.bool(user, "phoneNumberConfirmed")) {
            r.state.sendCode("confirmPhone", Json.str(user, "phoneNumber"), "phone confirmation code");
        }
        return checkUser(user, customers, customers.isEmpty()
                ? "Your e-mail address is not served by any of our customers."
                : "There is no member with this e-mail address. You can sign up.");
    }

    /**
     * Checks a phone number and, when its user may log in, sends the one-time login code that
     * the Token endpoint's "onetime" grant takes.
     */
    private Object checkPhoneNumber(Request r) {
        String phone = ServerState.phone(Json.str(r.json(), "phoneNumber"));
        ApiError.require(phone != null, "phoneNumber", "Please enter a valid phone number.");
        JsonObject user = r.state.userByPhone(phone);
        List<JsonObject> customers = r.state.customersOfDomain(ServerState.domainOf(Json.str(user, "email")));
        JsonObject answer = checkUser(user, customers, "There is no member with this phone number.");
        if (Json.bool(answer, "isAvailableForLogin")) {
            r.state.sendCode("oneTime", phone, "login code");
        }
        return answer;
    }

    /**
     * The CheckUserResponse for a user, or for no user, whose e-mail domain the customers
     * serve.
     */
    private static JsonObject checkUser(JsonObject user, List<JsonObject> customers, String unknownMessage) {
        boolean registered = user != null;
        String message = !registered ? unknownMessage
                : !"active".equals(Json.str(user, "status")) ? "Your account is not active."
                : !Json.bool(user, "emailConfirmed") ? "E-mail address is not verified"
                : !Json.bool(user, "phoneNumberConfirmed") ? "Your phone number is not confirmed." : null;
        boolean mfa = registered ? Json.bool(user, "isMfa") : !customers.isEmpty() && Json.bool(customers.get(0), "isMfa");
        return Json.obj("isRegistered", registered,
                "isEmailConfirmed", Json.bool(user, "emailConfirmed"),
                "isPhoneNumberConfirmed", Json.bool(user, "phoneNumberConfirmed"),
                "isMfa", mfa,
                "isDomainSupporting", !customers.isEmpty(),
                "isAvailableForLogin", message == null,
                "loginMessage", message,
                "nameLastname", registered ? Transport.name(user) : null,
                "phoneNumber", Json.str(user, "phoneNumber"),
                "picturePath", Json.str(user, "picturePath"),
                "loginType", Json.str(user, "loginType"));
    }
}
