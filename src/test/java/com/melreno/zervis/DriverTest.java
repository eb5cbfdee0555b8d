/*
 * Exercises the driver's activities against a local ZervisServer whose clock is pinned before each
 * test, so the route shown as current depends on setTime. Tests log in through Screens, launch,
 * then read the Yandex MapKit map by walking its object collections. Placemarks carry stop view
 * models as user data, and other map objects are collected as route lines. Server data is edited
 * only inside synchronized blocks on server.state. Periodic refreshes are driven by advancing the
 * main looper 30 seconds at a time. Some tests first send the app's own requests as the passenger
 * account, so the driver screens have boardings or notices to show.
 */
package com.melreno.zervis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melreno.zervis.activities.Account.AccountActivity;
import com.melreno.zervis.activities.DriverMainActivity;
import com.melreno.zervis.activities.Notification.NotificationActivity;
import com.melreno.zervis.activities.Driver.DriverPassengerActivity;
import com.melreno.zervis.activities.Driver.DriverServiceDetailActivity;
import com.melreno.zervis.server.ZervisServer;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Driver.DriverActiveRouteStopUserViewModel;
import com.melreno.zervis.service.model.Driver.DriverActiveRouteStopViewModel;
import com.melreno.zervis.service.model.Driver.DriverServiceStopViewModel;
import com.melreno.zervis.service.model.LetKnow.LetKnowParam;
import com.melreno.zervis.service.model.userservice.UserServiceBoardingParam;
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
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The driver's screens: today's route on the map, the drawer, the inbox, the services, one service and the
 * passengers at a stop, on Monday 6 May 2024 at 07:40, while the 07:30 service of vehicle 34 ACM 101 runs.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverTest {

    private ZervisServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        // The clock is fixed at 07:40 on a weekday, ten minutes after the first service's
        // departure; tests that need another route move it again with setTime.
        server.setTime(LocalDateTime.of(2024, 5, 6, 7, 40, 0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Logs in as the driver account before launch, so the activity handed over after the launcher
     * activity must be DriverMainActivity; it settles once more before returning it.
     */
    private static Activity launchDriver() throws Exception {
        Screens.logIn("ali.kaya@acme.example", "Surucu.2024");
        Activity main = Screens.next(Screens.launch());
        assertTrue(main instanceof DriverMainActivity);
        Screens.settle();
        return main;
    }

    /** Sends one of the app's own requests as Ayşe, the passenger of the 07:30 service at Kozyatağı Kavşağı. */
    private static void asPassenger(com.melreno.zervis.service.DRequest request) throws Exception {
        // This replaces the stored login with the passenger account, so the request is sent as
        // that user; launchDriver logs in as the driver again afterwards.
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        // The call runs synchronously on the test thread and must succeed, so the server state has
        // changed before any driver screen loads.
        assertTrue(request.getCall().execute().isSuccessful());
    }

    /**
     * Breadth-first walk over the map's object tree: nested collections are queued, placemarks are
     * collected in visiting order, and every other object goes into the caller's lines list, which
     * is how tests reach the route polyline.
     */
    private static List<PlacemarkMapObject> placemarks(Activity activity, List<MapObject> lines) {
        List<PlacemarkMapObject> out = new ArrayList<>();
        // The root comes from the view with id mapview, so the walk works on any activity that has
        // that view, home or service detail.
        List<MapObjectCollection> open = new ArrayList<>(Arrays.asList(((MapView) activity.findViewById(R.id.mapview)).getMap().getMapObjects()));
        while (!open.isEmpty()) {
            for (MapObject o : open.remove(0)) {
                if (o instanceof MapObjectCollection) open.add((MapObjectCollection) o);
                else if (o instanceof PlacemarkMapObject) out.add((PlacemarkMapObject) o);
                else lines.add(o);
            }
        }
        return out;
    }

    private static String stopName(PlacemarkMapObject placemark) {
        // User data is expected to be one of the two stop view models; anything else fails the
        // cast, and null fails when name is read.
        Object stop = placemark.getUserData();
        return stop instanceof DriverActiveRouteStopViewModel ? ((DriverActiveRouteStopViewModel) stop).name : ((DriverServiceStopViewModel) stop).name;
    }

    /** Taps the stop on the map and presses one of the buttons of the dialog that opens. */
    private static void tapStop(Activity activity, String name, DialogAction button) {
        for (PlacemarkMapObject placemark : placemarks(activity, new ArrayList<>())) {
            if (stopName(placemark).equals(name)) {
                // Tapping at the placemark's own geometry fires its tap listener, which must open
                // a dialog holding the stop name and three buttons in that order.
                placemark.tap(placemark.getGeometry());
                assertEquals(Arrays.asList(name, "Cancel", "Google Maps'de Aç", "Yolcuları Göster"), Screens.dialogTexts());
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(button).performClick();
                return;
            }
        }
        // Reached only when no placemark carries that stop name, so a misspelled or missing stop
        // fails the test here.
        throw new AssertionError("no stop " + name);
    }

    private static List<String> passengersAt(Activity activity, String stop) throws Exception {
        tapStop(activity, stop, DialogAction.POSITIVE);
        // The positive button must start DriverPassengerActivity; every text in it is returned,
        // heading first.
        Activity passengers = Screens.next(activity);
        assertTrue(passengers instanceof DriverPassengerActivity);
        return Screens.texts(passengers);
    }

    @Test
    public void homeShowsTodaysRouteWithTheBoardingsOnTheMap() throws Exception {
        // The boarding is posted as the passenger for service 1 before the driver logs in, so the
        // home's first load already counts one of one passengers on board.
        UserServiceBoardingParam boarding = new UserServiceBoardingParam();
        boarding.latitude = 40.9771;
        boarding.longitude = 29.0951;
        asPassenger(RequestGenerator.postUserServiceBoarding(1, boarding));
        Activity main = launchDriver();

        assertTrue(Screens.texts(main).containsAll(Arrays.asList("Departure", "Kadıköy - Ataşehir", "07:30",
                "34 ACM 101 · 1 of 1 passengers on board")));
        List<MapObject> lines = new ArrayList<>();
        List<PlacemarkMapObject> stops = placemarks(main, lines);
        List<String> names = new ArrayList<>();
        for (PlacemarkMapObject stop : stops) {
            // The z-index is appended so the assertion can single out the stop where the passenger
            // boarded: it sits at 1001 while the others stay at 1000.
            names.add(stopName(stop) + " " + stop.getZIndex());
        }
        assertEquals(Arrays.asList("Kadıköy İskelesi 1000.0", "Göztepe 1000.0", "Kozyatağı Kavşağı 1001.0",
                "Acme Lojistik Merkez Ofis 1000.0"), names);
        // The first object that is not a placemark is taken as the route line, with nine points
        // and the light_blue stroke.
        PolylineMapObject line = (PolylineMapObject) lines.get(0);
        assertEquals(9, line.getGeometry().getPoints().size());
        assertEquals(ContextCompat.getColor(main, R.color.light_blue), line.getStrokeColor());

        tapStop(main, "Kozyatağı Kavşağı", DialogAction.NEGATIVE);
        // The negative button starts an activity whose data is a maps directions link built from
        // that stop's coordinates.
        assertEquals("http://maps.google.com/maps?daddr=40.977,29.095", shadowOf(main).getNextStartedActivity().getDataString());

        // The route is fetched again every 30 seconds; the same route is not drawn twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Screens.settle();
        assertEquals(4, placemarks(main, new ArrayList<>()).size());
    }

    @Test
    public void withoutARouteTodayTheHomeSaysSoAndAsksAgain() throws Exception {
        // A driverId of 0 on every vehicle leaves the driver without an assigned vehicle, so the
        // home finds no route for the day.
        synchronized (server.state) {
            for (JsonObject vehicle : server.state.vehicles) {
                vehicle.addProperty("driverId", 0);
            }
        }
        Activity main = launchDriver();
        assertEquals(Arrays.asList("You have no active service"), Screens.texts(main.findViewById(R.id.llActionContainer)));
        assertEquals(View.GONE, main.findViewById(R.id.llActionRouteContainer).getVisibility());
        assertTrue(placemarks(main, new ArrayList<>()).isEmpty());
        // No dialog appears for the missing route; the text in the action container is the only
        // notice.
        assertTrue(Screens.dialogTexts().isEmpty());

        // Once a vehicle is assigned again, the next try 30 seconds later shows its route.
        synchronized (server.state) {
            // The first vehicle gets driverId 3, the id the test data gives the driver, the same
            // id the notification test addresses.
            server.state.vehicles.get(0).addProperty("driverId", 3);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The route is awaited rather than asserted at once; once it is drawn, the no-service
        // container must be hidden.
        Screens.waitFor("the route", () -> placemarks(main, new ArrayList<>()).size() == 4);
        assertEquals(View.GONE, main.findViewById(R.id.llActionContainer).getVisibility());
    }

    @Test
    public void whenTheServerCantBeReachedTheHomeSaysSoAndTakesItsLoaderDown() throws Exception {
        Screens.logIn("ali.kaya@acme.example", "Surucu.2024");
        // The home's window has the focus, as on a device, so the next try shows its loader.
        Activity main = Robolectric.buildActivity(DriverMainActivity.class).setup().windowFocusChanged(true).get();
        Screens.settle();
        // The first load has already run, so stopping the server now makes the 30-second retry
        // fail; the home must then show its no-service text, and Screens.loading must report no
        // loader left showing.
        server.stop();
        Screens.later(30);
        assertEquals(Arrays.asList("You have no active service"), Screens.texts(main.findViewById(R.id.llActionContainer)));
        assertFalse(Screens.loading());
    }

    @Test
    public void theHomeRedrawsANewRouteAndStopsAskingOnceClosed() throws Exception {
        Activity main = launchDriver();

        // At 17:40 the route of the hour is the return: its stops and line replace the morning's.
        server.setTime(LocalDateTime.of(2024, 5, 6, 17, 40, 0));
        // Thirty seconds later the refresh picks up the evening route: the same four stops in
        // reverse order, the Return label and its 17:45 time.
        Screens.later(30);
        List<MapObject> lines = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (PlacemarkMapObject stop : placemarks(main, lines)) {
            names.add(stopName(stop));
        }
        assertEquals(Arrays.asList("Acme Lojistik Merkez Ofis", "Kozyatağı Kavşağı", "Göztepe", "Kadıköy İskelesi"), names);
        // Exactly one line means the morning line was removed rather than kept beside the new one.
        assertEquals(1, lines.size());
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("Return", "17:45")));

        // Once the home is closed, the route is not fetched again.
        Screens.cover(main);
        // Destroyed through the instrumentation after being covered; moving the clock back would
        // bring the morning route if any refresh still ran, so the evening time staying on screen
        // shows the polling stopped.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        server.setTime(LocalDateTime.of(2024, 5, 6, 7, 40, 0));
        Screens.later(30);
        assertTrue(Screens.texts(main).contains("17:45"));
    }

    @Test
    public void drawerHoldsTheDriversItemsAndTheBellOpensTheInbox() throws Exception {
        synchronized (server.state) {
            // The notification is added for user 3 before launch, so the first load already shows
            // a badge count of 1.
            server.state.addNotification(3, "systemNotification", "Yol çalışması", "Göztepe kapalı", 1);
        }
        Activity main = launchDriver();
        assertEquals("1", ((android.widget.TextView) main.findViewById(R.id.tv_badge)).getText().toString());

        // The drawer is read from the parent of the profile item, so the header's name and mail
        // come before the two items.
        List<String> drawer = Screens.texts((View) main.findViewById(R.id.relativelayout_residelayout_profilim).getParent());
        assertEquals(Arrays.asList("Ali Kaya", "ali.kaya@acme.example", "My profile", "Services"), drawer);

        Screens.click(main.findViewById(R.id.imageview__mainactivity_ab_notifications));
        // The home is covered before the inbox opens, so uncovering it later imitates returning
        // from the inbox, and the badge is read again.
        Screens.cover(main);
        Activity inbox = Screens.next(main);
        assertTrue(inbox instanceof NotificationActivity);
        Screens.waitFor("the inbox", () -> Screens.texts(inbox).contains("Göztepe kapalı"));
        Screens.settle();
        // Back on the home, the badge follows the server: the message has been read.
        Screens.uncover(main);
        Screens.waitFor("the badge to go", () -> main.findViewById(R.id.tv_badge).getVisibility() == View.GONE);

        // Back asks before leaving; the profile item opens the account screen.
        main.onBackPressed();
        assertEquals(Arrays.asList("Are you sure want to log out?", "Cancel", "Yes"), Screens.dialogTexts());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(main.isFinishing());
        Screens.click(main.findViewById(R.id.relativelayout_residelayout_profilim));
        assertTrue(Screens.next(main) instanceof AccountActivity);
    }

    @Test
    public void servicesListOpensAServiceWithItsStops() throws Exception {
        Activity main = launchDriver();
        Screens.click(main.findViewById(R.id.rl_services));
        Activity services = Screens.next(main);
        Screens.settle();
        // Every text on the list, header first, in row order; the counts are zero because no
        // boarding was posted in this test.
        assertEquals(Arrays.asList("Driver My Services",
                "Departure", "Kadıköy - Ataşehir", "07:30 Sabah Servisi", "34 ACM 101 · 0 of 1 passengers on board",
                "Return", "Kadıköy - Ataşehir", "17:45 Akşam Servisi", "34 ACM 101 · 0 of 0 passengers on board",
                "Departure", "Üsküdar - Ataşehir", "06:45 Sabah Servisi", "34 ACM 102 · 0 of 0 passengers on board"),
                Screens.texts(services));

        // The screen has room for three rows; the fourth is the 18:40 service of 34 ACM 102.
        RecyclerView rows = services.findViewById(R.id.rvRouteSelection);
        // The adapter holds four services though only three rows fit, so getChildAt sees visible
        // rows only; index 1 is the evening return.
        assertEquals(4, rows.getAdapter().getItemCount());
        Screens.click(rows.getChildAt(1));
        Activity detail = Screens.next(services);
        assertTrue(detail instanceof DriverServiceDetailActivity);
        Screens.settle();
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("Return", "17:45", "34 ACM 101 · 0 of 0 passengers on board")));
        List<String> names = new ArrayList<>();
        for (PlacemarkMapObject stop : placemarks(detail, new ArrayList<>())) {
            names.add(stopName(stop));
        }
        assertEquals(Arrays.asList("Acme Lojistik Merkez Ofis", "Kozyatağı Kavşağı", "Göztepe", "Kadıköy İskelesi"), names);
        // The evening service has no passenger at that stop, so only the heading is listed.
        assertEquals(Arrays.asList("Passengers"), passengersAt(detail, "Kozyatağı Kavşağı"));
    }

    @Test
    public void aServiceWithAShortNameShowsItWhole() throws Exception {
        synchronized (server.state) {
            // The first service is renamed to a four-letter name, and the test checks it appears
            // whole on the home and on the detail screen.
            server.state.services.get(0).addProperty("name", "Gece");
        }
        Activity main = launchDriver();
        assertTrue(Screens.texts(main).contains("Gece"));
        Screens.click(main.findViewById(R.id.rl_services));
        Activity services = Screens.next(main);
        Screens.settle();
        Screens.click(((RecyclerView) services.findViewById(R.id.rvRouteSelection)).getChildAt(0));
        Activity detail = Screens.next(services);
        Screens.settle();
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("Departure", "Gece")));
    }

    @Test
    public void passengersAtAStopShowTheirNoticeAndBoardingPass() throws Exception {
        LetKnowParam late = new LetKnowParam();
        late.serviceId = 1;
        late.letKnowTypeId = 2;
        // The late notice is posted as the passenger for service 1 with letKnowTypeId 2, and is
        // expected under the passenger's name at that stop.
        asPassenger(RequestGenerator.postLetKnow(late));
        int ride;
        synchronized (server.state) {
            // The ride id is taken and advanced under the lock; a one-time approved ride for user
            // 2 at stop 2 on vehicle 1 is then added straight into server state, so the
            // boarding-pass link can be checked against that id.
            ride = server.state.nextUserServiceId++;
            server.state.userServices.add(new JsonParser().parse("{id: " + ride + ", userId: 2, serviceId: 1, stopId: 2,"
                    + " type: onetime, date: '2024-05-06', approvalStatus: approved, vehicleId: 1}").getAsJsonObject());
        }
        Activity main = launchDriver();

        assertEquals(Arrays.asList("Passengers", "Ayşe Yılmaz", "Durağa birkaç dakika geç geleceğim"),
                passengersAt(main, "Kozyatağı Kavşağı"));
        // A stop with no passengers lists only the heading.
        assertEquals(Arrays.asList("Passengers"), passengersAt(main, "Kadıköy İskelesi"));

        assertEquals(Arrays.asList("Passengers", "Mehmet Demir", "Boarding pass"), passengersAt(main, "Göztepe"));
        // The stop is tapped again to reach the list activity itself, because passengersAt returns
        // only texts.
        tapStop(main, "Göztepe", DialogAction.POSITIVE);
        Activity passengers = Screens.next(main);
        RecyclerView rows = passengers.findViewById(R.id.rvRouteSelection);
        rows.getChildAt(0).findViewById(R.id.tv_boarding_pass).performClick();
        Intent pass = shadowOf(passengers).getNextStartedActivity();
        // The boarding pass opens a page on the local server's port whose path ends in the ride id
        // taken above.
        assertEquals("http://localhost:" + Screens.PORT + "/boardingpass/" + ride, pass.getDataString());
    }

    @Test
    public void aPassengerWithoutAPhotoShowsNoOtherPassengersPhoto() throws Exception {
        // An 8×8 JPEG is made in memory and served as the first passenger's picture only; the
        // other 29 have no picturePath.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ArrayList<DriverActiveRouteStopUserViewModel> users = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            DriverActiveRouteStopUserViewModel user = new DriverActiveRouteStopUserViewModel();
            user.name = "Yolcu " + i;
            users.add(user);
        }
        synchronized (server.state) {
            server.state.files.put("2-1.jpg", jpeg.toByteArray());
            users.get(0).picturePath = server.state.baseUrl + "files/pictures/2-1.jpg";
        }
        // The passenger screen is started directly with 30 users in its extras, skipping the map,
        // so there are more rows than fit and views get reused.
        Activity passengers = Screens.start(new Intent(RuntimeEnvironment.getApplication(), DriverPassengerActivity.class)
                .putExtra("stopName", "Göztepe").putExtra("users", users));
        RecyclerView rows = passengers.findViewById(R.id.rvRouteSelection);
        ImageView first = rows.getChildAt(0).findViewById(R.id.iv_picture);
        Drawable placeholder = first.getDrawable();
        // The placeholder drawable is captured first; the loaded photo is whichever drawable
        // replaces it.
        Screens.waitFor("the photo", () -> first.getDrawable() != placeholder);
        Drawable photo = first.getDrawable();

        // Scrolled down, the first row is used again for passengers without a photo.
        for (int step = 0; step < 10; step++) {
            // Ten 100-pixel scrolls move the first rows off screen, so their views are rebound to
            // passengers without photos, and none of them may still hold the first passenger's
            // drawable.
            rows.scrollBy(0, 100);
        }
        Screens.settle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertNotSame(photo, ((ImageView) rows.getChildAt(i).findViewById(R.id.iv_picture)).getDrawable());
        }
    }
}
