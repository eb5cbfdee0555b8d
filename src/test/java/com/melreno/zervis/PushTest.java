/*
 * Robolectric tests that drive push messages through the app against a local ZervisServer. Before
 * each test a server is started and WorkManager is set to run work inline. Each test feeds
 * RemoteMessage bundles to the messaging service the manifest declares. It then checks what came
 * out: posted notifications and their tap intents, worker states, started screens and server-side
 * records. After each test the work database, the WorkManager delegate, the static Firebase token
 * and the server are all reset, so no state carries into the next test.
 */
package com.melreno.zervis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.startup.InitializationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkManagerInitializer;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.melreno.zervis.activities.Boarding.BoardingActivity;
import com.melreno.zervis.activities.MainActivity;
import com.melreno.zervis.activities.Notification.NotificationActivity;
import com.melreno.zervis.activities.PushStarterActivity;
import com.melreno.zervis.activities.TrackingActivity;
import com.melreno.zervis.firebase.ZervisFirebaseMessagingService;
import com.melreno.zervis.firebase.ZervisFirebaseMessagingWorker;
import com.melreno.zervis.server.ZervisServer;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Push messages: the messaging service and its worker, the screen a tap opens, and the device registration that
 * carries the token.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Used both in pushed messages and, in the first test, in the server's own notification
     * record, so the inbox lists the same title the push carries.
     */
    private static final String TITLE = "Service request approved";
    private static final String BODY = "Your request for Kadıköy - Ataşehir, 07:30 Sabah Servisi has been approved.";

    /**
     * A fresh server per test, started in startServer and stopped in stopServer.
     */
    private ZervisServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = Screens.startServer();
        // What the manifest's start-up provider does on a device (Robolectric runs no providers): it starts WorkManager,
        // here with work run at once; Robolectric leaves the app's process name unset, a device names it after the package.
        ProviderInfo startup = app.getPackageManager().getProviderInfo(
                new ComponentName(app, InitializationProvider.class), PackageManager.GET_META_DATA);
        // WorkManager is only replaced when the manifest's start-up provider lists its
        // initializer; otherwise it is left as it is.
        if (startup.metaData.containsKey(WorkManagerInitializer.class.getName())) {
            // A direct executor runs each task on the calling thread, so work the service enqueues
            // has finished by the time receive returns, and work() already sees its final state.
            Executor now = Runnable::run;
            Configuration config = new Configuration.Builder().setExecutor(now).setTaskExecutor(now)
                    .setDefaultProcessName(app.getPackageName()).build();
            // setDelegate replaces the singleton that WorkManager.getInstance returns, so the app
            // and work() both reach this instance.
            WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(now), true));
        }
    }

    @After
    public void stopServer() {
        // The database is closed while the delegate is still set, since getInstance reads it;
        // dropping it first would lose the handle.
        WorkManagerImpl.getInstance(app).getWorkDatabase().close();
        WorkManagerImpl.setDelegate(null);
        // The token is static, so clearing it keeps one test's onNewToken from reaching the next
        // test's device registration.
        AIApplication.firebaseToken = null;
        server.stop();
    }

    @Test
    public void aDataMessageIsNotifiedWorkedOnAndCounted() throws Exception {
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        MainActivity main = (MainActivity) Screens.next(Screens.launch());
        TextView badge = main.findViewById(R.id.tv_badge);
        // Read from the server before anything is added, so the expected badge is the server's own
        // unread count.
        int before = unread();
        // Waiting for the badge to show the old count means the later change to before + 1 can
        // only come from the push.
        Screens.waitFor("the badge", () -> badge.getText().toString().equals(String.valueOf(before)));
        Screens.settle();
        synchronized (server.state) {
            // Server threads also touch state, so every read or write here holds its lock.
            server.state.addNotification(1, "usingServiceForUser", TITLE, BODY, 1);
        }

        receive(message("usingServiceForUser", "1", TITLE, BODY));

        Notification notification = posted().get(0);
        assertEquals(TITLE, shadowOf(notification).getContentTitle().toString());
        assertEquals(BODY, shadowOf(notification).getContentText().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushStarterActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("usingServiceForUser", tap.getStringExtra("type"));
        assertEquals("1", tap.getStringExtra("contentId"));
        assertEquals(TITLE, tap.getStringExtra("title"));
        assertEquals(BODY, tap.getStringExtra("body"));
        // Exactly one worker run, tagged with the worker class name, and it succeeded.
        assertEquals(Collections.singletonList(WorkInfo.State.SUCCEEDED), work());
        Screens.waitFor("the badge to count the message", () -> badge.getText().toString().equals(String.valueOf(before + 1)));
        // A data message received while the app is open is only notified and counted; it opens no
        // screen.
        assertFalse(opened().contains(PushStarterActivity.class.getName()));
    }

    @Test
    public void aTapOpensTheInboxAndThenTheHomeScreen() throws Exception {
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        receive(message("usingServiceForUser", "1", TITLE, BODY));
        Activity push = Screens.start(shadowOf(posted().get(0).contentIntent).getSavedIntent());
        // Peeked before Screens.next consumes it, so the same intent can be handed back with
        // receiveResult.
        Intent opened = shadowOf(push).peekNextStartedActivity();
        Activity inbox = Screens.next(push);
        assertTrue(inbox instanceof NotificationActivity);
        Screens.waitFor("the inbox", () -> Screens.texts(inbox).contains(TITLE));

        // The action bar's left image closes the inbox.
        Screens.click(inbox.findViewById(R.id.imageview_ab_left));
        assertTrue(inbox.isFinishing());
        // Hands the inbox's result code back to the push screen, as the platform would when the
        // inbox returns; the push screen then finishes and opens the home screen.
        shadowOf(push).receiveResult(opened, shadowOf(inbox).getResultCode(), null);
        assertTrue(push.isFinishing());
        assertTrue(Screens.next(push) instanceof MainActivity);
    }

    @Test
    public void anOnboardMessageOpensBoardingAtOnce() throws Exception {
        receive(message("Onboard", "3", "Servise bindin mi?", "Binişini doğrula."));

        // The service itself started this screen, so its intent is read from the application's
        // started list rather than from an activity.
        Activity push = Screens.start(shadowOf(app).getNextStartedActivity());
        assertTrue(push instanceof PushStarterActivity);
        // It opens in the app's task, above the home screen.
        shadowOf(push).setIsTaskRoot(false);
        Intent opened = shadowOf(push).peekNextStartedActivity();
        Activity boarding = Screens.next(push);
        assertTrue(boarding instanceof BoardingActivity);
        assertEquals("Onboard", opened.getStringExtra("type"));
        assertEquals("3", opened.getStringExtra("contentId"));
        assertEquals("Servise bindin mi?", opened.getStringExtra("title"));
        assertEquals("Binişini doğrula.", opened.getStringExtra("body"));

        boarding.onBackPressed();
        shadowOf(push).receiveResult(opened, shadowOf(boarding).getResultCode(), null);
        assertTrue(push.isFinishing());
        assertEquals(Collections.emptyList(), opened());
    }

    @Test
    public void anEmptyPayloadIsOnlyNotifiedAndABackgroundOnboardWaitsForATap() throws Exception {
        // With a null type the bundle carries no data keys at all, only the message id and sender.
        receive(message(null, null, null, null));
        assertEquals(1, posted().size());
        // A message without data keys starts no worker.
        assertEquals(Collections.emptyList(), work());
        assertEquals(Collections.emptyList(), opened());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        // Marking the process cached makes the app look backgrounded, so this Onboard message is
        // posted as a notification instead of opening boarding.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        receive(message("Onboard", "3", "Servise bindin mi?", "Binişini doğrula."));
        Notification onboard = posted().stream()
                .filter(n -> "Servise bindin mi?".equals(String.valueOf(shadowOf(n).getContentTitle()))).findFirst().get();
        // Its tap carries its own message, not the first one's.
        Intent tap = shadowOf(onboard.contentIntent).getSavedIntent();
        assertEquals("Onboard", tap.getStringExtra("type"));
        assertEquals("3", tap.getStringExtra("contentId"));
        // Only the Onboard message ran the worker; the empty one added nothing to the list.
        assertEquals(Collections.singletonList(WorkInfo.State.SUCCEEDED), work());
        assertEquals(Collections.emptyList(), opened());

        // A tap on the empty one opens the inbox.
        Notification empty = posted().stream().filter(n -> shadowOf(n).getContentTitle() == null).findFirst().get();
        Activity push = Screens.start(shadowOf(empty.contentIntent).getSavedIntent());
        assertEquals(NotificationActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewTokenGoesWithTheNextDeviceRegistration() throws Exception {
        // The token arrives before the app is launched, and the launch's device registration must
        // carry it.
        service().onNewToken("fcm-token-1");
        Screens.launch();
        Screens.waitFor("the device registration", () -> {
            synchronized (server.state) {
                // Registered devices are JSON objects; a device without a firebaseToken key is
                // skipped rather than read.
                return server.state.devices.values().stream()
                        .anyMatch(device -> device.has("firebaseToken") && "fcm-token-1".equals(device.get("firebaseToken").getAsString()));
            }
        });
    }

    @Test
    public void trackingShowsTheTripsVehicleWhereItIsNow() throws Exception {
        // Fixed server time, so the vehicle's position is known in advance.
        server.setTime(LocalDateTime.of(2024, 5, 6, 8, 15));
        Screens.logIn("ayse.yilmaz@acme.example", "Yolcu.2024");
        Activity tracking = Screens.start(new Intent(app, TrackingActivity.class).putExtra("requestid", 1));
        MapObjectCollection objects = ((MapView) tracking.findViewById(R.id.mapview)).getMap().getMapObjects();
        // A third of the way from Kadıköy (40.991, 29.023) to the airport (40.8986, 29.3092).
        Screens.waitFor("the vehicle", () -> at(objects, 40.9602, 29.1184));

        // Fifteen minutes later the expected point is two thirds of the way: 40.991 - 2 × 0.0308 =
        // 40.9294, and 29.023 + 2 × 0.0954 = 29.2138.
        server.setTime(LocalDateTime.of(2024, 5, 6, 8, 30));
        // Runs main-thread tasks posted up to 10 seconds ahead, so a screen that refreshes on a
        // timer gets to ask the server again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Screens.waitFor("the vehicle to move on", () -> at(objects, 40.9294, 29.2138));
    }

    /** True when the map holds one placemark, at the given place. */
    private static boolean at(MapObjectCollection objects, double latitude, double longitude) {
        List<MapObject> all = new ArrayList<>();
        objects.forEach(all::add);
        // Any count other than one placemark fails, so a stale marker left beside the new one does
        // not pass.
        if (all.size() != 1) {
            return false;
        }
        Point point = ((PlacemarkMapObject) all.get(0)).getGeometry();
        // A tolerance of 1e-4 degrees matches the four decimals the expected points are given in.
        return Math.abs(point.getLatitude() - latitude) < 1e-4 && Math.abs(point.getLongitude() - longitude) < 1e-4;
    }

    /** The messaging service, found as the platform finds it: by the manifest's MESSAGING_EVENT filter. */
    private ZervisFirebaseMessagingService service() throws Exception {
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // Exactly one service must answer the filter; otherwise the manifest is ambiguous or lacks
        // it.
        assertEquals(1, found.size());
        Class<? extends Service> type = Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class);
        // Built through Robolectric so onCreate runs; the cast fails if the manifest names some
        // other class.
        return (ZervisFirebaseMessagingService) Robolectric.buildService(type).create().get();
    }

    private void receive(RemoteMessage message) throws Exception {
        service().onMessageReceived(message);
        // Lets the work and any screens the message started finish before the test checks them.
        Screens.settle();
    }

    /** A data message as the platform hands it in: its data keys beside the message's own. */
    private static RemoteMessage message(String type, String contentId, String title, String body) {
        Bundle bundle = new Bundle();
        // The nanoTime suffix gives each message its own id within one test.
        bundle.putString("google.message_id", "0:1715000000000000%" + System.nanoTime());
        bundle.putString("from", "1234567890");
        if (type != null) {
            bundle.putString("type", type);
            bundle.putString("contentId", contentId);
            bundle.putString("title", title);
            bundle.putString("body", body);
        }
        return new RemoteMessage(bundle);
    }

    /** The screens started since the last look. */
    private List<String> opened() {
        List<String> names = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so each call drains the list and
        // a later call sees only newer screens.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            // An implicit intent has no component, so its action stands in as the name.
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<WorkInfo.State> work() throws Exception {
        List<WorkInfo.State> states = new ArrayList<>();
        // The worker's runs are looked up by its class name as tag; get() waits on the returned
        // future.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(ZervisFirebaseMessagingWorker.class.getName()).get()) {
            states.add(info.getState());
        }
        return states;
    }

    private int unread() {
        synchronized (server.state) {
            int count = 0;
            // Only user 1's records are counted; a user with none counts as 0.
            for (JsonObject notification : server.state.notifications.getOrDefault(1, Collections.emptyList())) {
                // Only records whose status is "active" count as unread.
                count += "active".equals(notification.get("status").getAsString()) ? 1 : 0;
            }
            return count;
        }
    }
}
