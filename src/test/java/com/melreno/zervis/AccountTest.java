/*
 * Drives the account screens end to end under Robolectric against a ZervisServer that each test
 * starts in startServer and stops in stopServer. Tests sign in either through the real launch flow
 * (Screens.logIn, then the launch screen) or directly with signIn, which also stores the user's
 * details in BaseApplication. Assertions check both what the screens show and the server's state,
 * which is read only inside synchronized (server.state) blocks. Robolectric records started
 * activities instead of launching them, so tests start each child from its recorded intent and
 * hand its result back with returnResult. The helpers at the end read the form shown in the
 * account container, list the address rows, replay pause and resume, and empty the queue of
 * recorded starts.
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.melreno.zervis.activities.Account.AccountActivity;
import com.melreno.zervis.activities.Account.ProfileActivity;
import com.melreno.zervis.activities.Address.AddressActivity;
import com.melreno.zervis.activities.Address.AddressFormActivity;
import com.melreno.zervis.activities.Address.AddressMapActivity;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.fragments.ChangePasswordFragment;
import com.melreno.zervis.fragments.ChangePhoneNumberConfirmFragment;
import com.melreno.zervis.fragments.ChangePhoneNumberFragment;
import com.melreno.zervis.server.ZervisServer;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Address.AddressListModel;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.service.model.UserInfoModel;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.mapview.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * The account: its menu and logout, the profile and its picture, the password, the phone number and the addresses,
 * with the map and the place search, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The e-mail every test signs in with. The same value finds this user's record in server.state
     * through userByEmail.
     */
    private static final String AYSE = "ayse.yilmaz@acme.example";

    /**
     * Reassigned in theFormKeepsItsPickedPlaceAndEndsEachFailedRequest after that test stops the
     * first server, so stopServer stops whichever server is the latest one.
     */
    private ZervisServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        // These statics outlive a single test, so they are reset to 0 before each one; a position
        // stored by an earlier test cannot then leak into the next.
        AIApplication.latitude = 0;
        AIApplication.longitude = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theMenuOpensEachEntryAndLogsOut() throws Exception {
        Screens.logIn(AYSE, "Yolcu.2024");
        // main is the activity the launch screen started next.
        Activity main = Screens.next(Screens.launch());
        // The user's details arrive after the main screen opens. The test waits for them, lets
        // pending work settle, and then empties the queue of recorded starts so that the next
        // start it reads comes from the account screen.
        Screens.waitFor("the user", () -> BaseApplication.getUserInfo() != null);
        Screens.settle();
        drain();
        Screens.click(main.findViewById(R.id.relativelayout_residelayout_profilim));
        AccountActivity account = (AccountActivity) Screens.next(main);
        assertTrue(Screens.texts(account).contains("Ayşe Yılmaz"));

        // Profile and addresses are separate activities, so only their recorded starts are
        // checked. The password and phone forms are fragments placed in flProfileContainer and are
        // found through shown.
        Screens.click(account.findViewById(R.id.rl_profile));
        assertEquals(ProfileActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        Screens.click(account.findViewById(R.id.rl_my_addresses));
        assertEquals(AddressActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        Screens.click(account.findViewById(R.id.rl_password_change));
        assertTrue(shown(account) instanceof ChangePasswordFragment);
        // Back removes the password form. For the phone form, the left image of its action bar
        // does the same.
        account.onBackPressed();
        Screens.settle();
        assertNull(shown(account));
        Screens.click(account.findViewById(R.id.rl_change_phone_number));
        assertTrue(shown(account) instanceof ChangePhoneNumberFragment);
        Screens.click(shown(account).getView().findViewById(R.id.imageview_ab_left));
        assertNull(shown(account));

        // Logging out must start the login screen, finish the account screen, and clear both the
        // stored user and the token.
        Screens.click(account.findViewById(R.id.rl_logout));
        assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        assertTrue(account.isFinishing());
        assertNull(BaseApplication.getUserInfo());
        assertNull(BaseApplication.getTokenResponse());
    }

    /** Under the native graphics that the start uses, as the problem form's picture goes under the legacy ones. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theProfileTakesANewPictureAndName() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        ProfileActivity profile = (ProfileActivity) Screens.start(new Intent(app, ProfileActivity.class));
        assertEquals("Ayşe", text(profile, R.id.edittext_profile_name));
        // The phone field is shown but disabled on the profile. The number changes only through
        // the phone form tested further down.
        assertFalse(profile.findViewById(R.id.edittext_profile_phone).isEnabled());

        // With these permissions already granted, the upload tap's first recorded start must be
        // the gallery pick, which the next assertion checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Screens.click(profile.findViewById(R.id.imageview_profileactivity_upload));
        Intent picker = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        // An 8×8 JPEG written to the cache directory serves as the picked image. It goes back to
        // the profile as the picker's result through its file URI.
        File image = new File(app.getCacheDir(), "gallery.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Your profile picture has been changed succesfully"));
        ImageView avatar = profile.findViewById(R.id.imageview_profileactivity_profile);
        // The new picture counts as shown once Glide has set its drawable on the avatar.
        Screens.waitFor("the new picture", () -> avatar.getDrawable() instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable);
        // Two things are checked for the upload: the path the account now reports, and the bytes
        // the server keeps in state.files under that file name.
        String picture = account().picturePath;
        assertTrue(picture, picture.endsWith("/files/pictures/1-1.jpg"));
        synchronized (server.state) {
            assertTrue(server.state.files.get("1-1.jpg").length > 0);
        }
        // The success dialog is closed by hand so it is not still open when the changed name is
        // saved.
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) profile.findViewById(R.id.edittext_profile_name)).setText("Ayşe Nur");
        Screens.click(profile.findViewById(R.id.textview_profile_done));
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Your information has been updated."));
        // The new name must reach both the server's account and the user stored in
        // BaseApplication.
        assertEquals("Ayşe Nur", account().name);
        assertEquals("Ayşe Nur", BaseApplication.getUserInfo().name);
        // Confirming the answer closes the profile screen.
        Screens.press(DialogAction.POSITIVE);
        assertTrue(profile.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedFileThatIsNoPictureIsRefused() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        ProfileActivity profile = (ProfileActivity) Screens.start(new Intent(app, ProfileActivity.class));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Screens.click(profile.findViewById(R.id.imageview_profileactivity_upload));
        Intent picker = shadowOf(profile).getNextStartedActivity();
        // The file has a .jpg name but text content. The upload must end in the generic error,
        // leave no loading state, and store nothing in state.files.
        File notes = new File(app.getCacheDir(), "notes.jpg");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("not a picture".getBytes());
        }
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        Screens.settle();
        assertEquals(Arrays.asList("Unexpected error has occured. Please try again later.", "Ok"), Screens.dialogTexts());
        assertFalse(Screens.loading());
        synchronized (server.state) {
            assertTrue(server.state.files.isEmpty());
        }
    }

    @Test
    public void aChangedPasswordPolicyOpensThePasswordFormWhichChangesIt() throws Exception {
        // Flagging the user's record makes the app open the account screen with the password form
        // right after login.
        synchronized (server.state) {
            server.state.userByEmail(AYSE).addProperty("passwordPolicyHasChanged", true);
        }
        Screens.logIn(AYSE, "Yolcu.2024");
        Activity main = Screens.next(Screens.launch());
        Screens.waitFor("the account", () -> {
            android.content.Intent next = shadowOf(main).peekNextStartedActivity();
            // A recorded start without a component is taken off the queue and skipped. Only a
            // start of AccountActivity ends the wait, and Screens.next then reads that start.
            if (next != null && next.getComponent() == null) {
                shadowOf(main).getNextStartedActivity();   // the permission request, not a screen of the app
                return false;
            }
            return next != null && AccountActivity.class.getName().equals(next.getComponent().getClassName());
        });
        AccountActivity account = (AccountActivity) Screens.next(main);
        Screens.settle();
        assertTrue(shown(account) instanceof ChangePasswordFragment);

        View form = shown(account).getView();
        fillPassword(form, "Yolcu.2024", "Yeni.Sifre1", "Yeni.Sifre1");
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Your password has been changed."));
        Screens.press(DialogAction.POSITIVE);
        assertNull(shown(account));
        // After the change the server has cleared the flag and stores the new password.
        assertFalse(account().passwordPolicyHasChanged);
        synchronized (server.state) {
            assertEquals("Yeni.Sifre1", server.state.userByEmail(AYSE).get("password").getAsString());
        }
    }

    @Test
    public void thePasswordFormRefusesAMismatchAWrongCurrentPasswordAndAWeakOne() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        // The "fragment" extra set to "change_password" opens the account screen with the password
        // form already in its container.
        AccountActivity account = (AccountActivity) Screens.start(new Intent(app, AccountActivity.class)
                .putExtra("fragment", "change_password"));
        View form = shown(account).getView();

        // The mismatch is caught before any answer is awaited: the dialog is checked at once. The
        // wrong current password below needs waitFor, because its refusal comes from the server.
        fillPassword(form, "Yolcu.2024", "Yeni.Sifre1", "Yeni.Sifre2");
        assertEquals(Arrays.asList("Passwords do not match.", "Ok"), Screens.dialogTexts());
        ShadowDialog.getLatestDialog().dismiss();

        fillPassword(form, "Yanlis.2024", "Yeni.Sifre1", "Yeni.Sifre1");
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Your current password is incorrect."));
        ShadowDialog.getLatestDialog().dismiss();

        // After both refusals the form is still shown and the server still holds the old password.
        assertTrue(shown(account) instanceof ChangePasswordFragment);
        synchronized (server.state) {
            assertEquals("Yolcu.2024", server.state.userByEmail(AYSE).get("password").getAsString());
        }
    }

    @Test
    public void theNewPhoneNumberGetsACodeAndIsChangedWhenItMatches() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        AccountActivity account = (AccountActivity) Screens.start(new Intent(app, AccountActivity.class));
        Screens.click(account.findViewById(R.id.rl_change_phone_number));
        View form = shown(account).getView();

        ((TextView) form.findViewById(R.id.et_phone_number)).setText("0555 111");
        Screens.click(form.findViewById(R.id.tvCheckBtn));
        assertEquals(Arrays.asList("Please enter a valid phone number", "Ok"), Screens.dialogTexts());
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) form.findViewById(R.id.et_phone_number)).setText("0555 111 00 99");
        Screens.click(form.findViewById(R.id.tvCheckBtn));
        Screens.waitFor("the code step", () -> shown(account) instanceof ChangePhoneNumberConfirmFragment);
        View confirm = shown(account).getView();
        // The confirm step shows the number masked, keeping only its last four digits, 0099.
        assertTrue(text(confirm, R.id.tv_description).startsWith("* *** *** 0099"));

        String code = server.lastCode("905551110099");
        ((TextView) confirm.findViewById(R.id.otp_view)).setText(code.equals("000000") ? "111111" : "000000");
        Screens.click(confirm.findViewById(R.id.tv_login));
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("The confirmation code is incorrect."));
        ShadowDialog.getLatestDialog().dismiss();
        // A wrong code leaves the old number, 905551110001, on the account.
        assertEquals("905551110001", account().phoneNumber);

        ((TextView) confirm.findViewById(R.id.otp_view)).setText(code);
        Screens.click(confirm.findViewById(R.id.tv_login));
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Your phone number has been changed."));
        Screens.press(DialogAction.POSITIVE);
        assertNull(shown(account));
        // Once the right code is sent, both the server's account and the stored user hold the new
        // number.
        assertEquals("905551110099", account().phoneNumber);
        assertEquals("905551110099", BaseApplication.getUserInfo().phoneNumber);
    }

    @Test
    public void anAddressFoundByNameIsAddedToTheList() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        AddressActivity list = (AddressActivity) Screens.start(new Intent(app, AddressActivity.class));
        // Three rows: the saved home and work addresses, then the add-other row.
        Screens.waitFor("the list", () -> rows(list).size() == 3);
        assertEquals(Arrays.asList("Ev", "Kozyatağı Mah., Değirmen Sk. No:12, 34742 Kadıköy/İstanbul"), Screens.texts(rows(list).get(0)));
        assertEquals(Arrays.asList("Başka Adresi Ekle"), Screens.texts(rows(list).get(2)));

        // Tapping the add-other row opens the form, which at once starts the map for a result. The
        // map and, later, the place search are started by hand from their recorded intents.
        Screens.click(rows(list).get(2));
        Activity form = Screens.next(list);
        Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity map = Screens.start(toMap);
        Screens.click(map.findViewById(R.id.tv_search_address));
        Intent toSearch = shadowOf(map).getNextStartedActivityForResult().intent;
        Activity search = Screens.start(toSearch);
        ((TextView) search.findViewById(R.id.tv_search)).setText("levent");
        // Screens.later moves time on so the typed query is searched. The result list must then
        // hold exactly one place.
        Screens.later(1);
        RecyclerView results = search.findViewById(R.id.rv_list);
        Screens.waitFor("the places", () -> results.getChildCount() == 1);
        Screens.click(results.getChildAt(0));
        // The picked place goes back to the map, which must show its address. Selecting it then
        // sends it on to the form.
        returnResult(search, map, toSearch);
        assertEquals("Levent Mah., Büyükdere Cd., 34330 Beşiktaş/İstanbul", text(map, R.id.tv_address));

        Screens.click(map.findViewById(R.id.tv_select_address));
        returnResult(map, form, toMap);
        assertEquals("Levent Mah., Büyükdere Cd., 34330 Beşiktaş/İstanbul", text(form, R.id.tv_address));
        ((TextView) form.findViewById(R.id.tv_name)).setText("Spor Salonu");
        Screens.click(form.findViewById(R.id.tv_save));
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Adres başarılı bir şekilde kaydedildi."));
        Screens.press(DialogAction.POSITIVE);
        assertTrue(form.isFinishing());

        // refresh replays pause and resume so the list loads again. The saved address appears as
        // the third row, before the add-other row, making four rows.
        refresh(list);
        Screens.waitFor("the list", () -> rows(list).size() == 4);
        assertEquals(Arrays.asList("Spor Salonu", "Levent Mah., Büyükdere Cd., 34330 Beşiktaş/İstanbul"), Screens.texts(rows(list).get(2)));
        synchronized (server.state) {
            // The new address is the third one on the server and keeps the found place's latitude,
            // 41.078.
            JsonObject added = server.state.addressesOf(1).get(2);
            assertEquals(41.078, added.get("latitude").getAsDouble(), 1e-9);
        }
    }

    @Test
    public void theFormKeepsItsPickedPlaceAndEndsEachFailedRequest() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        // The home address is fetched straight from the server, with a synchronous call, so the
        // two extra forms below edit an address that exists.
        AddressModel home = ((AddressListModel) RequestGenerator.getAddressList().getCall().execute().body()).data.get(0);
        // A new address of type other whose place is given to the form as if the map had returned
        // it.
        AddressModel other = new AddressModel();
        other.type = "other";
        other.isNew = true;
        Activity form = Screens.start(new Intent(app, AddressFormActivity.class).putExtra("address", other));
        Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
        other.address = "Bostancı Mah., Sahil Yolu, 34744 Kadıköy/İstanbul";
        other.latitude = 40.953;
        other.longitude = 29.094;
        shadowOf(form).receiveResult(toMap, Activity.RESULT_OK, new Intent().putExtra("address", other));
        ((TextView) form.findViewById(R.id.tv_name)).setText("Sahil");

        // Leaving the map again without a new place keeps the form as it was.
        Screens.click(form.findViewById(R.id.tv_edit));
        // The map's second opening is cancelled with no result intent. The form must stay open,
        // with its name and address unchanged.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(form.isFinishing());
        assertEquals(Arrays.asList("Sahil", other.address), Arrays.asList(text(form, R.id.tv_name), text(form, R.id.tv_address)));

        // Two forms for the home address, one for saving and one for deleting, are opened before
        // the server stops, so each of their requests fails.
        Activity saved = Screens.start(new Intent(app, AddressFormActivity.class).putExtra("address", home));
        Activity deleted = Screens.start(new Intent(app, AddressFormActivity.class).putExtra("address", home));
        server.stop();
        // A failed save or delete must end the loading state instead of leaving it on.
        Screens.click(form.findViewById(R.id.tv_save));
        Screens.settle();
        assertFalse(Screens.loading());
        Screens.click(saved.findViewById(R.id.tv_save));
        Screens.settle();
        assertFalse(Screens.loading());
        Screens.click(deleted.findViewById(R.id.iv_delete));
        Screens.press(DialogAction.POSITIVE);
        assertFalse(Screens.loading());

        // A new stand-in doesn't know the token, as when it has run out, and refuses it without a message.
        server = Screens.startServer();
        Screens.click(saved.findViewById(R.id.tv_save));
        Screens.settle();
        // The refused save ends in the generic error dialog.
        assertEquals(Arrays.asList("Unexpected error has occured. Please try again later.", "Ok"), Screens.dialogTexts());
    }

    @Test
    public void anAddressMovedOnTheMapGetsTheNearestPlace() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        AddressActivity list = (AddressActivity) Screens.start(new Intent(app, AddressActivity.class));
        Screens.waitFor("the list", () -> rows(list).size() == 3);
        Screens.click(rows(list).get(0));
        Activity form = Screens.next(list);
        assertEquals("Ev", text(form, R.id.tv_name));
        Screens.click(form.findViewById(R.id.tv_edit));
        Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity map = Screens.start(toMap);
        // Moving time on lets the map look up the place at the home address's position.
        Screens.later(2);
        Screens.waitFor("the place", () -> text(map, R.id.tv_address).startsWith("Kozyatağı Mah., Değirmen Sk.,"));

        ((MapView) map.findViewById(R.id.mapview)).getMap().move(new CameraPosition(new Point(40.955, 29.09), 16, 0, 0));
        Screens.waitFor("the place", () -> text(map, R.id.tv_address).equals("Bostancı Mah., Sahil Yolu, 34744 Kadıköy/İstanbul"));
        Screens.click(map.findViewById(R.id.tv_select_address));
        returnResult(map, form, toMap);
        Screens.click(form.findViewById(R.id.tv_save));
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Adres başarılı bir şekilde kaydedildi."));
        synchronized (server.state) {
            JsonObject home = server.state.addressesOf(1).get(0);
            assertEquals("Bostancı Mah., Sahil Yolu, 34744 Kadıköy/İstanbul", home.get("address").getAsString());
            // The saved latitude is the camera's 40.955, the position chosen on the map.
            assertEquals(40.955, home.get("latitude").getAsDouble(), 1e-9);
        }
    }

    @Test
    public void theMapStopsWaitingForAPositionThatDoesNotCome() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        // Location is allowed and GPS is on, but no position is ever simulated, so the map keeps
        // waiting. After Screens.later(11) the wait must have given up and the loading state must
        // be off.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AddressModel other = new AddressModel();
        other.type = "other";
        other.isNew = true;
        Screens.start(new Intent(app, AddressMapActivity.class).putExtra("address", other));
        assertTrue(Screens.loading());
        Screens.later(11);
        assertFalse(Screens.loading());
    }

    @Test
    public void deletedAddressesLeaveTheListAndAHomeIsAddedAtTheUsersPlace() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        AddressActivity list = (AddressActivity) Screens.start(new Intent(app, AddressActivity.class));
        // Deletes the work address, then the home one. After each delete, the list reloads and the
        // matching add row, "İş Adresi Ekle" or "Ev Adresi Ekle", must appear.
        for (String left : new String[]{"İş Adresi Ekle", "Ev Adresi Ekle"}) {
            // The wait also needs text in the first row, so the tap does not act on a row that is
            // still empty.
            Screens.waitFor("the list", () -> rows(list).size() == 3 && !Screens.texts(rows(list).get(0)).isEmpty());
            Screens.click(rows(list).get(left.startsWith("İş") ? 1 : 0));
            Activity form = Screens.next(list);
            Screens.click(form.findViewById(R.id.iv_delete));
            Screens.press(DialogAction.POSITIVE);
            Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Adres başarılı bir şekilde silindi."));
            Screens.press(DialogAction.POSITIVE);
            refresh(list);
            Screens.waitFor("the list", () -> Screens.texts(list).contains(left));
        }
        // With both addresses gone, the list holds only the three add rows: home, work, other.
        assertEquals(Arrays.asList("Ev Adresi Ekle", "İş Adresi Ekle", "Başka Adresi Ekle"), Screens.texts(list.findViewById(R.id.rv_address)));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.9921);
        here.setLongitude(29.1240);
        here.setTime(System.currentTimeMillis());
        // A simulated GPS fix at 40.9921, 29.1240 gives the user's position. The map must turn it
        // into the Barbaros address.
        shadowOf(locations).simulateLocation(here);

        Screens.click(rows(list).get(0));
        Activity form = Screens.next(list);
        Intent toMap = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity map = Screens.start(toMap);
        Screens.later(1);
        Screens.waitFor("the place", () -> text(map, R.id.tv_address).equals("Barbaros Mah., Ardıç Sk. No:6, 34746 Ataşehir/İstanbul"));
        Screens.click(map.findViewById(R.id.tv_select_address));
        returnResult(map, form, toMap);
        // The form opened from the empty home row is already named Ev, and the address it saves
        // becomes the server's first one, with type home.
        assertEquals("Ev", text(form, R.id.tv_name));
        Screens.click(form.findViewById(R.id.tv_save));
        Screens.waitFor("the answer", () -> Screens.dialogTexts().contains("Adres başarılı bir şekilde kaydedildi."));
        synchronized (server.state) {
            assertEquals("home", server.state.addressesOf(1).get(0).get("type").getAsString());
        }
    }

    @Test
    public void aLongListShowsEachRowAsItScrolls() throws Exception {
        signIn(AYSE, "Yolcu.2024");
        synchronized (server.state) {
            // Twelve extra addresses, with ids from 100 to 111, make the list long enough that it
            // has to scroll.
            for (int i = 0; i < 12; i++) {
                JsonObject other = new JsonObject();
                other.addProperty("id", 100 + i);
                other.addProperty("type", "other");
                other.addProperty("name", "Durak " + i);
                other.addProperty("address", "Bostancı Mah., Sahil Yolu, 34744 Kadıköy/İstanbul");
                server.state.addressesOf(1).add(other);
            }
        }
        AddressActivity list = (AddressActivity) Screens.start(new Intent(app, AddressActivity.class));
        Screens.waitFor("the list", () -> rows(list).size() > 3);
        RecyclerView view = list.findViewById(R.id.rv_address);
        // Scrolling 100000 pixels down reaches the end, where the add-other row is the last child.
        // Scrolling back up must rebind each visible row with its two texts.
        view.scrollBy(0, 100_000);
        List<View> shown = rows(list);
        assertEquals(Arrays.asList("Başka Adresi Ekle"), Screens.texts(shown.get(shown.size() - 1)));
        view.scrollBy(0, -100_000);
        for (View row : rows(list)) {
            assertEquals(2, Screens.texts(row).size());
        }
    }

    /** Logs the user in and keeps the user's details as the main screen does. */
    private static void signIn(String email, String password) throws Exception {
        Screens.logIn(email, password);
        // Keeps the account's details in BaseApplication, so screens started directly find the
        // user without the main screen loading it.
        BaseApplication.setUserInfo(account());
    }

    /** What GET Account now shows of the logged-in user. */
    private static UserInfoModel account() throws Exception {
        // getCall().execute() runs the Retrofit call synchronously on the test thread, so the
        // answer is there before the assertions run.
        return (UserInfoModel) RequestGenerator.getUserInfo().getCall().execute().body();
    }

    /**
     * Fills the current, new and repeated password and taps send. Callers then check the dialog
     * that follows.
     */
    private void fillPassword(View form, String current, String password, String again) {
        ((TextView) form.findViewById(R.id.edittext_changepassword_current)).setText(current);
        ((TextView) form.findViewById(R.id.edittext_changepassword_password)).setText(password);
        ((TextView) form.findViewById(R.id.edittext_changepassword_password_repeat)).setText(again);
        Screens.click(form.findViewById(R.id.textview_changepassword_send));
    }

    /** The form shown over the account menu, or null. */
    private static Fragment shown(AccountActivity account) {
        // Settles first, so pending work is done before the container is looked up.
        Screens.settle();
        return account.getSupportFragmentManager().findFragmentById(R.id.flProfileContainer);
    }

    /**
     * Lists only the children now attached to the RecyclerView. Rows scrolled out of view are
     * missing, so callers wait for the count they expect.
     */
    private static List<View> rows(Activity list) {
        RecyclerView view = list.findViewById(R.id.rv_address);
        List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            out.add(view.getChildAt(i));
        }
        return out;
    }

    /** Pauses and resumes the list, as coming back to it does. */
    private static void refresh(Activity list) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Robolectric's Instrumentation calls onPause and then onResume on the same activity.
        instrumentation.callActivityOnPause(list);
        instrumentation.callActivityOnResume(list);
    }

    /** Hands the finished activity's result to the one that started it. */
    private static void returnResult(Activity child, Activity parent, Intent request) {
        // The child must already have finished. Its recorded result code and intent reach the
        // parent under the intent that started the child.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screens.settle();
    }

    /** Drops the activities that the login screen opened meanwhile. */
    private void drain() {
        // Each call removes one recorded start, so the loop ends once the queue is empty.
        while (shadowOf(app).getNextStartedActivity() != null) {
            continue;
        }
    }

    /**
     * Reads a TextView's text from an activity; the overload below does the same from a fragment's
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
