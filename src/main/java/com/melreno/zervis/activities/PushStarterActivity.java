/*
 * Handles the launch from a tapped push notification. It sets its layout, schedules this app's
 * shown notifications to be cancelled three seconds later, and then opens BoardingActivity or
 * NotificationActivity for a result, chosen by the push's type extra. When that screen returns,
 * onActivityResult starts a fresh MainActivity task if this activity is the root of its task, or
 * simply finishes otherwise. The stored login flag is read on each start and is what the helper
 * methods check before they open the login, main, summary or tracking screens.
 */
package com.melreno.zervis.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.Boarding.BoardingActivity;
import com.melreno.zervis.activities.Notification.NotificationActivity;
import com.melreno.zervis.utilities.SharedPrefsHelper;

public class PushStarterActivity extends BaseActivity {
    private Boolean loggedin;
    private String title;
    private String body;
    private String type;
    private String contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
        /* Clears all shown notifications after a short delay. */
        Runnable clearNotificationRunnable = () -> {
            NotificationManager manager = (NotificationManager)
                    getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
        };

        Handler handler = new Handler();
        // Handler() uses this thread's looper, so the cancel runs 3000 ms later on the main
        // thread, after the navigation below has already started.
        handler.postDelayed(clearNotificationRunnable, 3000);
        continueWithActivity();
    }

    private void continueWithActivity() {
        // Any of these extras is null when the push left it out; only type affects routing, and
        // the other three are just passed on to BoardingActivity.
        type = getIntent().getStringExtra("type");
        contentId = getIntent().getStringExtra("contentId");
        title = getIntent().getStringExtra("title");
        body = getIntent().getStringExtra("body");
        loggedin = SharedPrefsHelper.getInstance(this)
                .readSharedPrefsBoolean("isLoggedIn", "isLoggedIn", false);
        // "Onboard" goes to BoardingActivity with the push fields; any other value, or none, goes
        // to NotificationActivity.
        if ("Onboard".equals(type)) {
            Intent intent = new Intent(this, BoardingActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("contentId", contentId);
            intent.putExtra("title", title);
            intent.putExtra("body", body);
            // Started for a result so that onActivityResult runs once the boarding screen closes.
            startActivityForResult(intent, 0);
        } else {
            startActivityForResult(new Intent(this, NotificationActivity.class), 0);
        }
    }

    /**
     * Returns the stored flag. When the flag is false, it also starts LoginActivity with CLEAR_TOP
     * and CLEAR_TASK, so a caller only has to stop on false and does no navigation of its own.
     */
    private boolean isLoggedIn() {
        if (loggedin) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_right_full, R.anim.slide_out_left_full);
            return false;
        }
    }

    private void goToMainActivity() {
        if (isLoggedIn()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_right_full, R.anim.slide_out_left_full);
        }
    }

    /**
     * A logged-in user is routed to MainActivity through goToMainActivity; otherwise LoginActivity
     * opens with the task cleared.
     */
    private void goToLoginActivity() {
        if (loggedin) {
            goToMainActivity();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.slide_in_right_full, R.anim.slide_out_left_full);
        }
    }

    /**
     * Passes the push's int id, or 0 when it is absent, to SummaryActivity, together with two
     * flags that mark the launch as coming from a push and from the requests list.
     */
    private void goToSummaryActivity() {
        if (isLoggedIn()) {
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra("isFromPush", true);
            intent.putExtra("isfrommyrequests", true);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityForResult(intent, 0);
        }
    }

    private void goToSurveyActivity() {
        if (isLoggedIn()) {
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra("isFromPush", true);
            intent.putExtra("isfrommyrequests", true);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Passes the push's id under the requestid key, again 0 when it is missing.
     */
    private void goToTrackingActivity() {
        if (isLoggedIn()) {
            Intent intent = new Intent(this, TrackingActivity.class);
            intent.putExtra("requestid", getIntent().getIntExtra("id", 0));
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isTaskRoot is true when this activity is the first in its task; finishing alone would
        // then leave no app screen behind it, so MainActivity is started with the task cleared
        // before finishing.
        if (isTaskRoot()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left_full, R.anim.slide_out_right_full);
            finish();
        } else {
            // Otherwise another activity lies below in the task, so finishing returns to it with
            // the reverse slide animation.
            finish();
            overridePendingTransition(R.anim.slide_in_left_full, R.anim.slide_out_right_full);
        }
    }
}
