/*
 * Checks what a logged-in user gets on MainActivity and the screens it opens, under Robolectric
 * against a ZervisServer whose clock each test sets: the route panel and map, the drawer by role,
 * the polled shuttle, boarding by position, calling the driver, the inbox badge and trip links.
 * home logs in, starts LoginActivity with the launcher intent, and moves on to the screen it
 * starts through fromLogin. Polling tests pair server.setTime with Screens.later so that the
 * screen's next requests see the new server time. Map objects are read in a flat list in the order
 * they were added, first the route line and then the stops; the shuttle is the object at z-index
 * 2000.
 */
package com.melreno.zervis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.melreno.zervis.activities.Account.AccountActivity;
import com.melreno.zervis.activities.Boarding.BoardingActivity;
import com.melreno.zervis.activities.LetKnow.LetKnowActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.activities.MainActivity;
import com.melreno.zervis.activities.Notification.NotificationActivity;
import com.melreno.zervis.activities.Problem.ProblemActivity;
import com.melreno.zervis.activities.Route.RouteSelectionTypeActivity;
import com.melreno.zervis.activities.RouteStop.RouteStopActivity;
import com.melreno.zervis.activities.StreetView.StreetViewActivity;
import com.melreno.zervis.activities.SummaryActivity;
import com.melreno.zervis.activities.SystemNotification.SystemNotificationActivity;
import com.melreno.zervis.activities.Userservice.UserServiceActivity;
import com.melreno.zervis.activities.Userservice.UserServicePhoneCallActivity;
import com.melreno.zervis.activities.UserserviceApproval.UserServiceApprovalActivity;
import com.melreno.zervis.server.ZervisServer;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.model.userservice.UserServiceActiveRouteStopViewModel;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolylineMapObject;
import com.yandex.mapkit.mapview.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The passenger's home: today's route on the map, the shuttle, boarding, calling the driver, the inbox and trip
 * links, against the backend stand-in on Monday 6 May 2024 (Ayşe rides the 07:30-08:15 shuttle from stop 3).
 */
@RunWith(RobolectricTestRunner.class)
public class PassengerHomeTest {

