/*
 * Launches screens and fragments that nothing else in the app opens, each started directly with
 * the extras its code reads, against a fresh server for every test. Approver tests log in, open
 * the trips waiting for a cost answer, answer them through the confirmation screen and the reasons
 * form, and then check each trip's cost status in the server state through costStatus(). Other
 * tests cover the bottom sheet's two wordings, the contact form's checks, the location picker's
 * search, address book and map drag, and the hosting, release and recreation of map and wizard
 * fragments. Results are read from the shadows of finished activities, and are delivered by hand
 * where a screen waits for one.
 */
package com.melreno.zervis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.melreno.zervis.activities.EditPrimaryContactActivity;
import com.melreno.zervis.activities.PickLocationActivity;
import com.melreno.zervis.activities.PricingListActivity;
import com.melreno.zervis.activities.RejectActivity;
import com.melreno.zervis.activities.TripConfirmationActivity;
import com.melreno.zervis.fragments.MapFragment;
import com.melreno.zervis.fragments.PickLocationMapFragment;
import com.melreno.zervis.fragments.Step3MapFragment;
import com.melreno.zervis.fragments.TalepOnayBottomSheet;
import com.melreno.zervis.fragments.TrackingMapFragment;
import com.melreno.zervis.fragments.WizardPageFragment;
import com.melreno.zervis.server.TripArea;
import com.melreno.zervis.server.ZervisServer;
import com.melreno.zervis.utilities.TouchableWrapperPickLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screens and parts that nothing in the app starts, started as the platform starts them with the extras their
 * code reads: the trips whose cost waits for approval, the answer on a cost, the objection reasons, the contact form,
 * the location picker and the map and wizard fragments; and the approval sheet's two wordings, which the request
 * form's test doesn't show.
 */
