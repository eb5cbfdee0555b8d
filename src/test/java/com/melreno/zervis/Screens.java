package com.melreno.zervis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melreno.zervis.server.ZervisServer;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start share: the backend stand-in on the app's port, the main looper run until the app's
 * answers have arrived, and the texts that a screen shows.
 */
public final class Screens {

    public static final int PORT = 8089;

    private Screens() {
    }

    /** Starts the backend stand-in on the app's port, waiting while another run holds the port. */
    public static ZervisServer startServer() throws java.io.IOException {
        long end = System.currentTimeMillis() + 15 * 60_000;
        while (true) {
            try {
                return new ZervisServer(PORT).start();
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw new AssertionError(interrupted);
                }
            }
        }
    }

    /**
     * Logs the user in through the app's own token call and keeps the token as the login screens do, so that the next
     * launch goes straight to the user's main screen.
     */
    public static void logIn(String email, String password) throws java.io.IOException {
        com.melreno.zervis.service.model.TokenRequest request = new com.melreno.zervis.service.model.TokenRequest();
        request.grant_type = com.melreno.zervis.service.serviceennum.GrandTypeEnum.PASSWORD.getValue();
        request.username = email;
        request.password = password;
        request.refresh_token = "";
        retrofit2.Response<?> response = com.melreno.zervis.service.RequestGenerator.getToken(request).getCall().execute();
        if (!response.isSuccessful()) {
            throw new AssertionError("login refused: " + response.code());
        }
        com.melreno.zervis.service.BaseApplication.saveToken((com.melreno.zervis.service.model.TokenResponse) response.body());
    }

    /** Launches the app from the manifest's launcher intent, as Android does. */
    public static Activity launch() throws ClassNotFoundException {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity of the intent, as Android would. */
    public static Activity start(android.content.Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the activity that the given one starts next, then starts it as Android would. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(from);
        waitFor("an activity started by " + from.getClass().getSimpleName(), () -> {
            // A permission request is started as an intent without a component: it is not a screen of the app.
            while (shadow.peekNextStartedActivity() != null && shadow.peekNextStartedActivity().getComponent() == null) {
                shadow.getNextStartedActivity();
            }
            return shadow.peekNextStartedActivity() != null;
        });
        return start(shadow.getNextStartedActivity());
    }

    /** Stops the activity, as Android does while another screen covers it. */
    public static void cover(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
    }

    /** Shows the stopped activity again, as Android does when the screen above it closes. */
    public static void uncover(Activity activity) {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
    }

    /**
     * Clicks the view. ButterKnife's bound clicks are turned off after each click until the main looper runs again;
     * a new test's looper never runs the old one's switch, so it is turned back on here first.
     */
    public static void click(View view) {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until no call to the server is open and nothing has arrived for a moment. */
    public static void settle() {
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) com.melreno.zervis.service.BaseApplication.getRetrofitInstance().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 10; quiet++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                quiet = -1;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, then waits for what it started. */
    public static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
        settle();
    }

    /** Taps the button of the latest dialog and waits for what it does. */
    public static void press(com.afollestad.materialdialogs.DialogAction action) {
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getActionButton(action).performClick();
        settle();
    }

    /** Whether a loader, a dialog with a progress bar, is showing. */
    public static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof com.afollestad.materialdialogs.MaterialDialog
                    && ((com.afollestad.materialdialogs.MaterialDialog) dialog).getProgressBar() != null) {
                return true;
            }
        }
        return false;
    }

    /** The visible, non-empty texts of a view tree, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last, or an empty list. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
