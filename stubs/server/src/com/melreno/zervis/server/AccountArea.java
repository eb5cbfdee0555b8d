/*
 * Stand-in of the app's backend, for tests and the start: sign-up, login checks and account
 * recovery.
 */
package com.melreno.zervis.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.melreno.zervis.server.ApiError.require;

/**
 * Customers by domain and their parameters, Register, the phone and e-mail confirmations, the
 * password check and two-factor code, password reset, and the change of phone number through an
 * e-mail provision. Codes go out by SMS to the user's phone or by mail (see ServerState).
 */
class AccountArea implements ZervisServer.Area {
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    /**
     * The user fields copied into Register's model. A key the new user does not have, such as
     * costCenterId or picturePath, is skipped by the has check, and the password is never among
     * them.
     */
    private static final String[] REGISTER_MODEL_KEYS = {"customerId", "email", "name", "lastname",
            "nationalIdentityNumber", "phoneNumber", "costCenterId", "registrationDate", "emailConfirmed",
            "changePasswordSuggestion", "role", "picturePath", "campaignSubscription"};

    @Override
    public void register(ZervisServer server) {
        // Each path is matched together with its method; {domain} is read back by
        // r.param("domain") in customers.
        server.route("GET", "/api/CustomerGroup/Customers/{domain}", false, this::customers);
        server.route("GET", "/api/Customer/Parameter", false, this::customerParameter);
        server.route("POST", "/api/Account/Register", false, this::register);
        server.route("POST", "/api/Account/SendConfirmPhoneNumberMessage", false, this::sendConfirmPhoneNumber);
        server.route("POST", "/api/Account/ConfirmPhoneNumber", false, this::confirmPhoneNumber);
        server.route("POST", "/api/Account/SendEmailConfirmationMessage", false, this::sendEmailConfirmation);
        server.route("POST", "/api/Account/ConfirmEmail", false, this::confirmEmail);
        server.route("POST", "/api/Account/CheckPassword", false, this::checkPassword);
        server.route("POST", "/api/Account/SendTwoFactoryMessage", false, this::sendTwoFactory);
        server.route("POST", "/api/Account/SendResetPasswordMessage", false, this::sendResetPassword);
        server.route("POST", "/api/Account/ResetPassword", false, this::resetPassword);
        server.route("POST", "/api/Account/EmailProvisionMessage", false, this::emailProvisionMessage);
        server.route("POST", "/api/Account/EmailProvisionVerify", false, this::emailProvisionVerify);
        server.route("POST", "/api/Account/ChangePhoneNumberFromProvisionMessage", false, this::provisionPhoneMessage);
        server.route("POST", "/api/Account/ChangePhoneNumberFromProvision", false, this::provisionPhone);
    }

    /**
     * The password rules the sign-up screen states: 6 digits for a customer with two-factor
     * login, else at least 8 characters with a lower and an upper case letter, a digit and a
     * special character.
     */
    static void checkNewPassword(String password, String confirmPassword, boolean mfa) {
        // With two-factor login the password must be exactly six digits, so "123456" passes and
        // "12345a" fails. Otherwise "Abcdef1!" passes, while "abcdef1!" fails for want of an upper
        // case letter.
        if (mfa) {
            require(password != null && password.matches("\\d{6}"), "password", "Your password must be 6 digits.");
        } else {
            require(password != null && password.length() >= 8 && password.matches(".*[a-z].*")
                            && password.matches(".*[A-Z].*") && password.matches(".*\\d.*")
                            && password.matches(".*[^A-Za-z0-9].*"), "password",
                    "Your password must be at least 8 characters with 1 lower case letter, 1 upper case letter, 1 digit and 1 special character.");
        }
        // The match is checked only after the password rules, so the "password" rule is checked
        // before "confirmPassword".
        require(password.equals(confirmPassword), "confirmPassword", "Passwords do not match.");
    }

    /**
     * The user with the e-mail address in the body; an unknown address is a validation error.
     */
    private static JsonObject member(Request r, JsonObject body) {
        // Looks the user up by the body's email field; the confirm, resend, reset and provision
        // routes all find their user this way.
        JsonObject user = r.state.userByEmail(Json.str(body, "email"));
        require(user != null, "email", "There is no member with this e-mail address.");
        return user;
    }

