/*
 * Stand-in of the app's backend, for tests and the start: the logged-in user's own account.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

import static com.melreno.zervis.server.ApiError.require;

/**
 * PATCH Account, the profile picture (kept and served under files/pictures/), the password and
 * the phone number change with its SMS code.
 */
class ProfileArea implements ZervisServer.Area {
    private static final List<String> TEXT_KEYS = Arrays.asList("name", "lastname");
    private static final List<String> FLAG_KEYS = Arrays.asList("isNotificationEmail", "isNotificationPush",
            "isNotificationSms", "campaignSubscription", "keepThePassengersEmptyWhileTripCreating",
            "isProtectionOfPersonelData");

    @Override
    public void register(ZervisServer server) {
        server.route("PATCH", "/api/Account", true, this::update);
        server.route("POST", "/api/Account/ChangePicture", true, this::changePicture);
        server.route("GET", "/files/pictures/{name}", false, this::picture);
        server.route("POST", "/api/Account/ChangePassword", true, this::changePassword);
        server.route("POST", "/api/Account/SendChangePhoneNumberMessage", true, this::sendChangePhone);
        server.route("POST", "/api/Account/ChangePhoneNumber", true, this::changePhone);
    }

    static void setPassword(JsonObject user, String password) {
        user.addProperty("password", password);
        user.addProperty("lastPasswordChangingDate", ServerState.now());
        user.addProperty("passwordPolicyHasChanged", false);
    }

    /**
     * Stores the name, surname and settings sent, all checked before any is changed.
     */
    private Object update(Request r) {
        JsonObject b = r.json();
        for (String key : b.keySet()) {
            JsonElement v = b.get(key);
            if (TEXT_KEYS.contains(key)) {
                require(v.isJsonPrimitive() && !Json.blank(v.getAsString()), key, "This field can not be empty.");
            } else {
                require(FLAG_KEYS.contains(key) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean(), key,
                        "This field can not be changed.");
            }
        }
        for (String key : b.keySet()) {
            JsonElement v = b.get(key);
            r.user.add(key, TEXT_KEYS.contains(key) ? Json.GSON.toJsonTree(v.getAsString().trim()) : v);
        }
        return Json.obj("type", "Success", "description", "Your information has been updated.", "model", r.state.info(r.user));
    }

    private Object changePicture(Request r) {
        byte[] bytes = r.file("file");
        require(bytes.length > 0, "file", "Please choose a file.");
        String name = Json.integer(r.user, "id") + "-" + (r.state.files.size() + 1) + ".jpg";
        r.state.files.put(name, bytes);
        String url = r.state.baseUrl + "files/pictures/" + name;
        r.user.addProperty("picturePath", url);
        return Json.obj("type", "Success", "description", "Your profile picture has been changed.", "picturePath", url);
    }

    private Object picture(Request r) {
        byte[] bytes = r.state.files.get(r.param("name"));
        if (bytes == null) {
            throw ApiError.notFound("Not found");
        }
        return bytes;
    }

    private Object changePassword(Request r) {
        JsonObject b = r.json();
        String password = Json.str(b, "password");
        require(Json.str(r.user, "password").equals(Json.str(b, "currentPassword")), "currentPassword",
                "Your current password is incorrect.");
        AccountArea.checkNewPassword(password, Json.str(b, "confirmPassword"), Json.bool(r.user, "isMfa"));
        require(!password.equals(Json.str(b, "currentPassword")), "password",
                "Your new password must differ from the current one.");
        setPassword(r.user, password);
        return Json.done("Your password has been changed.");
    }

    /**
     * Sends a code to the new number; it is kept for this user and this number only.
     */
    private Object sendChangePhone(Request r) {
        String phone = AccountArea.newPhone(r, r.json(), r.user);
        r.state.sendCode("changePhone:" + Json.integer(r.user, "id"), phone, "phone confirmation code");
        return Json.done("The confirmation code has been sent to your new phone number.");
    }

    private Object changePhone(Request r) {
        JsonObject b = r.json();
        String phone = AccountArea.newPhone(r, b, r.user);
        require(r.state.useCode("changePhone:" + Json.integer(r.user, "id"), phone, Json.str(b, "token")), "token",
                "The confirmation code is incorrect.");
        r.user.addProperty("phoneNumber", phone);
        r.user.addProperty("phoneNumberConfirmed", true);
        return Json.done("Your phone number has been changed.");
    }
}
