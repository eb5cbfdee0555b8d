/*
 * Drives the app's let-know, problem-report, approval and system-notification screens end to end
 * under Robolectric against a local server, then checks what the screens show and what the
 * server's state holds afterward. The test keeps its own activity stack. open pauses and stops the
 * top controller and pushes a newly set-up one; next opens the intent the top activity started;
 * back tears down the finished top activity and restarts the one below, passing on a result when
 * the closed activity was started for one. Each test gets a fresh server with a fixed clock, and
 * every read or edit of server.state holds that object's lock.
 */
package com.melreno.zervis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.LetKnow.LetKnowServiceActivity;
import com.melreno.zervis.activities.Notification.NotificationActivity;
import com.melreno.zervis.activities.Problem.ProblemFormActivity;
import com.melreno.zervis.activities.Problem.ProblemServiceSelectionActivity;
import com.melreno.zervis.activities.SystemNotification.SystemNotificationFormActivity;
import com.melreno.zervis.activities.SystemNotification.SystemNotificationServiceActivity;
import com.melreno.zervis.activities.SystemNotification.SystemNotificationServiceVehicleActivity;
import com.melreno.zervis.activities.UserserviceApproval.UserServiceApprovalActivity;
import com.melreno.zervis.activities.UserserviceApproval.UserServiceApprovalFormActivity;
import com.melreno.zervis.server.RequestState;
import com.melreno.zervis.server.ZervisServer;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Let-know notices, problem reports, service-use approvals and system notifications, as their users run them.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    /**
     * Created before each test and stopped after it; its state is only touched inside synchronized
     * blocks on server.state.
     */
    private ZervisServer server;
    /**
     * Controllers of the activities this test has open, bottom first; top() is the last one. open
     * pushes onto it and back pops from it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Activities that next() opened from a start with a request code; back() uses membership here
     * to decide whether the closed activity's result goes to the one below.
     */
    private final List<Activity> forResult = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Screens.startServer retries every 200 ms while the port is still bound, for up to
        // fifteen minutes.
        server = Screens.startServer();
        // A fixed clock makes the timestamps the server stamps on saved records predictable; the
        // let-know and notification lists are asserted to show this exact moment.
        server.setTime(LocalDateTime.of(2024, 5, 2, 9, 0));
    }

    @After
    public void stopServer() {
        // Stopping after each test frees the port for the next test's startServer.
        server.stop();
    }

    @Test
    public void aPassengerLetsTheCoRidersKnow() throws Exception {
        // logIn stores a token through the app's own call, so the launcher intent in launchMain
        // goes straight to the main screen.
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        launchMain().findViewById(R.id.rl_let_know).performClick();
        Activity list = next();
        // Screens.click turns ButterKnife's debounced clicks back on first, then idles the main
        // looper.
        Screens.click(list.findViewById(R.id.tv_open_let_know));
        clickText(next(), "Kadıköy - Ataşehir");
        clickText(next(), "Bugün servise binmeyeceğim");
        // The save is asynchronous, so the main looper runs until the confirmation dialog shows
        // its text.
        Screens.waitFor("the saved notice", () -> Screens.dialogTexts().contains("Arkadaşlarına haber verdin."));
        Screens.press(DialogAction.POSITIVE);
        // Each back() first waits for the top screen to finish itself; the two calls close the
        // subject screen and the service screen.
        back();
        back();
        // The restarted and resumed list has to fetch again before the new notice appears, so this
        // waits rather than asserting at once.
        Screens.waitFor("the notice in the list", () -> Screens.texts(list).contains("Bugün servise binmeyeceğim"));
        assertTrue(Screens.texts(list).contains("02.05.2024 09:00"));
        synchronized (server.state) {
            // The first notice stored under entry 1 must point to the service with id 1, which is
            // the route row picked above.
            JsonObject notice = RequestState.of(server.state).letKnows.get(1).get(0);
            assertEquals(1, notice.getAsJsonObject("service").get("id").getAsInt());
        }
    }

    @Test
    public void aNoticeShowsAShortServiceNameAndClosesItsLoaderWithoutTheServer() throws Exception {
        synchronized (server.state) {
            // A short name makes the row's whole text exactly this string, and clickText matches
            // whole texts only.
            server.state.services.get(0).addProperty("name", "Gece");
        }
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        // Opened directly over an empty stack, so nothing is paused and no main screen is
        // involved.
        clickText(open(new Intent(RuntimeEnvironment.getApplication(), LetKnowServiceActivity.class)), "Gece");
        Activity types = next();
        Screens.waitFor("the subjects", () -> Screens.texts(types).contains("Bugün servise binmeyeceğim"));
        // The subjects are already loaded, so only the save call made by the click below fails.
        server.stop();
        // The screen holds the window's focus, as on a device, so that its loader shows again.
        top().windowFocusChanged(true);
        clickText(types, "Bugün servise binmeyeceğim");
        // The wait passes only when the latest dialog is gone or shows no text, so an error dialog
        // left open would also time it out.
        Screens.waitFor("the loader to close", () -> Screens.dialogTexts().isEmpty());
    }

    @Test
    public void aPassengerReportsAProblemWithAPhoto() throws Exception {
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        launchMain().findViewById(R.id.relativelayout_residelayout_problem).performClick();
        next().findViewById(R.id.textview_route_selection).performClick();
        clickText(next(), "Kadıköy - Ataşehir");
        clickText(next(), "Araç temiz değildi");
        Activity form = next();
        // The form shows the name of the problem type picked on the previous screen.
        assertEquals("Araç temiz değildi", ((TextView) form.findViewById(R.id.tv_problem)).getText().toString());
        // pickImage answers the picker with a real 8x8 JPEG, which the form then uploads.
        pickImage(form, form.findViewById(R.id.tv_image_button));
        // The counter text appears only after the upload has finished.
        Screens.waitFor("the uploaded photo", () -> Screens.texts(form).contains("1 Resim Eklendi"));
        ((TextView) form.findViewById(R.id.et_description)).setText("Koltuklar tozluydu.");
        form.findViewById(R.id.tv_send).performClick();
        Screens.waitFor("the sent report", () -> Screens.dialogTexts().contains("Sorun bildiriminiz şirket yetkililerine iletildi."));
        Screens.press(DialogAction.POSITIVE);
        // Pressing the dialog's positive button starts the reports list, which next() opens.
        Activity reports = next();
        Screens.waitFor("the report in the list", () -> Screens.texts(reports).contains("Araç temiz değildi"));
        // The report row shows the route, departure time, vehicle plate and status.
        assertTrue(Screens.texts(reports).containsAll(Arrays.asList("Kadıköy - Ataşehir", "07:30", "34 ACM 101", "Yeni")));
        synchronized (server.state) {
            JsonObject report = RequestState.of(server.state).problems.get(1).get(0);
            assertEquals("Koltuklar tozluydu.", report.get("message").getAsString());
            // The stored path carries a prefix before the folder name; the server's file map is
            // keyed from the folder onward.
            String file = report.get("filePath").getAsString();
            // When the path does not contain the folder name, indexOf gives -1 and substring
            // throws, which fails the test as well.
            assertTrue(server.state.files.get(file.substring(file.indexOf("problems/"))).length > 0);
        }
    }

    /** Under the native graphics, which decode a file that is not a picture to no bitmap, as a device does. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReportShowsAShortServiceNameRefusesAFileThatIsNoPictureAndClosesItsLoaderWithoutTheServer() throws Exception {
        // The row text must be exactly the short name for clickText to find it.
        synchronized (server.state) {
            server.state.services.get(0).addProperty("name", "Gece");
        }
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        clickText(open(new Intent(RuntimeEnvironment.getApplication(), ProblemServiceSelectionActivity.class)), "Gece");
        clickText(next(), "Araç temiz değildi");
        Activity form = next();
        // With the permissions granted, the click opens the picker directly; a permission request
        // would be skipped by started() and left unanswered, so the picker would never start.
        shadowOf(form.getApplication()).grantPermissions(BaseActivity.PERMS_TAKE_PICTURE_33);
        Screens.click(form.findViewById(R.id.tv_image_button));
        // A text file with a picture's extension, which the native graphics decode to no bitmap.
        File note = new File(form.getCacheDir(), "note.jpg");
        Files.write(note.toPath(), "Koltuklar tozluydu.".getBytes());
        // Answers the picker intent that the click started with the text file's URI, as a
        // successful pick.
        shadowOf(form).receiveResult(started(form).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        // A file that cannot be decoded ends in this generic error rather than in an upload.
        Screens.waitFor("the refusal", () -> Screens.dialogTexts().contains("Unexpected error has occured. Please try again later."));
        Screens.press(DialogAction.POSITIVE);
        server.stop();
        // Gives the window focus back so that the loader shown for the failing send is displayed
        // again.
        top().windowFocusChanged(true);
        Screens.click(form.findViewById(R.id.tv_send));
        Screens.waitFor("the loader to close", () -> Screens.dialogTexts().isEmpty());
    }

    @Test
    public void aFreeTextReportNeedsItsMessage() throws Exception {
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        // The extras give the form a user service, a problem type id and its name directly, with
        // no type list in between.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemFormActivity.class)
                .putExtra("userServiceId", 1).putExtra("problemTypeId", 5).putExtra("problemTypeName", "Diğer");
        // The description is left empty, so the form must refuse to send.
        open(intent).findViewById(R.id.tv_send).performClick();
        Screens.waitFor("the refusal", () -> Screens.dialogTexts().contains("Please describe the problem."));
        synchronized (server.state) {
            // No problem was stored, so the refusal happened before any call reached the server.
            assertTrue(RequestState.of(server.state).problems.isEmpty());
        }
    }

    @Test
    public void anAdminApprovesAServiceRequest() throws Exception {
        Screens.logIn("mehmet.demir@acme.example", "Yonetici.2024");
        View approvals = launchMain().findViewById(R.id.relativelayout_residelayout_service_approval);
        // The admin entries start hidden and only become visible once the user's role is known, so
        // the click waits for that.
        Screens.waitFor("the admin's menu", () -> approvals.getVisibility() == View.VISIBLE);
        approvals.performClick();
        clickText(next(), "Can Öztürk");
        Activity form = next();
        // The form is ready only once the vehicle rows have loaded.
        Screens.waitFor("the vehicles", () -> Screens.texts(form).contains("34 ACM 102 (0/27)"));
        assertTrue(Screens.texts(form).containsAll(Arrays.asList("05.03.2024", "06:45 Sabah Servisi", "Altunizade")));
        pickImage(form, form.findViewById(R.id.tv_upload));
        // The uploaded file's name appears on the form after its upload finishes.
        Screens.waitFor("the uploaded file", () -> Screens.texts(form).contains("userservice-2-1.jpg"));
        clickText(form, "34 ACM 102 (0/27)");
        // Picking a vehicle row first is what the approval needs; the note goes into the sheet
        // that the approve button opens.
        answer(form, R.id.tv_approve, "Hoş geldin");
        Activity list = next();
        // The approved request drops out of the pending list, which then shows its empty state.
        Screens.waitFor("the emptied list", () -> list.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        synchronized (server.state) {
            JsonObject request = server.state.userServices.get(1);
            assertEquals("approved", request.get("approvalStatus").getAsString());
            // The approval records the vehicle picked on the form.
            assertEquals(2, request.get("vehicleId").getAsInt());
            // Approving also stores a notification for entry 5.
            assertEquals("Service request approved", server.state.notifications.get(5).get(0).get("subject").getAsString());
        }
    }

    @Test
    public void onlyAnApprovalNeedsAVehicle() throws Exception {
        // The form as the admin's list opens it, for the request the admin rejects; its service has a short name.
        synchronized (server.state) {
            // The row text must be exactly the short name for the wait below to match.
            server.state.services.get(2).addProperty("name", "Gece");
        }
        Screens.logIn("mehmet.demir@acme.example", "Yonetici.2024");
        // The list is opened first so that the form sits above it, as it would when opened from
        // the list.
        Activity requests = open(new Intent(RuntimeEnvironment.getApplication(), UserServiceApprovalActivity.class));
        Screens.waitFor("the request", () -> Screens.texts(requests).contains("Gece"));
        // The form is opened directly with request id 2; open stops the list below it.
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), UserServiceApprovalFormActivity.class).putExtra("id", 2));
        Screens.waitFor("the vehicles", () -> Screens.texts(form).contains("34 ACM 102 (0/27)"));
        // Approving without a picked vehicle is refused, even with an empty note.
        answer(form, R.id.tv_approve, "");
        Screens.waitFor("the refusal", () -> Screens.dialogTexts().contains("Please choose a vehicle."));
        Screens.press(DialogAction.POSITIVE);
        // Rejecting with no vehicle picked goes through; the note is sent with the answer.
        answer(form, R.id.tv_reject, "Kontenjan dolu");
        Activity list = next();
        Screens.waitFor("the emptied list", () -> list.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        synchronized (server.state) {
            JsonObject request = server.state.userServices.get(1);
            assertEquals("rejected", request.get("approvalStatus").getAsString());
            // A rejection leaves no vehicle on the request.
            assertFalse(request.has("vehicleId"));
            // The stored notification's message ends with the admin's note.
            assertTrue(server.state.notifications.get(5).get(0).get("message").getAsString().endsWith("Note: Kontenjan dolu"));
        }
    }

    @Test
    public void anAdminSendsANotificationToAServicesPassengers() throws Exception {
        Screens.logIn("mehmet.demir@acme.example", "Yonetici.2024");
        View notifications = launchMain().findViewById(R.id.relativelayout_residelayout_notification);
        Screens.waitFor("the admin's menu", () -> notifications.getVisibility() == View.VISIBLE);
        notifications.performClick();
        Screens.click(next().findViewById(R.id.tv_open_button));
        Activity form = next();
        ((TextView) form.findViewById(R.id.et_subject)).setText("Yol çalışması");
        ((TextView) form.findViewById(R.id.et_message)).setText("Yarın servis 10 dakika erken kalkacak.");
        // Sending with both texts filled opens the choice of recipients instead of sending.
        Screens.click(form.findViewById(R.id.tv_send));
        clickText(next(), "Bir Sefer'e Ait Tüm Yolculara");
        // Each pick opens the next screen, narrowing company, contract, route and service in turn;
        // clickText always acts on the newly opened screen.
        for (String choice : Arrays.asList("Acme Lojistik", "Acme Lojistik Personel Taşıma 2024", "Kadıköy - Ataşehir", "07:30 Sabah Servisi")) {
            clickText(next(), choice);
        }
        Screens.waitFor("the sent notification", () -> Screens.dialogTexts().contains("Bildirim başarılı bir şekilde gönderilmeye başlandı."));
        Screens.press(DialogAction.POSITIVE);
        Activity sent = next();
        Screens.waitFor("the notification in the list", () -> Screens.texts(sent).contains("Yol çalışması"));
        // The sent list row shows the server's fixed time and a text of 1.
        assertTrue(Screens.texts(sent).containsAll(Arrays.asList("02.05.2024 09:00", "1")));

        // Replacing the token switches the app to the passenger, whose inbox is opened over the
        // sent list.
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        Activity inbox = open(new Intent(sent, NotificationActivity.class));
        Screens.waitFor("the notification in the passenger's inbox",
                () -> Screens.texts(inbox).containsAll(Arrays.asList("Yol çalışması", "Yarın servis 10 dakika erken kalkacak.")));
    }

    @Test
    public void aNotificationNeedsItsTextsAndPassengers() throws Exception {
        Screens.logIn("mehmet.demir@acme.example", "Yonetici.2024");
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), SystemNotificationFormActivity.class));
        // Screens.click idles the looper, so the validation dialog can be checked right away
        // without waiting.
        Screens.click(form.findViewById(R.id.tv_send));
        assertTrue(Screens.dialogTexts().contains("Bildirime konu yazmanız gerekiyor."));
        Screens.press(DialogAction.POSITIVE);
        ((TextView) form.findViewById(R.id.et_subject)).setText("Araç değişikliği");
        Screens.click(form.findViewById(R.id.tv_send));
        assertTrue(Screens.dialogTexts().contains("Bildirime mesaj yazmanız gerekiyor."));
        Screens.press(DialogAction.POSITIVE);
        // Neither failed check started any screen.
        assertNull(shadowOf(form).peekNextStartedActivity());

        // The return service has no passengers; the vehicle that drives it has those of the morning service.
        SystemNotificationParam param = new SystemNotificationParam();
        param.subject = "Araç değişikliği";
        param.message = "Bu akşam 34 ACM 101 yerine başka bir araç gelecek.";
        param.type = "service";
        Intent services = new Intent(form, SystemNotificationServiceActivity.class).putExtra("param", param).putExtra("routeId", 1);
        // The return service has no passengers, so sending to its passengers is refused.
        clickText(open(services), "17:45 Akşam Servisi");
        Screens.waitFor("the refusal", () -> Screens.dialogTexts().contains("There is no passenger to send this notification to."));
        param.type = "serviceVehicle";
        // putExtra replaces the param on the same intent, now with the vehicle type, which leads
        // to the vehicle list.
        clickText(open(services.putExtra("param", param)), "17:45 Akşam Servisi");
        clickText(next(), "34 ACM 101 - Ali Kaya");
        Screens.waitFor("the sent notification", () -> Screens.dialogTexts().contains("Bildirim başarılı bir şekilde gönderilmeye başlandı."));
        synchronized (server.state) {
            // The stored notification under entry 1 has the subject that was sent.
            assertEquals("Araç değişikliği", server.state.notifications.get(1).get(0).get("subject").getAsString());
        }
    }

    @Test
    public void aNotificationThatCannotReachTheServerClosesItsLoader() throws Exception {
        Screens.logIn("mehmet.demir@acme.example", "Yonetici.2024");
        SystemNotificationParam param = new SystemNotificationParam();
        param.subject = "Araç değişikliği";
        param.message = "Bu akşam 34 ACM 101 yerine başka bir araç gelecek.";
        param.type = "service";
        Application app = RuntimeEnvironment.getApplication();
        // The service list is opened first so that back() later returns to it with its rows
        // already loaded.
        Activity services = open(new Intent(app, SystemNotificationServiceActivity.class).putExtra("param", param).putExtra("routeId", 1));
        Screens.waitFor("the services", () -> Screens.texts(services).contains("07:30 Sabah Servisi"));
        // The vehicle screen is opened directly over the service list with service id 2.
        Activity vehicles = open(new Intent(app, SystemNotificationServiceVehicleActivity.class).putExtra("param", param).putExtra("serviceId", 2));
        Screens.waitFor("the vehicles", () -> Screens.texts(vehicles).contains("34 ACM 101 - Ali Kaya"));
        server.stop();
        // Gives the window focus back so that the loader shown for the failing send is displayed.
        top().windowFocusChanged(true);
        clickText(vehicles, "34 ACM 101 - Ali Kaya");
        Screens.waitFor("the loader to close", () -> Screens.dialogTexts().isEmpty());
        // The action bar's left image finishes the vehicle screen; back() waits for that before
        // returning to the services.
        Screens.click(vehicles.findViewById(R.id.imageview_ab_left));
        back();
        // The restored services screen needs focus again for its own loader to show.
        top().windowFocusChanged(true);
        // With the server stopped, picking a service fails as well, and its loader must close too.
        clickText(services, "07:30 Sabah Servisi");
        Screens.waitFor("the loader to close", () -> Screens.dialogTexts().isEmpty());
    }

    /** Clicks the approve or reject button of the form and answers the sheet that asks for a note. */
    private static void answer(Activity form, int button, String note) {
        // The button opens a sheet, which becomes the latest dialog.
        Screens.click(form.findViewById(button));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.etNote)).setText(note);
        // The sheet's action view submits the note together with the approve or reject choice.
        Screens.click(sheet.findViewById(R.id.llActionButton));
    }

    /** Clicks the view that opens the picker and answers it with a small picture from the app's cache dir. */
    private static void pickImage(Activity activity, View button) throws Exception {
        // Without these permissions the click would start a permission request instead of the
        // picker.
        shadowOf(activity.getApplication()).grantPermissions(BaseActivity.PERMS_TAKE_PICTURE_33);
        Screens.click(button);
        // The click must have started a pick intent; its request code is reused when the result is
        // delivered.
        Intent picker = started(activity).intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File picture = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8x8 bitmap compressed to JPEG at quality 90 gives a small file that decodes as a
            // real picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers the picked file's URI to the activity as a successful result of that picker
        // intent.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Launches the app and returns the main screen that the login screen opens for the logged-in user. */
    private Activity launchMain() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent opens the login screen, which forwards to the main screen because a
        // token is already stored.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next();
    }

    private ActivityController<? extends Activity> top() {
        // Throws when nothing is open; every caller runs after at least one open().
        return stack.get(stack.size() - 1);
    }

    /** Starts the activity of the intent over the top one, which stops (or goes, when it finished) as on Android. */
    private Activity open(Intent intent) {
        if (!stack.isEmpty()) {
            // Pauses and stops the covered activity, as Android does when a new screen opens on
            // top.
            ActivityController<? extends Activity> below = top().pause().stop();
            // An activity that finished itself is removed and destroyed so that back() never
            // returns to it; otherwise it stays stopped below the new one.
            if (below.get().isFinishing()) {
                stack.remove(stack.size() - 1).destroy();
            }
        }
        try {
            // The intent has to name its component; an implicit intent has none and fails here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup creates, starts and resumes the activity, as a real launch does.
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return top().get();
    }

    /** Closes the finished top activity and brings back the one below, with the result it asked for. */
    private void back() {
        Activity done = top().get();
        // Waits up to ten seconds for the screen to finish itself; back() never finishes it.
        Screens.waitFor(done.getClass().getSimpleName() + " to finish", done::isFinishing);
        // Pops the closed activity and runs it through pause, stop and destroy.
        stack.remove(stack.size() - 1).pause().stop().destroy();
        // Brings the activity below back from stopped to started.
        top().restart();
        // remove returns true only when the closed activity was opened for a result, and it also
        // drops it from the list.
        if (forResult.remove(done)) {
            // Passing the closed activity's own intent lets Robolectric find the request code
            // under which the activity below started it.
            shadowOf(top().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        // Resumes only after the result is delivered, matching Android's order of onActivityResult
        // before onResume.
        top().resume();
    }

    /** Waits for the activity that the top one starts, then opens it. */
    private Activity next() {
        Activity from = top().get();
        // Blocks until the top activity has started something other than a permission request.
        ShadowActivity.IntentForResult started = started(from);
        Activity opened = open(started.intent);
        // A plain start is recorded with a negative request code, so only starts made for a result
        // are tracked.
        if (started.requestCode >= 0) {
            forResult.add(opened);
        }
        return opened;
    }

    /**
     * Waits for the activity that the app starts next and takes it; permission requests stay unanswered. Robolectric
     * keeps each start twice, with and without its request code, newest last.
     */
    private static ShadowActivity.IntentForResult started(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        Screens.waitFor("an activity started by " + from.getClass().getSimpleName(), () -> {
            // A permission request is dropped from both queues at once, so the two stay in step.
            while (shadow.peekNextStartedActivityForResult() != null
                    && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(shadow.peekNextStartedActivity().getAction())) {
                shadow.getNextStartedActivity();
                shadow.getNextStartedActivityForResult();
            }
            // Looping inside the condition keeps skipping permission requests that arrive while
            // the looper runs.
            return shadow.peekNextStartedActivityForResult() != null;
        });
        // The same start also sits in the plain queue; taking it there keeps later peeks aligned.
        shadow.getNextStartedActivity();
        return shadow.getNextStartedActivityForResult();
    }

    /** Waits for the row or view that shows the text, then clicks it. */
    private static void clickText(Activity activity, String text) {
        // Waiting first means the text may come from a load that is still in progress.
        Screens.waitFor(text, () -> find(activity.getWindow().getDecorView(), text) != null);
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matching text to its nearest clickable ancestor, such as the list row
        // that holds it; if there is none, the climb leaves the view tree and fails.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        Screens.click(view);
    }

    private static View find(View view, String text) {
        // Matches the whole text exactly and ignores visibility, unlike Screens.texts.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // No view in this subtree shows the text.
        return null;
    }
}