    /**
     * Gives name, id and isMfa for each customer serving the domain in the path, and an empty list
     * when none does.
     */
    private Object customers(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : r.state.customersOfDomain(r.param("domain"))) {
            list.add(Json.obj("name", Json.str(c, "name"), "id", Json.integer(c, "id"), "isMfa", Json.bool(c, "isMfa")));
        }
        return list;
    }

    /**
     * The SMS parameters of the user's customer, or of the customer serving the address's
     * domain.
     */
    private Object customerParameter(Request r) {
        // A registered user's own customer wins over the domain's. Say customer 3 holds the user
        // and the domain is also served by customer 1: the reply is customer 3. An unknown address
        // gets the domain's first customer, and with neither the reply is not found.
        String email = r.query("email");
        JsonObject user = r.state.userByEmail(email);
        List<JsonObject> customers = r.state.customersOfDomain(ServerState.domainOf(email));
        JsonObject c = user != null ? r.state.customer(Json.integer(user, "customerId"))
                : customers.isEmpty() ? null : customers.get(0);
        if (c == null) {
            throw ApiError.notFound("There is no customer for this e-mail address.");
        }
        return Json.obj("id", Json.integer(c, "id"), "isResendSms", Json.bool(c, "isResendSms"),
                "smsExpireTime", Json.integer(c, "smsExpireTime"));
    }

    /**
     * Creates a passenger of the chosen customer and sends the phone confirmation code.
     */
    private Object register(Request r) {
        // The checks run in a fixed order: e-mail format, a free address, a customer serving the
        // address's domain, names, a valid and free phone, then the password rules of that
        // customer.
        ServerState st = r.state;
        JsonObject b = r.json();
        String email = Json.str(b, "email");
        // ServerState.phone gives the number form the users are stored and looked up by; it is
        // null for an input it rejects, which the phone check below reports.
        String phone = ServerState.phone(Json.str(b, "phoneNumber"));
        JsonObject customer = st.customer(Json.integer(b, "customerId"));
        require(email != null && email.trim().matches(EMAIL), "email", "Please enter a valid e-mail address.");
        require(st.userByEmail(email) == null, "email", "There is already a member with this e-mail address.");
        // The customer must be among those serving the address's domain, so an address whose
        // domain that customer does not serve is refused on customerId.
        require(customer != null && st.customersOfDomain(ServerState.domainOf(email)).contains(customer), "customerId",
                "Your e-mail address is not served by this customer.");
        require(!Json.blank(Json.str(b, "name")), "name", "Please enter your name.");
        require(!Json.blank(Json.str(b, "lastname")), "lastname", "Please enter your surname.");
        require(phone != null, "phoneNumber", "Please enter a valid phone number.");
        require(st.userByPhone(phone) == null, "phoneNumber", "There is already a member with this phone number.");
        // Whether the new user logs in with two factors comes from the customer, not from the
        // body, and also picks the password rules.
        boolean mfa = Json.bool(customer, "isMfa");
        checkNewPassword(Json.str(b, "password"), Json.str(b, "confirmPassword"), mfa);

        // One timestamp serves as both the registration date and the last password change.
        String now = ServerState.now();
        // The user takes the current nextUserId and the counter moves on, so the next sign-up gets
        // the following id.
        JsonObject user = Json.obj("id", st.nextUserId++, "email", email.trim(), "password", Json.str(b, "password"),
                "name", Json.str(b, "name").trim(), "lastname", Json.str(b, "lastname").trim(), "phoneNumber", phone,
                "role", "Passenger", "customerId", Json.integer(customer, "id"), "status", "active",
                "emailConfirmed", false, "phoneNumberConfirmed", false, "isMfa", mfa, "loginType", "email",
                "isProtectionOfPersonelData", Json.bool(b, "isProtectionOfPersonelData"),
                "isNotificationEmail", true, "isNotificationPush", true,
                "registrationDate", now, "lastPasswordChangingDate", now);
        // The user is stored before the code goes out; the code is kept under "confirmPhone" and
        // the normalised phone, which ConfirmPhoneNumber uses again.
        st.users.add(user);
        st.sendCode("confirmPhone", phone, "phone confirmation code");

        // The reply carries a copy of chosen fields, so later changes to the user do not show in
        // this model.
        JsonObject model = new JsonObject();
        for (String key : REGISTER_MODEL_KEYS) {
            if (user.has(key)) {
                model.add(key, user.get(key));
            }
        }
        return Json.obj("type", "Success", "description", "Your membership has been created. Please confirm your phone number.",
                "model", model);
    }

    private Object sendConfirmPhoneNumber(Request r) {
        JsonObject user = member(r, r.json());
        // A resend is refused once the phone is confirmed.
        require(!Json.bool(user, "phoneNumberConfirmed"), "phoneNumber", "Your phone number is already confirmed.");
        r.state.sendCode("confirmPhone", Json.str(user, "phoneNumber"), "phone confirmation code");
        return Json.done("The confirmation code has been sent to your phone.");
    }

    /**
     * Confirms the phone with the SMS code and then, for an unconfirmed e-mail address, mails
     * the e-mail confirmation link.
     */
    private Object confirmPhoneNumber(Request r) {
        JsonObject b = r.json();
        JsonObject user = member(r, b);
        // The code is looked up by the user's stored phone, so the request needs only the e-mail
        // address and the token.
        require(r.state.useCode("confirmPhone", Json.str(user, "phoneNumber"), Json.str(b, "token")), "token",
                "The confirmation code is incorrect.");
        user.addProperty("phoneNumberConfirmed", true);
        // An address that is already confirmed gets no new link; otherwise phone confirmation
        // leads straight into e-mail confirmation.
        if (Json.bool(user, "emailConfirmed")) {
            return Json.done("Your phone number has been confirmed.");
        }
        String email = Json.str(user, "email");
        r.state.sendLink("confirmEmail", email, "emailconfirmationcallback", "E-mail confirmation");
        return Json.done("Your phone number has been confirmed. A verification mail has been sent to " + email + ".");
    }

    private Object sendEmailConfirmation(Request r) {
        JsonObject user = member(r, r.json());
        String email = Json.str(user, "email");
        require(!Json.bool(user, "emailConfirmed"), "email", "Your e-mail address is already confirmed.");
        r.state.sendLink("confirmEmail", email, "emailconfirmationcallback", "E-mail confirmation");
        return Json.done("A verification mail has been sent to " + email + ".");
    }

    private Object confirmEmail(Request r) {
        JsonObject b = r.json();
        JsonObject user = member(r, b);
        // The already-confirmed check comes before the link's token is used.
        require(!Json.bool(user, "emailConfirmed"), "email", "Your e-mail address is already confirmed.");
        require(r.state.useCode("confirmEmail", Json.str(user, "email"), Json.str(b, "token")), "token",
                "The confirmation link is invalid or has expired.");
        user.addProperty("emailConfirmed", true);
        return Json.done("Your e-mail address has been confirmed. You can log in now.");
    }

    /**
     * Checks the password of a user with two-factor login and sends the login code that the
     * password grant then takes with it.
     */
    private Object checkPassword(Request r) {
        // The user is looked up here without member, so an unknown address and a wrong password
        // give the same message on "password".
        JsonObject b = r.json();
        JsonObject user = r.state.userByEmail(Json.str(b, "email"));
        require(user != null && Json.str(user, "password").equals(Json.str(b, "password")), "password",
                "The e-mail address or password is incorrect.");
        // Without two-factor login nothing is sent and the reply only confirms the password.
        if (!Json.bool(user, "isMfa")) {
            return Json.done("The password is correct.");
        }
        // The login code is kept under "twoFactor" and the user's phone.
        r.state.sendCode("twoFactor", Json.str(user, "phoneNumber"), "login code");
        return Json.done("A login code has been sent to your phone.");
    }

    private Object sendTwoFactory(Request r) {
        JsonObject user = member(r, r.json());
        // Users without two-factor login cannot ask for a login code.
        require(Json.bool(user, "isMfa"), "email", "Two-factor login is not enabled for this account.");
        r.state.sendCode("twoFactor", Json.str(user, "phoneNumber"), "login code");
        return Json.done("A login code has been sent to your phone.");
    }

    private Object sendResetPassword(Request r) {
        JsonObject user = member(r, r.json());
        String email = Json.str(user, "email");
        // The reset link's token is kept under "resetPassword" and the e-mail address, which
        // ResetPassword checks.
        r.state.sendLink("resetPassword", email, "resetpasswordcallback", "Password reset");
        return Json.done("A password reset mail has been sent to " + email + ".");
    }

    private Object resetPassword(Request r) {
        JsonObject b = r.json();
        JsonObject user = member(r, b);
        // The new password is held to the rules of the user's own two-factor setting, and is
        // checked before the reset token is used.
        checkNewPassword(Json.str(b, "password"), Json.str(b, "confirmPassword"), Json.bool(user, "isMfa"));
        require(r.state.useCode("resetPassword", Json.str(user, "email"), Json.str(b, "token")), "token",
                "The password reset link is invalid or has expired.");
        ProfileArea.setPassword(user, Json.str(b, "password"));
        return Json.done("Your password has been changed.");
    }

    /**
     * First step of changing a lost phone number: a code to the user's e-mail address.
     */
    private Object emailProvisionMessage(Request r) {
        JsonObject user = member(r, r.json());
        String email = Json.str(user, "email");
        r.state.sendCode("emailProvision", email, "Verification code");
        return Json.done("A verification code has been sent to " + email + ".");
    }

    /**
     * The code from the mail gives a provision code that allows the phone number change.
     */
    private Object emailProvisionVerify(Request r) {
        JsonObject b = r.json();
        JsonObject user = member(r, b);
        // The mail's code is kept under "emailProvision" and the address, and comes in the body's
        // "code" field, not "token".
        require(r.state.useCode("emailProvision", Json.str(user, "email"), Json.str(b, "code")), "code",
                "The verification code is incorrect.");
        // A fresh random provision code is mapped to the user; it stays in provisions until the
        // phone change succeeds, so the next two steps can both name it.
        String provisionCode = r.state.randomToken();
        r.state.provisions.put(provisionCode, user);
        return Json.obj("provisionCode", provisionCode);
    }

    private Object provisionPhoneMessage(Request r) {
        JsonObject b = r.json();
        String provisionCode = Json.str(b, "provisionCode");
        // The provision must exist before the new number is checked and a code is sent to that
        // number.
        String phone = newPhone(r, b, provisionUser(r, provisionCode));
        // The code kind includes the provision code, such as "provisionPhone:" followed by it, so
        // a code sent for one provision cannot confirm another, and it is keyed by the new phone.
        r.state.sendCode("provisionPhone:" + provisionCode, phone, "phone confirmation code");
        return Json.done("A verification code has been sent to your phone.");
    }

    private Object provisionPhone(Request r) {
        JsonObject b = r.json();
        String provisionCode = Json.str(b, "provisionCode");
        JsonObject user = provisionUser(r, provisionCode);
        // The number is checked and normalised again, so the code confirms only the same number it
        // was sent to; a different number gives "incorrect".
        String phone = newPhone(r, b, user);
        require(r.state.useCode("provisionPhone:" + provisionCode, phone, Json.str(b, "code")), "code",
                "The verification code is incorrect.");
        // The new number counts as confirmed at once, since the SMS code to it was just used.
        user.addProperty("phoneNumber", phone);
        user.addProperty("phoneNumberConfirmed", true);
        // The provision is removed only on success, so a wrong code can be retried with the same
        // provision code.
        r.state.provisions.remove(provisionCode);
        return Json.done("Your phone number has been changed. You can log in now.");
    }

    private static JsonObject provisionUser(Request r, String provisionCode) {
        // A missing provision code is treated like an unknown or used one: the verification has
        // expired.
        JsonObject user = provisionCode == null ? null : r.state.provisions.get(provisionCode);
        require(user != null, "provisionCode", "Your verification has expired. Please start again.");
        return user;
    }

    /**
     * The phone number in the body, which no other member may have.
     */
    static String newPhone(Request r, JsonObject body, JsonObject user) {
        // The number is normalised first, so differently written forms of one number are compared
        // as equal in the owner lookup.
        String phone = ServerState.phone(Json.str(body, "phoneNumber"));
        require(phone != null, "phoneNumber", "Please enter a valid phone number.");
        JsonObject owner = r.state.userByPhone(phone);
        // The number may already belong to the same user, so entering one's current number is not
        // a conflict; only another member's number is refused.
        require(owner == null || owner == user, "phoneNumber", "There is already a member with this phone number.");
        return phone;
    }
}