    /**
     * Started before each test with its clock set, and stopped after it.
     */
    private ZervisServer server;
    /**
     * The Robolectric application, used for permissions, system services and explicit intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        // Ten minutes before the morning service's 07:30 start, so there is a route to show but no
        // running shuttle yet.
        server.setTime(LocalDateTime.of(2024, 5, 6, 7, 20, 0));
        // The app's last known position is static; zeroing it keeps one test's position out of the
        // next.
        AIApplication.latitude = 0;
        AIApplication.longitude = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theHomeShowsTodaysRouteItsStopsAndTheDrawer() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x8 JPEG, just enough for the picture loader to decode.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        synchronized (server.state) {
            server.state.files.put("1-1.jpg", jpeg.toByteArray());
            // Points the user's picture at the stored file on this server, so the drawer's avatar
            // can load it.
            server.state.userById(1).addProperty("picturePath", server.state.baseUrl + "files/pictures/1-1.jpg");
        }
        MainActivity main = home("ayse.yilmaz@acme.example", "Yolcu.2024");
        View panel = main.findViewById(R.id.llActionRouteContainer);
        // The panel lists direction, route name, departure, time span with the plate, and the two
        // actions.
        assertEquals(Arrays.asList("Departure", "Kadıköy - Ataşehir", "07:30", "07:30 - 08:15 · 34 ACM 101", "Call to Driver",
                "Verify boarding"), Screens.texts(panel));
        // The route choice stays hidden while the user has a route.
        assertEquals(View.GONE, main.findViewById(R.id.llActionContainer).getVisibility());
        // One unread notification in the server's state gives a badge of 1.
        assertEquals("1", text(main, R.id.tv_badge));

        List<MapObject> objects = mapObjects(main);
        // The first object added is the route line, here with 9 points.
        assertEquals(9, ((PolylineMapObject) objects.get(0)).getGeometry().getPoints().size());
        // Each stop marker is read as its title followed by its name, in the order the stops were
        // added.
        assertEquals(Arrays.asList("Servis Başlangıç Durağı Kadıköy İskelesi", "Durak Göztepe", "Senin Durağın Kozyatağı Kavşağı",
                "Servis Bitiş Durağı Acme Lojistik Merkez Ofis"), stops(objects));

        assertEquals("Ayşe Yılmaz", text(main, R.id.textview_residelayout_name));
        assertEquals("ayse.yilmaz@acme.example", text(main, R.id.textview_residelayout_email));
        ImageView avatar = main.findViewById(R.id.imageview_mainactivity_profile);
        // The picture fades in over the placeholder once it has arrived.
        Screens.waitFor("the picture", () -> avatar.getDrawable() instanceof TransitionDrawable);
        // A passenger's drawer shows four items; the approval and notification items are hidden.
        assertEquals(Arrays.asList("My profile", "My services", "Let us know", "Problems"), items(main));
        assertOpens(main, R.id.relativelayout_residelayout_profilim, AccountActivity.class);
        assertOpens(main, R.id.relativelayout_residelayout_service, UserServiceActivity.class);
        assertOpens(main, R.id.rl_let_know, LetKnowActivity.class);
        assertOpens(main, R.id.relativelayout_residelayout_problem, ProblemActivity.class);

        main.onBackPressed();
        // Back on the home asks to log out instead of leaving.
        assertEquals(Arrays.asList("Are you sure want to log out?", "Cancel", "Yes"), Screens.dialogTexts());
    }

    @Test
    public void aServiceWithAShortNameShowsItWhole() throws Exception {
        synchronized (server.state) {
            // The name of the first service in the server's state is replaced by a short one.
            server.state.services.get(0).addProperty("name", "Gece");
        }
        MainActivity main = home("ayse.yilmaz@acme.example", "Yolcu.2024");
        // A short name is shown as it is in the shift field.
        assertEquals("Gece", text(main, R.id.textview_shift));
    }

    @Test
    public void aTapOnAStopShowsItOrTheWayToIt() throws Exception {
        MainActivity main = home("ayse.yilmaz@acme.example", "Yolcu.2024");
        // Index 0 is the route line; 1 to 4 are the stops, so 3 is the user's own stop and 2 the
        // one before it.
        List<MapObject> objects = mapObjects(main);

        tap(objects.get(3));
        // The user's own stop offers two ways to see it, beside Cancel.
        assertEquals(Arrays.asList("Senin Durağın", "Kozyatağı Kavşağı", "Cancel", "Durağıma Nasıl Giderim?", "Durağımı Göster"),
                Screens.dialogTexts());
        // The positive action opens StreetViewActivity at the stop's position.
        Screens.press(DialogAction.POSITIVE);
        Activity street = Screens.next(main);
        assertTrue(street instanceof StreetViewActivity);
        assertStop(street.getIntent(), 40.977, 29.095);

        tap(objects.get(3));
        // The negative action opens RouteStopActivity for the way to the same stop.
        Screens.press(DialogAction.NEGATIVE);
        Activity way = Screens.next(main);
        assertTrue(way instanceof RouteStopActivity);
        assertStop(way.getIntent(), 40.977, 29.095);

        tap(objects.get(2));
        // Another stop offers a single action beside Cancel.
        assertEquals(Arrays.asList("Durak", "Göztepe", "Durağı Göster", "Cancel"), Screens.dialogTexts());
        Screens.press(DialogAction.NEGATIVE);
        // Its negative action starts an activity that carries that stop's position.
        assertStop(shadowOf(main).getNextStartedActivity(), 40.979, 29.061);
    }

    @Test
    public void theShuttleIsFollowedWhileTheServiceRunsAndDroppedAfter() throws Exception {
        // 07:59, while the morning service runs, so the shuttle is polled.
        server.setTime(LocalDateTime.of(2024, 5, 6, 7, 59, 0));
        MainActivity main = home("ayse.yilmaz@acme.example", "Yolcu.2024");
        View verify = main.findViewById(R.id.tv_verification);
        // Screens.later(10) comes before the shuttle is looked for on the map.
        Screens.later(10);
        Screens.waitFor("the shuttle", () -> vehicle(main) != null);
        // The description gives the shuttle's time to the user's stop.
        assertEquals("The shuttle will be at Kozyatağı Kavşağı in about 2 min.", text(main, R.id.textview_description));
        assertEquals(View.GONE, verify.getVisibility());
        // Six more seconds bring up the verify button.
        Screens.later(6);
        assertEquals(View.VISIBLE, verify.getVisibility());
        // With the verify button shown, the panel is 235 dp high.
        assertEquals(main.dpToPx(235), main.findViewById(R.id.llActionRouteContainer).getLayoutParams().height);
        // The prompt shows with the first request to verify, and stays with the next.
        View prompt = main.findViewById(R.id.llActionVerificationContainer);
        List<String> asked = Arrays.asList("Did you get on the shuttle?",
                "Please confirm your boarding on Kadıköy - Ataşehir, 07:30 Sabah Servisi.");
        assertEquals(asked, Screens.texts(prompt));
        Screens.later(10);
        // Another ten seconds leave the prompt's text as it was.
        assertEquals(asked, Screens.texts(prompt));

        tap(vehicle(main));
        // The shuttle marker's dialog repeats the time to the stop under its title.
        assertEquals(Arrays.asList("Servisin", "The shuttle will be at Kozyatağı Kavşağı in about 2 min."), Screens.dialogTexts().subList(0, 2));

        // After the end of the service the shuttle is gone: the marker goes and the route is fetched again.
        server.setTime(LocalDateTime.of(2024, 5, 6, 8, 20, 0));
        // At 08:20, after the 08:15 end, the next poll finds no shuttle.
        Screens.later(10);
        Screens.waitFor("the route again", () -> text(main, R.id.textview_description).startsWith("07:30 - 08:15"));
        assertNull(vehicle(main));
        // Five objects: the route line and its four stops, with no shuttle.
        assertEquals(5, mapObjects(main).size());
    }

    @Test
    public void theNextServiceOfTheDayBringsItsOwnRouteAndShuttle() throws Exception {
        // 08:10, inside the morning service.
        server.setTime(LocalDateTime.of(2024, 5, 6, 8, 10, 0));
        synchronized (server.state) {
            // A copy of the morning booking with its own id and the second service stands for the
            // evening booking.
            JsonObject evening = server.state.userServices.get(0).deepCopy();
            evening.addProperty("id", 3);
            evening.addProperty("serviceId", 2);
            server.state.userServices.add(evening);
        }
        MainActivity main = home("ayse.yilmaz@acme.example", "Yolcu.2024");
        Screens.later(10);
        Screens.waitFor("the shuttle", () -> vehicle(main) != null);

        // After the morning service the evening one is next: its route takes the place of the morning one.
        server.setTime(LocalDateTime.of(2024, 5, 6, 8, 20, 0));
        Screens.later(10);
        // The evening route replaces the morning one once the shift field shows 17:45.
        Screens.waitFor("the evening route", () -> "17:45".equals(text(main, R.id.textview_shift)));
        // Still five objects: the evening route's line and stops, with the morning ones gone.
        assertEquals(5, mapObjects(main).size());

        // Once it runs, the route's next poll hands over to the shuttle's.
        server.setTime(LocalDateTime.of(2024, 5, 6, 17, 50, 0));
        // The first wait lets the route poll see the running evening service; the second lets the
        // shuttle poll run.
        Screens.later(30);
        Screens.later(10);
        Screens.waitFor("the evening shuttle", () -> vehicle(main) != null);
        // Six objects: line, four stops and the shuttle.
        assertEquals(6, mapObjects(main).size());

        // Once the screen is gone, nothing polls for it any more.
        MapObject shuttle = vehicle(main);
        // The screen is covered and destroyed as Android would when it goes.
        Screens.cover(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        Screens.later(30);
        // Thirty seconds later the same marker is still there, so no poll has replaced it.
        assertSame(shuttle, vehicle(main));
    }

    @Test
    public void boardingSendsThePositionAndShowsTheAnswer() throws Exception {
        server.setTime(LocalDateTime.of(2024, 5, 6, 7, 59, 0));
        MainActivity main = home("ayse.yilmaz@acme.example", "Yolcu.2024");
        // Sixteen seconds, as in the shuttle test, bring up the verify button.
        Screens.later(16);
        Screens.click(main.findViewById(R.id.tv_verification));
        Activity boarding = Screens.next(main);
        assertTrue(boarding instanceof BoardingActivity);
        // The boarding screen gets the booking id as a string extra.
        assertEquals("1", boarding.getIntent().getStringExtra("contentId"));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A position far from the stop; the answer gives a distance, so only the start of its text
        // is checked.
        at(locations, 40.991, 29.023);
        Screens.click(boarding.findViewById(R.id.textview_btn_verify));
        Screens.later(1);
        Screens.waitFor("the answer", () -> !Screens.dialogTexts().isEmpty() && Screens.dialogTexts().get(0).startsWith("You are 6,"));
        ShadowDialog.getLatestDialog().dismiss();

        // A position near the user's stop, which the server accepts as boarding.
        at(locations, 40.9772, 29.0951);
        Screens.click(boarding.findViewById(R.id.textview_btn_verify));
        Screens.later(1);
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Tebrikler! Başarılı bir şekilde doğruladın."));
        synchronized (server.state) {
            // The second boarding record holds the latitude that was sent.
            assertEquals(40.9772, server.state.boardings.get(1).get("latitude").getAsDouble(), 1e-9);
        }
        Screens.press(DialogAction.POSITIVE);
        // Confirming the success dialog finishes the boarding screen.
        assertTrue(boarding.isFinishing());
    }

    @Test
    public void boardingWithoutAFixOrAServerTakesItsLoaderDown() throws Exception {
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        // The screen has the window's focus, so that its loader shows again for the next request.
        Activity boarding = Robolectric.buildActivity(BoardingActivity.class, new Intent(app, BoardingActivity.class).putExtra("contentId", "1"))
                .setup().windowFocusChanged(true).get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // No position has been simulated yet, so the screen has no fix to send.
        Screens.click(boarding.findViewById(R.id.textview_btn_verify));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Eleven seconds without a fix take the loader down.
        Screens.later(11);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server stopped, a request with a position fails.
        server.stop();
        at(locations, 40.9772, 29.0951);
        Screens.click(boarding.findViewById(R.id.textview_btn_verify));
        Screens.later(1);
        // The failed request takes the loader down too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void whenTheServerCantBeReachedTheHomeTakesItsLoaderDown() throws Exception {
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        // The home's window has the focus, as on a device, so the next try shows its loader.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        Screens.settle();
        // The home's later requests fail from here on.
        server.stop();
        Screens.later(30);
        // Without an answer the home shows the route choice.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llActionContainer).getVisibility());
        // Screens.loading reports no loader left up.
        assertFalse(Screens.loading());
    }

    @Test
    public void withTheLocationAllowedTheHomeAsksForNotifications() throws Exception {
        // With the location allowed at start, the home asks for the next permission itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        // Started from the launcher intent, like a device start.
        Activity main = fromLogin(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Screens.settle();
        assertNotNull(shadowOf(main).getLastRequestedPermission());
        assertEquals(Arrays.asList(Manifest.permission.POST_NOTIFICATIONS),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void callTheDriverDialsTheOnePicked() throws Exception {
        MainActivity main = home("ayse.yilmaz@acme.example", "Yolcu.2024");
        // The approval status view works as the call button while the booking is approved.
        Screens.click(main.findViewById(R.id.textview_approveStatus));
        Activity call = Screens.next(main);
        assertTrue(call instanceof UserServicePhoneCallActivity);
        Screens.waitFor("the drivers", () -> Screens.texts(call).contains("Ali Kaya"));
        // The driver's phone number is listed under the name.
        assertTrue(Screens.texts(call).contains("+905551110003"));

        View row = ((RecyclerView) call.findViewById(R.id.rvRouteSelection)).getChildAt(0);
        Screens.click(row);
        // Picking a row asks for the call permission before dialing.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Feeds the grant back by hand with request code 8; 0 is the granted result.
        call.onRequestPermissionsResult(8, new String[]{Manifest.permission.CALL_PHONE}, new int[]{0});
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The call goes straight to the driver's number.
        assertEquals(Uri.parse("tel:+905551110003"), dial.getData());
    }

    @Test
    public void aServiceWaitingForApprovalHasNoDriverToCall() throws Exception {
        synchronized (server.state) {
            // The booking now waits for approval, so there is no driver to call yet.
            server.state.userServices.get(0).addProperty("approvalStatus", "waitingForApproval");
        }
        MainActivity main = home("ayse.yilmaz@acme.example", "Yolcu.2024");
        assertEquals("Waiting for approval", text(main, R.id.textview_approveStatus));
        Screens.click(main.findViewById(R.id.textview_approveStatus));
        Screens.settle();
        // The tap starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theBellOpensTheInboxAndTheBadgeFollowsTheUnreadCount() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        synchronized (server.state) {
            // Ten unread notifications, the last added being the tenth.
            for (int i = 1; i <= 10; i++) {
                server.state.addNotification(1, "systemNotification", "Duyuru " + i, "Servis " + i + " dakika gecikecek.", i);
            }
            // The senders of the seven newest have a picture, the others none.
            server.state.files.put("1-1.jpg", jpeg.toByteArray());
            // The first seven entries of user 1's list get a picture path; the test treats them as
            // the seven newest.
            for (int i = 0; i < 7; i++) {
                server.state.notifications.get(1).get(i).getAsJsonObject("fromUser")
                        .addProperty("picturePath", server.state.baseUrl + "files/pictures/1-1.jpg");
            }
        }
        MainActivity main = home("ayse.yilmaz@acme.example", "Yolcu.2024");
        // More than nine unread are shown as 9+.
        Screens.waitFor("the badge", () -> "9+".equals(text(main, R.id.tv_badge)));

        Screens.click(main.findViewById(R.id.imageview__mainactivity_ab_notifications));
        // The inbox covers the home, which Android stops meanwhile.
        Screens.cover(main);
        Activity inbox = Screens.next(main);
        assertTrue(inbox instanceof NotificationActivity);
        Screens.waitFor("the inbox", () -> Screens.texts(inbox).contains("Duyuru 10"));
        assertEquals(Arrays.asList("Acme Lojistik", "Yeni", "Duyuru 10", "Servis 10 dakika gecikecek.", "06.05.2024", "07:20"),
                Screens.texts(inbox).subList(1, 7));
        Screens.settle();

        // Scrolled down, a row without a picture shows the placeholder, not the picture its view held before.
        RecyclerView list = inbox.findViewById(R.id.rvRouteSelection);
        // The first row's picture has arrived once its drawable is no longer a plain
        // BitmapDrawable.
        Screens.waitFor("the pictures", () -> !(((ImageView) list.getChildAt(0).findViewById(R.id.iv_user)).getDrawable() instanceof BitmapDrawable));
        // Scrolls to the end of the list so its views are recycled for the later rows.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 50);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows at adapter position 7 and beyond must hold a BitmapDrawable again rather than a
            // picture kept from a recycled view.
            if (list.getChildAdapterPosition(row) >= 7) {
                assertTrue(((ImageView) row.findViewById(R.id.iv_user)).getDrawable() instanceof BitmapDrawable);
            }
        }

        // Back on the home, the badge follows the server: everything has been read now.
        Screens.click(inbox.findViewById(R.id.imageview_ab_left));
        // Coming back to the home has it ask the server again; the inbox has marked everything
        // read.
        Screens.uncover(main);
        Screens.waitFor("the badge to go", () -> main.findViewById(R.id.tv_badge).getVisibility() == View.GONE);

        // The messaging service's broadcast refreshes it too.
        synchronized (server.state) {
            server.state.addNotification(1, "systemNotification", "Duyuru 11", "Servis 11 dakika gecikecek.", 11);
        }
        // The local broadcast the messaging service sends makes the home ask for the count again.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(MainActivity.RECEIVER_INTENT));
        // The one new notification gives a badge of 1.
        Screens.waitFor("the badge", () -> "1".equals(text(main, R.id.tv_badge)));
    }

    @Test
    public void theItemsFollowTheRoleAndWithoutARouteTheRouteChoiceOpens() throws Exception {
        // This user has no route, so the route choice shows instead of the route panel.
        MainActivity main = home("mehmet.demir@acme.example", "Yonetici.2024");
        View choose = main.findViewById(R.id.llActionContainer);
        Screens.waitFor("the route choice", () -> choose.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.llActionRouteContainer).getVisibility());
        // This role sees all six drawer items.
        assertEquals(Arrays.asList("My profile", "My services", "Let us know", "Problems", "Service approvals", "Notifications"),
                items(main));
        assertOpens(main, R.id.relativelayout_residelayout_service_approval, UserServiceApprovalActivity.class);
        assertOpens(main, R.id.relativelayout_residelayout_notification, SystemNotificationActivity.class);
        Screens.click(main.findViewById(R.id.textview_route_selection));
        // The route choice opens RouteSelectionTypeActivity.
        assertEquals(RouteSelectionTypeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A driver reaches this screen from a push: only the profile is left in the drawer.
        Screens.logIn("ali.kaya@acme.example", "Surucu.2024");
        // The driver's MainActivity is started directly, not through the login screen.
        MainActivity driver = (MainActivity) Screens.start(new Intent(app, MainActivity.class));
        Screens.waitFor("the driver", () -> "Ali Kaya".equals(text(driver, R.id.textview_residelayout_name)));
        // For this role the drawer keeps only the profile.
        assertEquals(Arrays.asList("My profile"), items(driver));
    }

    @Test
    public void aTripLinkWithoutASessionOpensTheTripAtOnce() throws Exception {
        // Without a stored session the login screen goes straight to the trip.
        Activity summary = fromLogin(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/trip?id=1"), app, LoginActivity.class));
        assertTrue(summary instanceof SummaryActivity);
        // The trip id from the link's query arrives as an int extra.
        assertEquals(1, summary.getIntent().getIntExtra("id", 0));
    }

    @Test
    public void aTripLinkWithASessionOpensTheTripOverTheHome() throws Exception {
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        // With a session the login screen opens the home first, and the trip then opens over it.
        Activity main = fromLogin(new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/trip?id=1"), app, LoginActivity.class));
        assertTrue(main instanceof MainActivity);
        Activity trip = Screens.next(main);
        assertTrue(trip instanceof SummaryActivity);
        // The trip's date and time show once its details have loaded.
        Screens.waitFor("the trip", () -> Screens.texts(trip).contains("06.05.2024 08:00"));
        assertTrue(Screens.texts(trip).containsAll(Arrays.asList("Caferağa Mah., Rıhtım Cd., 34710 Kadıköy/İstanbul",
                "Sabiha Gökçen Havalimanı, 34906 Pendik/İstanbul", "02.05.2024")));
    }

    /** Logs the user in and launches the app, which opens the main screen; waits for its first answers. */
    private MainActivity home(String email, String password) throws Exception {
        Screens.logIn(email, password);
        // fromLogin returns the screen the login screen opened; with a stored session that is the
        // home.
        MainActivity main = (MainActivity) fromLogin(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Waits until the user info is stored and the drawer shows this user's address.
        Screens.waitFor("the user", () -> BaseApplication.getUserInfo() != null
                && email.equals(text(main, R.id.textview_residelayout_email)));
        Screens.settle();
        // The screen asks for the location permission first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        return main;
    }

    /**
     * Starts the login screen with the intent and returns the screen it opens. The login screen finishes, so it goes
     * before the next one comes up, as on a device.
     */
    private static Activity fromLogin(Intent intent) throws Exception {
        // setup runs create, start and resume on the login screen with the given intent.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        Screens.waitFor("the next screen", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        // The login screen must be finishing once it has started the next screen.
        assertTrue(login.get().isFinishing());
        // Taken down before the next screen starts, as on a device.
        login.pause().stop().destroy();
        return Screens.start(shadowOf(login.get()).getNextStartedActivity());
    }

    /** The labels of the drawer's items that the screen shows. */
    private static List<String> items(Activity main) {
        List<String> out = new ArrayList<>();
        // The six drawer items in a fixed order; the list keeps that order.
        for (int id : new int[]{R.id.relativelayout_residelayout_profilim, R.id.relativelayout_residelayout_service, R.id.rl_let_know,
                R.id.relativelayout_residelayout_problem, R.id.relativelayout_residelayout_service_approval,
                R.id.relativelayout_residelayout_notification}) {
            ViewGroup item = main.findViewById(id);
            // Hidden items are left out, so the list shows what the role sees.
            if (item.getVisibility() == View.VISIBLE) {
                // An item's label is its first child.
                out.add(((TextView) item.getChildAt(0)).getText().toString());
            }
        }
        return out;
    }

    /** Lets the given number of seconds pass on the main looper, then waits for the answers. */
    private static String text(Activity activity, int id) {
        // Reads the text of the TextView with this id on the given screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertOpens(MainActivity main, int item, Class<? extends Activity> screen) {
        // Clicks the item and expects exactly one started activity, of the given class.
        Screens.click(main.findViewById(item));
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void assertStop(Intent intent, double latitude, double longitude) {
        // An extra that is missing reads as 0, which the expected positions never are.
        assertEquals(latitude, intent.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(longitude, intent.getDoubleExtra("longitude", 0), 1e-9);
    }

    private static void at(LocationManager locations, double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current time so the fix counts as fresh.
        location.setTime(System.currentTimeMillis());
        // Robolectric hands the position to the location listeners as if the GPS provider had sent
        // it.
        shadowOf(locations).simulateLocation(location);
    }

    private static void tap(MapObject object) {
        // Taps the marker at its own point, then settles so the dialog it opens is shown.
        object.tap(((PlacemarkMapObject) object).getGeometry());
        Screens.settle();
    }

    /** What the screen put on the map, in the order it added them. */
    private static List<MapObject> mapObjects(Activity activity) {
        List<MapObject> out = new ArrayList<>();
        // Starts from the map's root collection and flattens it.
        collect(((MapView) activity.findViewById(R.id.mapview)).getMap().getMapObjects(), out);
        return out;
    }

    private static void collect(MapObjectCollection collection, List<MapObject> out) {
        // Goes into nested collections depth first, so the list keeps the order in which objects
        // were added.
        for (MapObject o : collection) {
            if (o instanceof MapObjectCollection) {
                collect((MapObjectCollection) o, out);
            } else {
                out.add(o);
            }
        }
    }

    private static List<String> stops(List<MapObject> objects) {
        List<String> out = new ArrayList<>();
        for (MapObject o : objects) {
            // Stop markers are told apart by the type of their user data.
            if (o.getUserData() instanceof UserServiceActiveRouteStopViewModel) {
                UserServiceActiveRouteStopViewModel stop = (UserServiceActiveRouteStopViewModel) o.getUserData();
                out.add(stop.title + " " + stop.name);
            }
        }
        return out;
    }

    private static MapObject vehicle(Activity activity) {
        for (MapObject o : mapObjects(activity)) {
            // The shuttle marker is the one at z-index 2000; null means there is no shuttle on the
            // map.
            if (o.getZIndex() == 2000f) {
                return o;
            }
        }
        return null;
    }
}