@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {

    /**
     * Replaced in every test; the tests reach its state only while holding its lock.
     */
    private ZervisServer server;

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anApproverApprovesTheWaitingCostsOneByOne() throws Exception {
        Screens.logIn("mehmet.demir@acme.example", "Yonetici.2024");
        // Built through a controller so that the test can later run the lifecycle again on the
        // same instance.
        ActivityController<PricingListActivity> controller =
                Robolectric.buildActivity(PricingListActivity.class, intent(PricingListActivity.class)).setup();
        PricingListActivity list = controller.get();
        // Waits until a known departure text appears, which means the waiting trips have been
        // loaded.
        Screens.waitFor("the waiting trips", () -> Screens.texts(list).contains("02.05.2024"));
        List<String> texts = Screens.texts(list);
        // Newest departure first.
        assertTrue(texts.indexOf("09.05.2024 17:30") < texts.indexOf("06.05.2024 08:00"));
        assertTrue(texts.contains("İstanbul Havalimanı, 34283 Arnavutköy/İstanbul"));

        approveFirstRow(list, 2);
        // Stopping and then resuming the same screen makes it load again, and the approved trip
        // drops out.
        controller.pause().stop().restart().start().resume();
        Screens.waitFor("the list without trip 2", () -> !Screens.texts(list).contains("09.05.2024 17:30"));
        assertTrue(Screens.texts(list).contains("06.05.2024 08:00"));

        synchronized (server.state) {
            // The remaining trip (index 0, trip 1) is approved directly in the server state, so
            // the next reload finds nothing waiting.
            TripArea.trips(server.state).get(0).addProperty("costStatus", "approved");
        }
        controller.pause().stop().restart().start().resume();
        // With no trips waiting, the list shows its empty-case view.
        Screens.waitFor("the empty case", () -> list.findViewById(R.id.rlNoDataCaseView).getVisibility() == View.VISIBLE);
        assertFalse(Screens.texts(list).contains("06.05.2024 08:00"));
    }

    /** Taps the first row, approves the trip it opens and comes back when the screen closes. */
    private void approveFirstRow(PricingListActivity list, int tripId) throws Exception {
        Screens.click(((ViewGroup) list.findViewById(R.id.rvPricingList)).getChildAt(0));
        // Takes the screen that the row tap started, whose extra names the trip to confirm.
        Activity trip = Screens.next(list);
        assertEquals(tripId, trip.getIntent().getIntExtra("TRIP_ID", 0));
        // More than five texts means the trip's details have arrived from the server.
        Screens.waitFor("the trip", () -> Screens.texts(trip).size() > 5);
        Screens.click(trip.findViewById(R.id.tv_accept));
        assertEquals("You are approving the request", Screens.dialogTexts().get(0));
        Screens.press(DialogAction.POSITIVE);
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("The cost of the trip has been approved."));
        // The server records the approval before the answer dialog is dismissed.
        assertEquals("approved", costStatus(tripId));
        Screens.press(DialogAction.POSITIVE);
        // Confirming the answer closes the trip screen, which is how the list gets control back.
        assertTrue(trip.isFinishing());
    }

    @Test
    public void anApproverObjectsWithTheReasonsTicked() throws Exception {
        Screens.logIn("mehmet.demir@acme.example", "Yonetici.2024");
        Activity trip = Screens.start(intent(TripConfirmationActivity.class).putExtra("TRIP_ID", 1));
        Screens.waitFor("the trip", () -> Screens.texts(trip).contains("Sabiha Gökçen Havalimanı, 34906 Pendik/İstanbul"));
        assertTrue(Screens.texts(trip).containsAll(Arrays.asList("06.05.2024 08:00", "02.05.2024",
                "Caferağa Mah., Rıhtım Cd., 34710 Kadıköy/İstanbul")));

        Screens.click(trip.findViewById(R.id.tv_object));
        // Captured before Screens.next takes the queued intent, because the result below must be
        // handed back with the matching request.
        Intent toReject = shadowOf(trip).peekNextStartedActivityForResult().intent;
        Activity reject = Screens.next(trip);
        Screens.waitFor("the reasons", () -> Screens.texts(reject).contains("Araç geç geldi"));
        Screens.click(reject.findViewById(R.id.tvSendButton));
        // Sending with no reason ticked is refused with a warning, and nothing is returned.
        assertEquals("Please select reason of request objection", Screens.dialogTexts().get(0));
        ShadowDialog.getLatestDialog().dismiss();

        ViewGroup rows = reject.findViewById(R.id.llList);
        // Ticking children 1 and 3 selects the reasons with ids 2 and 4, one more than each
        // child's index, as the result shows.
        Screens.click(rows.getChildAt(1));
        Screens.click(rows.getChildAt(3));
        ((EditText) ((ViewGroup) rows.getChildAt(4)).getChildAt(0)).setText("Bekleme ücreti eklenmiş.");
        Screens.click(reject.findViewById(R.id.tvSendButton));
        assertEquals("Your objection will be sent", Screens.dialogTexts().get(0));
        Screens.press(DialogAction.POSITIVE);
        // The form returns its own result code and the list of ticked reason ids.
        assertEquals(RejectActivity.RESULT_CODE, shadowOf(reject).getResultCode());
        Intent result = shadowOf(reject).getResultIntent();
        assertEquals(Arrays.asList(2, 4), result.getIntegerArrayListExtra(RejectActivity.OBJECTION_REASON_IDS));

        // Delivering the result by hand is what prompts the trip screen to send the objection to
        // the server.
        shadowOf(trip).receiveResult(toReject, shadowOf(reject).getResultCode(), result);
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Your objection to the cost has been sent."));
        synchronized (server.state) {
            JsonObject answer = TripArea.trips(server.state).get(0).getAsJsonObject("costResponse");
            // The stored answer keeps the ticked ids as a JSON array alongside the typed text.
            assertEquals("[2,4]", answer.get("objectionReasonIds").toString());
            assertEquals("Bekleme ücreti eklenmiş.", answer.get("objectionReasonText").getAsString());
        }
        assertEquals("objected", costStatus(1));
    }

    @Test
    public void theApprovalSheetWordsItsAnswerAndHandsOnTheNote() throws Exception {
        Screens.logIn("mehmet.demir@acme.example", "Yonetici.2024");
        Activity host = Screens.start(intent(TripConfirmationActivity.class).putExtra("TRIP_ID", 1));
        Screens.settle();
        List<String> calls = new ArrayList<>();
        // Records each callback in order, so the test can tell a dismissal from a handed-on note.
        TalepOnayBottomSheet.TextCallback callback = new TalepOnayBottomSheet.TextCallback() {
            @Override
            public void onActionButtonClick(String value) {
                calls.add("note:" + value);
            }

            @Override
            public void onDismiss() {
                calls.add("dismissed");
            }
        };

        // Passing true gives the denying wording, and the action button then shows no icon.
        TalepOnayBottomSheet deny = new TalepOnayBottomSheet(host, true).setTextCallback(callback);
        deny.show();
        View sheet = deny.getWindow().getDecorView();
        assertTrue(Screens.texts(sheet).containsAll(Arrays.asList("You are rejecting the request", "DENY")));
        assertEquals(View.GONE, sheet.findViewById(R.id.ivActionButtonDrawable).getVisibility());
        Screens.click(sheet.findViewById(R.id.tvCancelButton));
        assertFalse(deny.isShowing());
        // Cancelling only dismisses the sheet; no note is handed on.
        assertEquals(Arrays.asList("dismissed"), calls);

        calls.clear();
        // Passing false gives the approving wording, and the icon is shown.
        TalepOnayBottomSheet approve = new TalepOnayBottomSheet(host, false).setTextCallback(callback);
        approve.show();
        sheet = approve.getWindow().getDecorView();
        assertTrue(Screens.texts(sheet).containsAll(Arrays.asList("You are approving the request", "APPROVE")));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ivActionButtonDrawable).getVisibility());
        ((EditText) sheet.findViewById(R.id.etNote)).setText("null");
        Screens.click(sheet.findViewById(R.id.llActionButton));
        // A note typed as the text "null" reaches the callback as an empty string, and the sheet
        // then dismisses itself.
        assertEquals(Arrays.asList("note:", "dismissed"), calls);
    }

    @Test
    public void theContactIsCheckedAndReturnedWithTheDigitsOfItsPhone() throws Exception {
        Activity contact = Screens.start(intent(EditPrimaryContactActivity.class)
                .putExtra("name", "Ayşe").putExtra("surname", "Yılmaz").putExtra("phone", "+90 555 111 00 01"));
        EditText name = contact.findViewById(R.id.edittext_editprimarycontact_name);
        // The field drops the country code and groups the rest of the incoming phone number, "+90
        // 555 111 00 01", as "(555) 111 00 01".
        assertEquals("(555) 111 00 01", ((TextView) contact.findViewById(R.id.edittext_editprimarycontact_phone)).getText().toString());

        // A name made only of a space counts as empty, so the field shows an error and the screen
        // stays open.
        name.setText(" ");
        Screens.click(contact.findViewById(R.id.textview_editprimarycontact_done));
        assertEquals("Please enter your name", String.valueOf(name.getError()));
        assertFalse(contact.isFinishing());

        name.setText("Ayşe Nur");
        Screens.click(contact.findViewById(R.id.textview_editprimarycontact_done));
        assertTrue(contact.isFinishing());
        // Finishing returns result code 1, with the surname unchanged and the phone reduced to its
        // ten digits.
        assertEquals(1, shadowOf(contact).getResultCode());
        Intent result = shadowOf(contact).getResultIntent();
        assertEquals("Ayşe Nur", result.getStringExtra("name"));
        assertEquals("Yılmaz", result.getStringExtra("surname"));
        assertEquals("5551110001", result.getStringExtra("phone"));
    }

    @Test
    public void aLocationIsPickedFromTheSearchOrTheAddressBook() throws Exception {
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        Activity pick = Screens.start(intent(PickLocationActivity.class));
        Screens.settle();
        Fragment map = ((FragmentActivity) pick).getSupportFragmentManager().findFragmentById(R.id.framelayout_picklocation_map);
        // The map fragment's view is wrapped in TouchableWrapperPickLocation.
        assertTrue(map.getView() instanceof TouchableWrapperPickLocation);

        // Tapping the address text opens the search area over the map.
        Screens.click(pick.findViewById(R.id.textview_picklocation_click));
        assertEquals(View.VISIBLE, pick.findViewById(R.id.relativelayout_picklocation_searcharea).getVisibility());
        Screens.click(pick.findViewById(R.id.textview_picklocation_addressbook));
        ViewGroup rows = pick.findViewById(R.id.linearlayout_picklocation_addresses);
        // The address book lists the passenger's two stored addresses, each row as a name and an
        // address joined by a line break.
        Screens.waitFor("the address book", () -> rows.getChildCount() == 2);
        assertTrue(Screens.texts(rows).get(1).startsWith("İş\nBarbaros Mah."));

        ((EditText) pick.findViewById(R.id.edittext_picklocation)).setText("Bostancı");
        // Advances the main looper's clock by half a second so that a search held back after
        // typing can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.waitFor("the search", () -> Screens.texts(rows).equals(
                Arrays.asList("Bostancı Sahil\nBostancı Mah., Sahil Yolu, 34744 Kadıköy/İstanbul")));
        // Picking the single result closes the search area and puts the result's address in the
        // address text.
        Screens.click(rows.getChildAt(0));
        assertEquals(View.GONE, pick.findViewById(R.id.relativelayout_picklocation_searcharea).getVisibility());
        assertEquals("Bostancı Mah., Sahil Yolu, 34744 Kadıköy/İstanbul",
                ((TextView) pick.findViewById(R.id.textview_picklocation_click)).getText().toString());

        Screens.click(pick.findViewById(R.id.linearlayout_picklocation_usethisaddress));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        // The coordinates returned are those of the picked search result, compared to within 1e-9.
        assertEquals(40.9530, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(29.0940, result.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("Bostancı Mah., Sahil Yolu, 34744 Kadıköy/İstanbul", result.getStringExtra("address"));
    }

    @Test
    public void aPlaceIsPickedByMovingTheMap() throws Exception {
        Activity pick = Screens.start(intent(PickLocationActivity.class));
        PickLocationMapFragment map = (PickLocationMapFragment) ((FragmentActivity) pick).getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_picklocation_map);
        TextView address = pick.findViewById(R.id.textview_picklocation_click);
        String unpicked = address.getText().toString();
        // The map is ready only once its GoogleMap has been handed over, and the camera cannot be
        // moved before that.
        Screens.waitFor("the map", () -> map.getGoogleMap() != null);
        // The screen first shows a place for the map's own starting point, so the test waits for
        // that before moving the camera.
        Screens.waitFor("the map's own place", () -> !unpicked.equals(address.getText().toString()));

        // A drag ends in a camera move: the place under the pin is looked up when the camera stops.
        map.getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.9912, 29.0228), 16));
        Screens.waitFor("the first place", () -> "Caferağa Mah., Rıhtım Cd., 34710 Kadıköy/İstanbul".equals(address.getText().toString()));
        map.getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(40.9765, 29.0955), 16));
        Screens.waitFor("the second place", () -> "Kozyatağı Mah., Değirmen Sk., 34742 Kadıköy/İstanbul".equals(address.getText().toString()));

        Screens.click(pick.findViewById(R.id.linearlayout_picklocation_usethisaddress));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        // The returned coordinates are those of the last camera target, not of the first move.
        assertEquals(40.9765, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(29.0955, result.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("Kozyatağı Mah., Değirmen Sk., 34742 Kadıköy/İstanbul", result.getStringExtra("address"));
    }

    @Test
    public void theMapFragmentsAndWizardPagesRunWhenHosted() throws Exception {
        FragmentActivity host = (FragmentActivity) Robolectric.buildActivity(PickLocationActivity.class,
                intent(PickLocationActivity.class)).setup().get();
        MapFragment mapFragment = new MapFragment();
        boolean[] ready = {false};
        mapFragment.setMapListener(() -> ready[0] = true);
        // Each fragment in turn replaces the one before it in the picker's map container.
        Fragment[] fragments = {Step3MapFragment.newInstance(), TrackingMapFragment.newInstance(), mapFragment,
                new WizardPageFragment(0), new WizardPageFragment(1), new WizardPageFragment(2)};
        for (Fragment fragment : fragments) {
            // commitNow makes the change at once, so the view and the resumed state can be checked
            // straight away.
            host.getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_picklocation_map, fragment).commitNow();
            Screens.settle();
            assertNotNull(fragment.getView());
            assertTrue(fragment.isResumed());
        }
        // The map fragment calls its listener once its map is ready.
        assertTrue(ready[0]);
    }

    @Test
    public void theMapFragmentsFrameTheirPlaceAndLetTheirHostGoAndAWizardPageKeepsItsPage() throws Exception {
        // Step3MapFragment frames its camera on these static coordinates, so they are set before
        // the fragment is added.
        AIApplication.latitude = 40.9912;
        AIApplication.longitude = 29.0228;
        ActivityController<PickLocationActivity> pick = Robolectric.buildActivity(PickLocationActivity.class,
                intent(PickLocationActivity.class)).setup();
        Step3MapFragment step3 = Step3MapFragment.newInstance();
        pick.get().getSupportFragmentManager().beginTransaction().replace(R.id.framelayout_picklocation_map, step3).commitNow();
        GoogleMap[] map = {null};
        step3.getMapAsync(ready -> map[0] = ready);
        Screens.settle();
        // Reset right away so that later code sees no leftover position.
        AIApplication.latitude = 0;
        AIApplication.longitude = 0;
        // The camera target's longitude matches the coordinate set before the fragment was added.
        assertEquals(29.0228, map[0].getCameraPosition().target.longitude, 1e-9);

        // Once the screen is closed, neither map fragment keeps it.
        WeakReference<Activity> host = new WeakReference<>(pick.get());
        pick.pause().stop().destroy();
        // Clearing the test's own strong references leaves only fragment-held references able to
        // keep the destroyed screen alive.
        pick = null;
        step3 = null;
        // Runs the collector up to twenty times, about a second in all, and stops early once the
        // screen has been collected.
        for (int i = 0; i < 20 && host.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(host.get());

        // Rebuilt as after a rotation, the page comes back through its empty constructor.
        ActivityController<FragmentActivity> wizard = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The page index is passed through the constructor; recreate() then rebuilds the fragment
        // without it.
        wizard.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WizardPageFragment(1)).commitNow();
        wizard.recreate();
        View page = wizard.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        // After recreation the page's first child still shows this exact colour.
        assertEquals(0xFF43A047, ((ColorDrawable) ((ViewGroup) page).getChildAt(0).getBackground()).getColor());
    }

    private static Intent intent(Class<? extends Activity> type) {
        // Names the activity explicitly, so Robolectric and the shadow queue can resolve it.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private String costStatus(int tripId) {
        synchronized (server.state) {
            // Trips are looked up by position, so trip N must be stored at index N - 1; for
            // example, trip 2 is read from index 1.
            return TripArea.trips(server.state).get(tripId - 1).get("costStatus").getAsString();
        }
    }
}
