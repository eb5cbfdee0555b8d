/*
 * Runs the passenger's My services list, the service detail and the route-selection wizard against
 * an in-process server, checking both the screens and what the server stored. Each test edits the
 * server's state under its lock before or between screens, then drives the app through a stack of
 * activity controllers that copies the platform's lifecycle. show() pauses and stops the top
 * screen before pushing the next one, and back() pops only a screen that finished itself, delivers
 * its result and restarts the one below. open() discards pending start intents, taps, and shows
 * whatever the tap started. services() condenses the stored rows to "service/stop[/date]" strings
 * so that saves and deletes can be compared as plain lists.
 */
package com.melreno.zervis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.melreno.zervis.activities.MainActivity;
import com.melreno.zervis.activities.Route.RouteReturnSelectionActivity;
import com.melreno.zervis.activities.Route.RouteSelectionTypeActivity;
import com.melreno.zervis.server.ZervisServer;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Scanner;

/**
 * My services, the service detail and the route-selection wizard, run by the passenger Ayşe against the backend
 * stand-in, with the screens stopped and resumed as Android does when one opens over another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ServicesTest {

    /**
     * The application whose shadow records started intents and granted permissions; the helpers
     * read launched screens from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stack of live screens, top first: show() pushes, back() pops, and peek() is the screen the
     * user currently sees.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * A fresh server for every test, so state edits made by one test never reach another.
     */
    private ZervisServer server;

    @Before
    public void startServer() throws Exception {
        // Started before any screen so that the first load of every activity already has a server
        // to reach.
        server = Screens.startServer();
        // Pins the server's clock so that any time-dependent answers it gives stay the same on
        // every run.
        server.setTime(LocalDateTime.of(2024, 5, 6, 6, 0));
    }

    @After
    public void stopServer() {
        // Tests that stop the server mid-run still reach this call after they finish.
        server.stop();
    }

    @Test
    public void myServicesShowOneTimeRidesAndSubscriptionsApart() throws Exception {
        // Added before logging in so the very first load of the list already contains the one-time
        // ride.
        ride();
        Activity main = logIn();
        Activity list = open(main.findViewById(R.id.relativelayout_residelayout_service));
        // One-time rides are listed before the subscription, and a subscription shows the fixed
        // text "HER ZAMAN" in place of a date. The 17:45 return row is the ride added above, and
        // the 07:30 departure row is the stored subscription.
        assertEquals(Arrays.asList("My Service", "Tek Seferlik Servislerim", "Return", "Approved", "Route", "Kadıköy - Ataşehir",
                "Shift", "17:45", "Date", "07.05.2024", "Sürekli Servisim", "Departure", "Approved", "Route", "Kadıköy - Ataşehir",
                "Shift", "07:30", "Date", "HER ZAMAN", "Add a service"), Screens.texts(list));

        // A service name shorter than five characters is shown whole, in the list and in the detail.
        synchronized (server.state) {
            // Renames the second stored service. The state object's monitor is held so that the
            // edit cannot interleave with other code that locks the same object.
            server.state.services.get(1).addProperty("name", "Gece");
        }
        // The list only refetches when it is built again, so it is closed with its back arrow and
        // opened anew from the main screen.
        Screens.click(list.findViewById(R.id.imageview_ab_left));
        list = open(back().findViewById(R.id.relativelayout_residelayout_service));
        // The row is found by the new name, which proves the list shows the short name whole
        // before the detail is checked too.
        Activity detail = open(row(list, R.id.rvRouteSelection, "Gece"));
        assertTrue(Screens.texts(detail).contains("Gece"));
        Screens.click(detail.findViewById(R.id.imageview_ab_left));
        back();

        // Without services each section shows its placeholder.
        noServices();
        // Closed and reopened for the same reason as above, so that the emptied state is fetched.
        Screens.click(list.findViewById(R.id.imageview_ab_left));
        list = open(back().findViewById(R.id.relativelayout_residelayout_service));
        // Each of the two sections falls back to "Kayıt bulunmamaktadır", and the add button stays
        // below them.
        assertEquals(Arrays.asList("My Service", "Tek Seferlik Servislerim", "Kayıt bulunmamaktadır", "Sürekli Servisim",
                "Kayıt bulunmamaktadır", "Add a service"), Screens.texts(list));
    }

    @Test
    public void serviceDetailShowsTheStopAndTheDriverOpensTheBoardingPassAndDeletes() throws Exception {
        int id = ride();
        Activity list = open(logIn().findViewById(R.id.relativelayout_residelayout_service));
        // Opens the one-time return ride added by ride(), the only row with that shift time.
        Activity detail = open(row(list, R.id.rvRouteSelection, "17:45"));
        assertEquals(Arrays.asList("Service Detail", "Return", "Approved", "07.05.2024", "17:45", "Kadıköy - Ataşehir",
                "Kozyatağı Kavşağı", "Street view of the stop", "Route to the stop", "Call the driver", "Boarding pass",
                "Delete this service"), Screens.texts(detail));

        // The boarding pass is handed to another app as a VIEW intent, so the test reads the
        // intent instead of a screen.
        Screens.click(detail.findViewById(R.id.tv_boarding_pass));
        Intent pass = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pass.getAction());
        // The intent's URL is fetched directly from the running server, and the JSON it returns
        // must carry the passenger's full name.
        try (Scanner page = new Scanner(new URL(pass.getDataString()).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("\"passenger\":\"Ayşe Yılmaz\""));
        }

        Activity street = open(detail.findViewById(R.id.tv_street_view));
        // The street-view URL puts the coordinates longitude first, "29.095000,40.977000", while
        // the map check below reads the same stop latitude first.
        assertTrue(shadowOf((WebView) street.findViewById(R.id.wv_street_view)).getLastLoadedUrl().contains("29.095000,40.977000"));
        Screens.click(street.findViewById(R.id.imageview_ab_left));
        back();
        Activity way = open(detail.findViewById(R.id.tv_route_to_stop));
        // The first object on the route map is the stop's placemark; for example, 40.977 and
        // 29.095 joined by a space match the expected string exactly.
        Point stop = ((PlacemarkMapObject) ((MapView) way.findViewById(R.id.mapview)).getMap().getMapObjects().iterator().next()).getGeometry();
        assertEquals("40.977 29.095", stop.getLatitude() + " " + stop.getLongitude());
        Screens.click(way.findViewById(R.id.imageview_ab_left));
        back();
        Activity call = open(detail.findViewById(R.id.tv_cal_to_driver));
        // After one refusal, a tap asks for the permission again.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        Screens.click(row(call, R.id.rvRouteSelection, "Ali Kaya"));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(call).getLastRequestedPermission().requestedPermissions[0]);
        // Once the permission is granted, the second tap on the same row dials the driver's number
        // as a tel: URI.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Screens.click(row(call, R.id.rvRouteSelection, "Ali Kaya"));
        assertEquals("tel:+905551110003", shadowOf(app).getNextStartedActivity().getDataString());
        Screens.click(call.findViewById(R.id.imageview_ab_left));
        back();

        Screens.click(detail.findViewById(R.id.tv_delete));
        // Deleting asks first; the detail closes only after the positive button, so the test waits
        // for it to be finishing.
        assertEquals("Güzergahı silmek istediğinize emin misin?", Screens.dialogTexts().get(0));
        Screens.press(DialogAction.POSITIVE);
        Screens.waitFor("the detail to close", detail::isFinishing);
        list = back();
        // Only the subscription (service 1 at stop 3) is left on the server, and index 2 of the
        // list texts is the one-time section's placeholder, below the title and the section
        // header.
        assertEquals(Arrays.asList("1/3"), services());
        assertEquals("Kayıt bulunmamaktadır", Screens.texts(list).get(2));

        // A subscription has no date and no boarding pass.
        detail = open(row(list, R.id.rvRouteSelection, "07:30"));
        // Opening the remaining subscription shows the fixed text in place of a date, and no
        // boarding pass row is offered.
        assertTrue(Screens.texts(detail).contains("HER ZAMAN"));
        assertFalse(Screens.texts(detail).contains("Boarding pass"));
    }

    @Test
    public void aServiceDetailWithoutTheServerClosesItsLoaderAndIgnoresItsButtons() throws Exception {
        Activity list = open(logIn().findViewById(R.id.relativelayout_residelayout_service));
        Activity detail = open(row(list, R.id.rvRouteSelection, "07:30"));
        // The server is stopped only after the detail has loaded, so the delete request itself is
        // what fails.
        server.stop();
        // The screen holds the window's focus, as on a device, so that its loader shows again.
        screens.peek().windowFocusChanged(true);
        Screens.click(detail.findViewById(R.id.tv_delete));
        Screens.press(DialogAction.POSITIVE);
        // After the failed request no dialog is left open, the loader included, and the detail
        // stays on screen.
        assertTrue(Screens.dialogTexts().isEmpty());
        assertFalse(detail.isFinishing());

        // A detail that could not be loaded does nothing on a tap.
        Screens.click(detail.findViewById(R.id.imageview_ab_left));
        // Reopened while the server is down, the detail never receives its data, so every action
        // button below has nothing to act on.
        detail = open(row(back(), R.id.rvRouteSelection, "07:30"));
        for (int button : new int[] {R.id.tv_street_view, R.id.tv_route_to_stop, R.id.tv_boarding_pass, R.id.tv_cal_to_driver, R.id.tv_delete}) {
            Screens.click(detail.findViewById(button));
        }
        // None of the five taps started a screen or opened a dialog.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(Screens.dialogTexts().isEmpty());
    }

    @Test
    public void aPassengerWithoutAServiceSubscribesBothWaysFromTheNoRoutePanel() throws Exception {
        // Removing every service first makes the wizard offer both directions, starting with the
        // departure.
        noServices();
        Activity main = logIn();
        Activity type = open(main.findViewById(R.id.textview_route_selection));
        // "Ev" is the row for the home address; picking it lists the routes near that address.
        Activity routes = open(row(type, R.id.rv_list, "Ev"));
        // Entries 2 to 9 of the screen's texts: the best route, with its operator and walking
        // distance, then the next route, then the return-only button.
        assertEquals(Arrays.asList("Best choice", "Kadıköy - Ataşehir", "Acme Lojistik", "110 m", "Üsküdar - Ataşehir",
                "Acme Lojistik", "3,0 km", "Return only"), Screens.texts(routes).subList(2, 10));
        Activity shifts = open(row(routes, R.id.rvRouteSelection, "Kadıköy - Ataşehir"));
        assertEquals(Arrays.asList("07:30", "Departure"), Screens.texts(shifts.findViewById(R.id.rvRouteSelection)));
        Activity stops = open(row(shifts, R.id.rvRouteSelection, "07:30"));
        // The stop the server recommends carries the "En Uygun Durak" badge inside its own row.
        assertTrue(Screens.texts(row(stops, R.id.rvRouteSelection, "Kozyatağı Kavşağı")).contains("En Uygun Durak"));
        Activity returns = open(row(stops, R.id.rvRouteSelection, "Kozyatağı Kavşağı"));
        // Once a departure stop is chosen, the next screen offers to stop at the departure alone,
        // or to go on and pick the way back.
        assertTrue(Screens.texts(returns).contains("Departure only"));
        shifts = open(row(returns, R.id.rvRouteSelection, "Kadıköy - Ataşehir"));
        assertEquals(Arrays.asList("17:45", "Return"), Screens.texts(shifts.findViewById(R.id.rvRouteSelection)));
        // Picking the return stop completes the wizard, and save() confirms the message and
        // returns the main screen.
        main = save(open(row(shifts, R.id.rvRouteSelection, "17:45")), "Kozyatağı Kavşağı");

        // Two subscriptions are stored at stop 3, the return (service 2) ahead of the departure
        // (service 1).
        assertEquals(Arrays.asList("2/3", "1/3"), services());
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("Kadıköy - Ataşehir", "07:30", "Waiting for approval")));
        Activity list = open(main.findViewById(R.id.relativelayout_residelayout_service));
        // The subscription section lists the return first, still waiting for approval.
        assertEquals(Arrays.asList("Sürekli Servisim", "Return", "Waiting for approval"), Screens.texts(list).subList(3, 6));
        assertTrue(Screens.texts(list).contains("07:30"));
    }

    @Test
    public void aWizardSaveThatCannotReachTheServerClosesItsLoader() throws Exception {
        noServices();
        Activity type = open(logIn().findViewById(R.id.textview_route_selection));
        // Walks the same path as the previous test up to the return stops, with each hop's screen
        // kept for the taps that follow.
        Activity shifts = open(row(open(row(type, R.id.rv_list, "Ev")), R.id.rvRouteSelection, "Kadıköy - Ataşehir"));
        Activity stops = open(row(shifts, R.id.rvRouteSelection, "07:30"));
        Activity returns = open(row(stops, R.id.rvRouteSelection, "Kozyatağı Kavşağı"));
        Activity returnStops = open(row(open(row(returns, R.id.rvRouteSelection, "Kadıköy - Ataşehir")), R.id.rvRouteSelection, "17:45"));
        // Stopping the server just before the final tap makes the save request fail.
        server.stop();
        Screens.click(row(returnStops, R.id.rvRouteSelection, "Kozyatağı Kavşağı"));
        Screens.waitFor("the loader to close", () -> Screens.dialogTexts().isEmpty());
        // Backs out to the screen that offers departure only: the return stops close first, then
        // the return shifts.
        Screens.click(returnStops.findViewById(R.id.imageview_ab_left));
        Screens.click(back().findViewById(R.id.imageview_ab_left));
        back();
        // Focus is reported again so that the next save's loader can show.
        screens.peek().windowFocusChanged(true);
        // Departure only saves straight away, so this tap is a second save that fails.
        Screens.click(returns.findViewById(R.id.tv_only_departure));
        Screens.waitFor("the loader to close", () -> Screens.dialogTexts().isEmpty());

        // The stop of a one-time ride is saved at once.
        Activity oneTime = show(new Intent(stops.getIntent()).putExtra("type", "onetime").putExtra("date", new Date()));
        Screens.click(row(oneTime, R.id.rvRouteSelection, "Kozyatağı Kavşağı"));
        Screens.waitFor("the loader to close", () -> Screens.dialogTexts().isEmpty());
    }

    @Test
    public void aOneTimeRideIsBookedFromMyServices() throws Exception {
        Activity list = open(logIn().findViewById(R.id.relativelayout_residelayout_service));
        // From My services the add button opens the option screen, and tv_onetime chooses a single
        // ride before the date screen.
        Activity option = open(list.findViewById(R.id.textview_route_selection));
        Activity date = open(option.findViewById(R.id.tv_onetime));
        Activity type = open(date.findViewById(R.id.tv_continue));
        Activity routes = open(row(type, R.id.rv_list, "Ev"));
        Activity shifts = open(row(routes, R.id.rvRouteSelection, "Kadıköy - Ataşehir"));
        Activity stops = open(row(shifts, R.id.rvRouteSelection, "07:30"));
        Activity main = save(stops, "Kozyatağı Kavşağı");

        // The one-time ride is dated by the device clock rather than the server's. For example, on
        // 9 March the server stores "2024-03-09" while the list shows "09.03.2024".
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(Arrays.asList("1/3", "1/3/" + today), services());
        list = open(main.findViewById(R.id.relativelayout_residelayout_service));
        assertEquals(Arrays.asList("Tek Seferlik Servislerim", "Departure", "Waiting for approval", "Route", "Kadıköy - Ataşehir",
                "Shift", "07:30", "Date", new SimpleDateFormat("dd.MM.yyyy").format(new Date())), Screens.texts(list).subList(1, 10));
    }

    @Test
    public void aOneTimeRideMayGoBackOnlyAndNeedsNoAddress() throws Exception {
        Activity list = open(logIn().findViewById(R.id.relativelayout_residelayout_service));
        Activity date = open(open(list.findViewById(R.id.textview_route_selection)).findViewById(R.id.tv_onetime));
        Activity type = open(date.findViewById(R.id.tv_continue));
        // Skipping the address lists every route without distances, so the rows hold only route
        // names and operators.
        Activity routes = open(type.findViewById(R.id.tv_pass_address));
        assertEquals(Arrays.asList("Kadıköy - Ataşehir", "Acme Lojistik", "Üsküdar - Ataşehir", "Acme Lojistik"),
                Screens.texts(routes.findViewById(R.id.rvRouteSelection)));
        // The return-only button leads straight to the return routes, with no departure stop to
        // pick.
        Activity returns = open(routes.findViewById(R.id.tv_only_return));
        Activity shifts = open(row(returns, R.id.rvRouteSelection, "Kadıköy - Ataşehir"));
        save(open(row(shifts, R.id.rvRouteSelection, "17:45")), "Kozyatağı Kavşağı");
        // The existing subscription stays, and the one-time return (service 2 at stop 3) is added
        // with today's date.
        assertEquals(Arrays.asList("1/3", "2/3/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())), services());
    }

    @Test
    public void aSubscriptionIsOfferedOnlyInTheDirectionLeftOpen() throws Exception {
        // The stored data already holds a departure subscription at stop 3, so a second one to
        // work is refused.
        Activity main = logIn();
        // A second subscription to work is refused.
        Activity type = show(new Intent(app, RouteSelectionTypeActivity.class));
        Activity shifts = open(row(open(row(type, R.id.rv_list, "Ev")), R.id.rvRouteSelection, "Kadıköy - Ataşehir"));
        Activity returns = open(row(open(row(shifts, R.id.rvRouteSelection, "07:30")), R.id.rvRouteSelection, "Kozyatağı Kavşağı"));
        Screens.click(returns.findViewById(R.id.tv_only_departure));
        message("You already have a subscription in this direction.");

        // From My services only the way back is offered.
        Activity list = open(main.findViewById(R.id.relativelayout_residelayout_service));
        // From My services, the subscription option goes from the address straight to the return
        // routes, as the instanceof check confirms.
        type = open(open(list.findViewById(R.id.textview_route_selection)).findViewById(R.id.tv_subscription));
        returns = open(row(type, R.id.rv_list, "Ev"));
        assertTrue(returns instanceof RouteReturnSelectionActivity);
        assertFalse(Screens.texts(returns).contains("Departure only"));
        shifts = open(row(returns, R.id.rvRouteSelection, "Kadıköy - Ataşehir"));
        main = save(open(row(shifts, R.id.rvRouteSelection, "17:45")), "Acme Lojistik Merkez Ofis");
        // The new return subscription is service 2 at stop 4, next to the untouched departure.
        assertEquals(Arrays.asList("1/3", "2/4"), services());

        // With both ways taken, subscribing is closed.
        Activity option = open(open(main.findViewById(R.id.relativelayout_residelayout_service)).findViewById(R.id.textview_route_selection));
        // With a subscription in each direction, the option screen disables the subscription
        // button.
        assertFalse(option.findViewById(R.id.tv_subscription).isEnabled());
    }

    @Test
    public void aPassengerWithoutAnAddressAddsOneAndFindsNoRouteNearIt() throws Exception {
        noServices();
        synchronized (server.state) {
            // Clearing the passenger's addresses makes the type screen show only the three add
            // rows and the prompt.
            server.state.addressesOf(1).clear();
        }
        Activity type = open(logIn().findViewById(R.id.textview_route_selection));
        assertEquals(Arrays.asList("Address Selection", "Ev Adresi Ekle", "İş Adresi Ekle", "Başka Adresi Ekle",
                "Lütfen ev adresinizi tanımlayın"), Screens.texts(type));
        // The add-home row opens a screen that itself starts the map, which is why next() is
        // called once more after open().
        open(row(type, R.id.rv_list, "Ev Adresi Ekle"));
        Activity map = next();
        Activity search = open(map.findViewById(R.id.tv_search_address));
        ((TextView) search.findViewById(R.id.tv_search)).setText("Maslak");
        // Advances the main looper's clock by half a second so that a search held back after
        // typing can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.waitFor("the places", () -> Screens.texts(search).contains("Maslak İş Merkezi"));
        Screens.click(row(search, R.id.rv_list, "Maslak İş Merkezi"));
        // Choosing the place closes the search, selecting it closes the map, and saving then shows
        // the message below.
        Screens.click(back().findViewById(R.id.tv_select_address));
        Screens.click(back().findViewById(R.id.tv_save));
        message("Adres başarılı bir şekilde kaydedildi.");
        Screens.press(DialogAction.POSITIVE);
        // Returning to the type screen reloads it, and the new address text appears there.
        type = back();
        assertTrue(Screens.texts(type).contains("Maslak Mah., Büyükdere Cd., 34485 Sarıyer/İstanbul"));

        Activity routes = open(row(type, R.id.rv_list, "Ev"));
        // No route lies near the new address, so the list has no rows, and only the heading, the
        // question and the return-only button remain.
        assertEquals(0, ((RecyclerView) routes.findViewById(R.id.rvRouteSelection)).getChildCount());
        assertEquals(Arrays.asList("Route Selection", "Which route would you like to use for departure?", "Return only"),
                Screens.texts(routes));
    }

    @Test
    public void everyAddressRowKeepsItsTextsWhileTheListScrolls() throws Exception {
        // The work address's placeholder and twenty other addresses: more rows than the screen holds.
        synchronized (server.state) {
            // The list is shaped so that more rows exist than the screen can hold.
            List<JsonObject> addresses = server.state.addressesOf(1);
            // Dropping index 1 (the work address) makes the type screen show a work placeholder
            // row instead.
            addresses.remove(1);
            for (int i = 1; i <= 20; i++) {
                // Each extra address copies the first one and changes only its id (101 to 120),
                // its type and its name.
                JsonObject other = addresses.get(0).deepCopy();
                other.addProperty("id", 100 + i);
                other.addProperty("type", "other");
                other.addProperty("name", "Adres " + i);
                addresses.add(other);
            }
        }
        // Logs in without opening the main screen, since the address list is shown directly.
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        RecyclerView list = show(new Intent(app, RouteSelectionTypeActivity.class)).findViewById(R.id.rv_list);
        assertTrue(Screens.texts(list).containsAll(Arrays.asList("Ev", "İş Adresi Ekle")));
        // The rows scrolled in reuse the views of the rows scrolled out.
        list.scrollBy(0, 100_000);
        Screens.settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A recycled row that kept no text, or lost its text, would produce an empty list
            // here.
            assertFalse(Screens.texts(list.getChildAt(i)).isEmpty());
        }
        // The last row visible after the scroll is the add-other row, so the list really reached
        // its end.
        assertEquals("Başka Adresi Ekle", Screens.texts(list.getChildAt(list.getChildCount() - 1)).get(0));
    }

    // Helpers

    private Activity logIn() throws Exception {
        // The login is set up before launch so that the launcher screen goes straight on to the
        // main screen.
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        // The package's launch intent names its activity, which is what show() needs to build it.
        show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return next();
    }

    /** Gives Ayşe an approved one-time ride home on 7 May 2024 and returns its id. */
    private int ride() {
        synchronized (server.state) {
            JsonObject ride = new JsonObject();
            // The id comes from the server's own counter, which is advanced, so rows the server
            // creates later get different ids.
            ride.addProperty("id", server.state.nextUserServiceId++);
            ride.addProperty("userId", 1);
            // Service 2 at stop 3 is the ride that the expectations in the tests show as the 17:45
            // return.
            ride.addProperty("serviceId", 2);
            ride.addProperty("stopId", 3);
            ride.addProperty("type", "onetime");
            ride.addProperty("date", "2024-05-07");
            ride.addProperty("approvalStatus", "approved");
            ride.addProperty("vehicleId", 1);
            server.state.userServices.add(ride);
            return ride.get("id").getAsInt();
        }
    }

    private void noServices() {
        synchronized (server.state) {
            // Removes every row of user 1, both subscriptions and one-time rides.
            server.state.userServices.removeIf(s -> s.get("userId").getAsInt() == 1);
        }
    }

    /** Ayşe's services as the server keeps them: service and stop, and the date of a one-time ride. */
    private List<String> services() {
        List<String> list = new ArrayList<>();
        synchronized (server.state) {
            for (JsonObject s : server.state.userServices) {
                if (s.get("userId").getAsInt() == 1) {
                    // For example, a subscription to service 1 at stop 3 reads "1/3", while a
                    // one-time ride adds its stored date, as in "1/3/2024-05-07".
                    list.add(s.get("serviceId").getAsInt() + "/" + s.get("stopId").getAsInt()
                            + (s.get("type").getAsString().equals("onetime") ? "/" + s.get("date").getAsString() : ""));
                }
            }
        }
        return list;
    }

    /** Taps the stop that completes the wizard, confirms its message and returns the main screen it opens. */
    private Activity save(Activity stops, String stop) throws Exception {
        Screens.click(row(stops, R.id.rvRouteSelection, stop));
        message("Güzergah'a başarılı bir şekilde kaydoldun.");
        Screens.press(DialogAction.POSITIVE);
        // The success dialog's positive button starts the main screen, which the test then waits
        // for and shows.
        Activity main = next();
        assertTrue(main instanceof MainActivity);
        return main;
    }

    /** Starts the intent's screen over the current one, which pauses and stops. */
    private Activity show(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            // Pausing and stopping the top screen first copies the order in which Android covers
            // one screen with another.
            screens.peek().pause().stop();
        }
        // The class is loaded by name, so the intent must name an explicit component; an implicit
        // intent would fail here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, which leaves the new screen visible on top.
        screens.push(Robolectric.buildActivity(type, intent).setup());
        Screens.settle();
        return screens.peek().get();
    }

    /** Shows the screen that the app starts next. */
    private Activity next() throws Exception {
        // Only peeks at the queue, so the intent stays queued until the next line takes it.
        Screens.waitFor("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return show(shadowOf(app).getNextStartedActivity());
    }

    /** Taps the view and shows the screen it opens. */
    private Activity open(View view) throws Exception {
        // Empties the queue of started intents so that next() returns the screen started by this
        // tap, not an older one.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
        Screens.click(view);
        return next();
    }

    /** Closes the top screen, which has finished, hands its result to the one below and resumes that one. */
    private Activity back() {
        ActivityController<? extends Activity> closed = screens.pop();
        // back() expects the top screen to have finished itself, for example through its back
        // arrow or a dialog.
        assertTrue(closed.get().isFinishing());
        closed.pause().stop().destroy();
        Activity below = screens.peek().get();
        // A result is delivered only when the closed screen set one, with its own intent standing
        // in for the request.
        if (shadowOf(closed.get()).getResultIntent() != null) {
            shadowOf(below).receiveResult(closed.get().getIntent(), shadowOf(closed.get()).getResultCode(),
                    shadowOf(closed.get()).getResultIntent());
        }
        // Restarting and resuming the screen below is what makes it reload, as the refetch steps
        // in the tests rely on.
        screens.peek().restart().resume();
        Screens.settle();
        return below;
    }

    /** The row of the list that shows the text. */
    private static View row(Activity a, int list, String text) {
        // Only rows attached to the RecyclerView are searched, so a row scrolled off screen is not
        // found.
        RecyclerView rv = a.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Screens.texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        // The message lists every text in the list, to show what was there instead.
        throw new AssertionError(text + " not in " + Screens.texts(rv));
    }

    /** Waits for the dialog that shows the message. */
    private static void message(String text) {
        // Passes once any open dialog shows exactly this text.
        Screens.waitFor(text, () -> Screens.dialogTexts().contains(text));
    }
}
