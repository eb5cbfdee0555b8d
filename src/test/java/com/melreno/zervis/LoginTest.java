/*
 * Drives LoginActivity under Robolectric against a ZervisServer that is started before each test
 * and stopped after it, covering every way out of the check-user step: password and two-factor
 * login, phone number login, sign-up with customer choice, mail confirmation, password reset,
 * phone number change and token refresh. Each test types into and taps the views of whichever
 * fragment sits in the activity's frame, and the helpers first wait until the expected fragment is
 * resumed. The test reads and changes server.state mostly inside blocks synchronized on it,
 * because the screens reach the server on other threads. The controller and activity fields always
 * point at the LoginActivity that takes input; launch and deliver replace them.
 */
package com.melreno.zervis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.melreno.zervis.activities.AgreementActivity;
import com.melreno.zervis.activities.DriverMainActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.activities.MainActivity;
import com.melreno.zervis.activities.PrivacyPolicyActivity;
import com.melreno.zervis.fragments.ChangeNewPhoneNumberFragment;
import com.melreno.zervis.fragments.ChangeNewPhoneNumberVerifyFragment;
import com.melreno.zervis.fragments.EmailProvisionFragment;
import com.melreno.zervis.fragments.ForgotPasswordFragment;
import com.melreno.zervis.fragments.LoginFragment;
import com.melreno.zervis.fragments.LoginWithPhoneNumberFragment;
import com.melreno.zervis.fragments.PhoneNumberConfirmFragment;
import com.melreno.zervis.fragments.SignupFragment;
import com.melreno.zervis.fragments.TwoFactoryFragment;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.server.ZervisServer;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.model.TokenResponse;
import com.melreno.zervis.ui.beforelogin.CheckUserFragment;
import com.melreno.zervis.ui.beforelogin.CheckUserWithPhoneNumberFragment;
import com.melreno.zervis.ui.beforelogin.InformationFragment;
import com.melreno.zervis.ui.beforelogin.ResetPasswordFragment;
import com.melreno.zervis.ui.beforelogin.SelectCustomerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Login, sign-up and account recovery as a new user runs them from the launcher, and the session rules behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Started in startServer before each test and stopped in stopServer after it; tests reach its
     * state directly to set up cases and check results.
     */
    private ZervisServer server;
    /**
     * Replaced by launch and by deliver whenever a new LoginActivity instance has to be built, so
     * later steps drive the current one.
     */
    private ActivityController<LoginActivity> controller;
    /**
     * current, type, tap and started all read this field, so it must be swapped together with the
     * controller.
     */
    private LoginActivity activity;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theStartGoesOnWhenTheTranslationsCannotBeRead() {
        synchronized (server.state) {
            // Puts a number where the translations keep their "Login" entry, so the translations
            // cannot be read as the app expects.
            server.state.translations.add("Login", new JsonPrimitive(1));
        }
        // open waits for CheckUserFragment, so reaching this line shows the start went on despite
        // the unreadable translations.
        open();
        // Nothing from the unreadable translations may end up in the language store.
        assertNull(LanguageController.getInstance().getLanguageValuesFromDB());
    }

    @Test
    public void passwordLoginOpensTheScreenOfTheRole() throws Exception {
        checkUser("ali.kaya@acme.example");
        // The password step greets the checked user by full name.
        assertTrue(Screens.texts(showing(LoginFragment.class).getView()).contains("Ali Kaya"));
        type(R.id.edittext_loginfragment_password, "Surucu.2024");
        tap(R.id.textview_loginfragment_login);
        // opened takes the started intent off the queue, so the null check below can only pass if
        // no second main screen was started.
        assertEquals(DriverMainActivity.class.getName(), opened());
        // The login step and the login screen both hear the answer: one main screen opens.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The role comes from the user info stored at login, and it decides which main screen
        // opens.
        assertEquals("Driver", BaseApplication.getUserInfo().role);
    }

    @Test
    public void twoFactorLoginTakesTheSmsCodeAndResendsIt() throws Exception {
        // This user's login goes through an SMS code after the password.
        checkUser("zeynep.arslan@beta.example");
        showing(LoginFragment.class);
        type(R.id.edittext_loginfragment_password, "482915");
        tap(R.id.textview_loginfragment_login);
        TwoFactoryFragment twoFactor = showing(TwoFactoryFragment.class);
        // The step shows only the last four digits of the phone number.
        assertTrue(Screens.texts(twoFactor.getView()).contains("* *** *** 0004 numaralı cep telefonunuza giriş kodu gönderildi."));
        // The code sent at the password step is kept so the wait below can tell when the resend
        // has produced a different one.
        String first = server.lastCode("905551110004");

        TextView resend = twoFactor.getView().findViewById(R.id.tv_resend);
        // The resend view stays disabled while the countdown runs; countDown runs it out so the
        // view is enabled again.
        countDown(resend);
        assertEquals("TEKRAR SMS GÖNDER", resend.getText().toString());
        resend.performClick();
        // The resend worked once the server holds a new code for the number and the view has gone
        // back to counting.
        Screens.waitFor("the new code", () -> !first.equals(server.lastCode("905551110004")) && !resend.isEnabled());
        // One second on the main looper lets the new countdown write its first text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The two-factor step counts down from 180 seconds, while the phone confirmation step
        // further down uses 120.
        assertEquals("180 SANİYE SONRA TEKRAR SMS GÖNDEREBİLİRSİNİZ.", resend.getText().toString());
        // Leaving the step and coming back starts a fresh countdown at the full 180 seconds rather
        // than carrying on the old one.
        assertEquals("180 SANİYE SONRA TEKRAR SMS GÖNDEREBİLİRSİNİZ.", countdownAfterComingBack(TwoFactoryFragment.class));

        // The latest code is the one the resend produced; the first one must not be needed here.
        type(R.id.otp_view, server.lastCode("905551110004"));
        tap(R.id.tv_login);
        assertEquals(MainActivity.class.getName(), opened());
    }

    @Test
    public void signUpPicksTheCustomerConfirmsThePhoneAndMailsTheActivation() throws Exception {
        checkUser("deniz.sahin@acme.example");
        SelectCustomerFragment select = showing(SelectCustomerFragment.class);
        RecyclerView customers = select.getView().findViewById(R.id.rvSelectCustomer);
        // The list fills from the server's answer, so the test waits for the one customer row
        // before reading it.
        Screens.waitFor("the customers", () -> customers.getChildCount() == 1);
        assertEquals("Acme Lojistik", ((TextView) customers.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        customers.getChildAt(0).performClick();

        showing(SignupFragment.class);
        tap(R.id.textview_signupfragment_agreement);
        // The agreement opens as its own activity, which is started and checked for its title.
        Activity agreement = Screens.next(activity);
        assertTrue(agreement instanceof AgreementActivity);
        assertTrue(Screens.texts(agreement).contains("Membership Agreement"));
        tap(R.id.textview_signupfragment_privacy);
        // The privacy policy is checked only through the intent that would start it: the class and
        // the page address it carries.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://www.company.example/kisisel-verilerin-korunmasi", privacy.getStringExtra("arg_url"));

        type(R.id.edittext_signupfragment_name, "Deniz");
        type(R.id.edittext_signupfragment_surname, "Şahin");
        type(R.id.edittext_signupfragment_phone, "5551110009");
        type(R.id.edittext_signupfragment_password, "Servis.2024!");
        type(R.id.edittext_signupfragment_confirm_password, "Servis.2024!");
        // Ticks the agreement box; sign-up needs it along with the matching password pair.
        tap(R.id.imageview_signupfragment_agreement);
        tap(R.id.textview_signupfragment_signup);

        showing(PhoneNumberConfirmFragment.class);
        // The code sent when the confirmation step opened, kept to spot the resend's new code.
        String first = server.lastCode("905551110009");
        TextView resend = current().getView().findViewById(R.id.tv_resend);
        countDown(resend);
        resend.performClick();
        Screens.waitFor("the new code", () -> !first.equals(server.lastCode("905551110009")) && !resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The phone confirmation countdown restarts at 120 seconds after a resend.
        assertEquals("120 SANİYE SONRA TEKRAR SMS GÖNDEREBİLİRSİNİZ.", resend.getText().toString());
        type(R.id.otp_view, server.lastCode("905551110009"));
        tap(R.id.tv_login);

        InformationFragment info = showing(InformationFragment.class);
        assertTrue(Screens.texts(info.getView()).contains("Verification mail sent to your e-mail address"));
        // The server's record shows the chosen customer, the confirmed phone and the activation
        // mail sent to the new address.
        synchronized (server.state) {
            JsonObject user = server.state.userByEmail("deniz.sahin@acme.example");
            assertEquals(1, user.get("customerId").getAsInt());
            assertTrue(user.get("phoneNumberConfirmed").getAsBoolean());
            assertEquals("deniz.sahin@acme.example", server.lastMail().to);
        }
    }

    @Test
    public void anUnconfirmedEmailGetsANewMailWhoseLinkConfirmsIt() throws Exception {
        // This user's e-mail address is not confirmed, so checking it leads to the information
        // step.
        checkUser("can.ozturk@acme.example");
        InformationFragment info = showing(InformationFragment.class);
        assertTrue(Screens.texts(info.getView()).contains("E-mail address is not verified"));
        tap(R.id.llReSendActivationMail);
        // The information step replaces its text with the address the new mail went to.
        Screens.waitFor("the mail", () -> Screens.texts(info.getView())
                .contains("A verification mail has been sent to can.ozturk@acme.example."));

        // The user leaves the app before the answer arrives and finds it on coming back.
        synchronized (server.state) {
            // The mail's link is delivered and the screen covered while this test holds the state
            // lock; the confirmation answer is then awaited after both.
            openLink(server.lastMail().link);
            Screens.cover(activity);
        }
        // Settling while covered lets the confirmation answer arrive with the screen stopped;
        // uncovering must still show its result.
        Screens.settle();
        Screens.uncover(activity);
        // The result replaces the current step, so the wait checks both the fragment type and its
        // text.
        Screens.waitFor("the confirmation", () -> current() instanceof InformationFragment
                && Screens.texts(current().getView()).contains("Your e-mail address has been confirmed. You can log in now."));
        synchronized (server.state) {
            assertTrue(server.state.userByEmail("can.ozturk@acme.example").get("emailConfirmed").getAsBoolean());
        }
    }

    @Test
    public void checkUserRoutesUnservedAddressesAndUnconfirmedPhones() throws Exception {
        checkUser("someone@elsewhere.example");
        // An address no customer serves ends in a dialog, and the check-user step stays in place.
        waitDialog("Your e-mail address is not served by any of our customers.");
        assertTrue(current() instanceof CheckUserFragment);

        synchronized (server.state) {
            // With the phone marked unconfirmed, the same check goes to phone confirmation instead
            // of the password step.
            server.state.userByEmail("ayse.yilmaz@acme.example").addProperty("phoneNumberConfirmed", false);
        }
        type(R.id.edittext_checkuserfragment_email, "ayse.yilmaz@acme.example");
        tap(R.id.textview_checkuserfragment_continue);
        showing(PhoneNumberConfirmFragment.class);
        // The confirmation countdown restarts at 120 seconds when the step is left and entered
        // again.
        assertEquals("120 SANİYE SONRA TEKRAR SMS GÖNDEREBİLİRSİNİZ.", countdownAfterComingBack(PhoneNumberConfirmFragment.class));
        type(R.id.otp_view, server.lastCode("905551110001"));
        tap(R.id.tv_login);
        // A confirmed phone brings the user on to the password step, which shows the user's name.
        assertTrue(Screens.texts(showing(LoginFragment.class).getView()).contains("Ayşe Yılmaz"));
    }

    @Test
    public void phoneNumberLoginTakesTheSmsCode() throws Exception {
        open();
        tap(R.id.textview_checkuserfragment_phonenumber);
        showing(CheckUserWithPhoneNumberFragment.class);
        // The number is typed with a plus sign and spaces; the server keeps the code under the
        // digits alone, as the lookup below shows.
        type(R.id.et_phone_number, "+90 555 111 00 01");
        tap(R.id.tvCheckBtn);
        assertTrue(Screens.texts(showing(LoginWithPhoneNumberFragment.class).getView()).contains("Ayşe Yılmaz"));
        type(R.id.otp_view, server.lastCode("905551110001"));
        tap(R.id.tv_login);
        // Passengers land on MainActivity rather than the driver's screen.
        assertEquals(MainActivity.class.getName(), opened());
        assertEquals("Passenger", BaseApplication.getUserInfo().role);
    }

    @Test
    public void forgotPasswordMailsALinkThatSetsANewPassword() throws Exception {
        open();
        tap(R.id.textview_checkuserfragment_forgotpassword);
        showing(ForgotPasswordFragment.class);
        type(R.id.edittext_forgotpasswordfragment_mail, "ayse.yilmaz@acme.example");
        tap(R.id.textview_forgotpasswordfragment_send);
        // The send step answers with a dialog naming the address.
        waitDialog("A password reset mail has been sent to ayse.yilmaz@acme.example.");

        // The link from the mail comes back into the running login screen through deliver.
        openLink(server.lastMail().link);
        showing(ResetPasswordFragment.class);
        type(R.id.edittext_resetpassword_password, "Yeni.Sifre1");
        type(R.id.edittext_resetpassword_password_repeat, "Yeni.Sifre1");
        tap(R.id.textview_resetpassword_send);
        // The link reached the running login screen: the reset goes back to the step it covered.
        showing(ForgotPasswordFragment.class);
        // Going back from the forgot-password step returns to the check-user step.
        activity.onBackPressed();
        showing(CheckUserFragment.class);
        synchronized (server.state) {
            // The new password reached the server.
            assertEquals("Yeni.Sifre1", server.state.userByEmail("ayse.yilmaz@acme.example").get("password").getAsString());
        }

        // The password step sends the same mail after the user confirms.
        type(R.id.edittext_checkuserfragment_email, "ayse.yilmaz@acme.example");
        tap(R.id.textview_checkuserfragment_continue);
        showing(LoginFragment.class);
        // Mail count before the second reset request, so exactly one new mail can be checked for.
        int mails = server.state.mails.size();
        tap(R.id.textview_loginfragment_signup_forgotpassword);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitDialog("A password reset mail has been sent to ayse.yilmaz@acme.example.");
        // One tap sends exactly one mail.
        assertEquals(mails + 1, server.state.mails.size());
    }

    @Test
    public void emailProvisionChangesALostPhoneNumber() throws Exception {
        // A two-factor user, so the code step offers the change of a lost phone number.
        checkUser("zeynep.arslan@beta.example");
        showing(LoginFragment.class);
        type(R.id.edittext_loginfragment_password, "482915");
        tap(R.id.textview_loginfragment_login);
        showing(TwoFactoryFragment.class);
        tap(R.id.tv_change_phone_number);

        showing(EmailProvisionFragment.class);
        // The code for this path goes by mail, so the server stores it under the e-mail address.
        Screens.waitFor("the mailed code", () -> server.lastCode("zeynep.arslan@beta.example") != null);
        type(R.id.otp_view, server.lastCode("zeynep.arslan@beta.example"));
        tap(R.id.tv_login);
        showing(ChangeNewPhoneNumberFragment.class);
        // An empty number, or another member's, keeps the step.
        type(R.id.et_phone_number, "");
        tap(R.id.tvCheckBtn);
        // An empty number is refused at once without a server round trip, so the dialog is read
        // without waiting.
        assertTrue(Screens.dialogTexts().contains("Please enter a valid phone number"));
        type(R.id.et_phone_number, "+90 555 111 00 01");
        tap(R.id.tvCheckBtn);
        // A number already used by another member is refused by the server, and the step stays for
        // a new try.
        waitDialog("There is already a member with this phone number.");
        assertTrue(current() instanceof ChangeNewPhoneNumberFragment);
        type(R.id.et_phone_number, "+90 555 111 00 44");
        tap(R.id.tvCheckBtn);
        ChangeNewPhoneNumberVerifyFragment verify = showing(ChangeNewPhoneNumberVerifyFragment.class);
        // The verify step masks the new number down to its last four digits.
        assertTrue(Screens.texts(verify.getView()).contains("* *** *** 0044 numaralı cep telefonunuza doğrulama kodu gönderildi."));
        type(R.id.otp_view, server.lastCode("905551110044"));
        tap(R.id.tv_login);
        waitDialog("Your phone number has been changed. You can log in now.");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        showing(CheckUserFragment.class);
        synchronized (server.state) {
            // The server keeps the new number in digits only.
            assertEquals("905551110044", server.state.userByEmail("zeynep.arslan@beta.example").get("phoneNumber").getAsString());
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        checkUser("ayse.yilmaz@acme.example");
        showing(LoginFragment.class);
        type(R.id.edittext_loginfragment_password, "Yanlis.2024");
        tap(R.id.textview_loginfragment_login);
        // The dialog text is the message from the server's refusal.
        waitDialog("The e-mail address or password is incorrect.");
        // The refusal asks for the login screen again: the running one keeps the step and the message.
        deliver(started());
        Screens.settle();
        assertTrue(current() instanceof LoginFragment);
        assertTrue(Screens.dialogTexts().contains("The e-mail address or password is incorrect."));
        // A refused login stores no token.
        assertNull(BaseApplication.getTokenResponse());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndARefusedRefreshEndsTheSession() throws Exception {
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        // Kept so the refresh can be shown to replace the refresh token.
        TokenResponse old = BaseApplication.getTokenResponse();
        synchronized (server.state) {
            // With the access tokens gone, the server no longer knows the stored access token, so
            // the next authorized request is refused with 401.
            server.state.accessTokens.clear();
        }
        launch();
        // With a stored session the launch goes straight to MainActivity, refreshing the token on
        // the way.
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The login screen is taken down before the home starts, as on a device.
        controller.pause().stop().destroy();
        // A successful refresh hands back a new refresh token, which replaced the old one.
        assertNotEquals(old.refresh_token, BaseApplication.getTokenResponse().refresh_token);

        // The home sends several requests at once: each 401 refreshes with the same refresh token.
        synchronized (server.state) {
            // Forgets the refreshed access token as well, so every request the home sends at start
            // hits a 401.
            server.state.accessTokens.clear();
        }
        Activity main = Screens.start(home);
        // The home has recovered once the app's current access token is one the server knows; the
        // read is locked so the check sees a consistent state.
        Screens.waitFor("the renewed token", () -> {
            synchronized (server.state) {
                return BaseApplication.getTokenResponse() != null
                        && server.state.accessTokens.containsKey(BaseApplication.getTokenResponse().access_token);
            }
        });
        Screens.settle();
        assertNotNull(BaseApplication.getTokenResponse());
        // Takes every activity the home started meanwhile off the queue, one at a time, to check
        // none of them is the login screen.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginActivity.class.getName(), String.valueOf(next.getComponent()));
        }

        synchronized (server.state) {
            server.state.accessTokens.clear();
            // With the refresh tokens gone as well, the refresh itself is refused, which ends the
            // session.
            server.state.refreshTokens.clear();
        }
        launch();
        Intent restart = started();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
        // The session end is shown as a dialog on the restarted login screen.
        waitDialog("Your session has expired. Please log in again.");
        assertNull(BaseApplication.getTokenResponse());
        // The token and the user info are cleared together.
        assertNull(BaseApplication.getUserInfo());
        // The restart intent goes to the running login screen, which then shows the check-user
        // step.
        deliver(restart);
        showing(CheckUserFragment.class);
    }

    // Helpers

    /** Launches the app from the manifest's launcher intent, as Android does. */
    private void launch() {
        // The manifest's launcher intent, so the test starts from the same entry point as the
        // device.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // setup runs create, start and resume, so the screen is live and taking input.
        controller = Robolectric.buildActivity(LoginActivity.class, launch).setup();
        activity = controller.get();
    }

    private void open() {
        launch();
        // The check-user step is the first one shown after launch.
        showing(CheckUserFragment.class);
    }

    private void checkUser(String email) {
        open();
        // Types the address on the check-user step and continues; the caller waits for the step
        // that follows.
        type(R.id.edittext_checkuserfragment_email, email);
        tap(R.id.textview_checkuserfragment_continue);
    }

    /** Opens a link from a mail as the system does: the activity whose filter takes it gets it. */
    private void openLink(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The system must resolve the view link to LoginActivity through the manifest's filters.
        assertEquals(LoginActivity.class.getName(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Made explicit so deliver can look up the activity's launch mode.
        deliver(intent.setClass(app(), LoginActivity.class));
    }

    /**
     * Hands an intent for the login screen, which runs on top of its task, on as Android does by the manifest's launch
     * mode: in onNewIntent where the mode keeps one instance, else to a new one, after the running one is finished
     * where the intent clears the top.
     */
    private void deliver(Intent intent) throws Exception {
        // The manifest's entry for the target activity; its launch mode decides how the intent
        // arrives.
        ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        // Any mode other than standard keeps the running instance, which then gets the intent
        // through onNewIntent.
        if (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            controller.newIntent(intent);
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // With clear-top the running instance is finished before the new one is built.
            controller.pause().stop().destroy();
        }
        // Standard mode builds a new instance, which the test then drives.
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        activity = controller.get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Fragment current() {
        // The fragment now in the login screen's frame, or null while the frame is empty.
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout_loginactivity);
    }

    private <T extends Fragment> T showing(Class<T> type) {
        // Waits until the frame holds the requested type and it is resumed, so its view exists and
        // input reaches the live step.
        Screens.waitFor(type.getSimpleName(), () -> type.isInstance(current()) && current().isResumed());
        return type.cast(current());
    }

    private void type(int id, String text) {
        ((TextView) current().getView().findViewById(id)).setText(text);
    }

    private void tap(int id) {
        View view = current().getView().findViewById(id);
        // The click goes through Screens, not a bare performClick.
        Screens.click(view);
    }

    /** Waits for the resend countdown to start, then lets it run out a second at a time. */
    private static void countDown(TextView resend) {
        // The countdown has started once the resend view is disabled.
        Screens.waitFor("the countdown", () -> !resend.isEnabled());
        // Runs at most 300 one-second steps and stops as soon as the view is enabled; a 180-second
        // count ends after about 180 steps.
        for (int second = 0; second < 300 && !resend.isEnabled(); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Leaves the code step while it counts down and comes back: the resend text a second into the new count. */
    private String countdownAfterComingBack(Class<? extends Fragment> step) {
        // The resend view of the step the test is on now.
        TextView left = current().getView().findViewById(R.id.tv_resend);
        // The step must already be counting before it is left, so the check shows a restart rather
        // than a first start.
        Screens.waitFor("the countdown", () -> !left.isEnabled());
        // The change-number link leads to EmailProvisionFragment on top of the code step.
        tap(R.id.tv_change_phone_number);
        showing(EmailProvisionFragment.class);
        // Back returns to the code step, which starts its countdown anew.
        activity.onBackPressed();
        TextView resend = showing(step).getView().findViewById(R.id.tv_resend);
        Screens.waitFor("the new countdown", () -> !resend.isEnabled());
        // One second in, the text shows the full count of the new countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return resend.getText().toString();
    }

    private void waitDialog(String text) {
        // Waits until any shown dialog contains this exact text.
        Screens.waitFor("a dialog saying " + text, () -> Screens.dialogTexts().contains(text));
    }

    /** The activity that the login screen started next. */
    private String opened() {
        // Takes the intent off the queue, so each call sees the next started activity.
        return started().getComponent().getClassName();
    }

    private Intent started() {
        // peek leaves the intent on the queue while waiting; get then removes it.
        Screens.waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
