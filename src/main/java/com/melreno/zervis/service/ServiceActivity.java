/*
 * Base activity that sends Retrofit requests, shows a shared progress dialog while they run, and
 * turns server responses into Otto bus events or alert dialogs. Requests sent through the tracking
 * overloads are kept in a list, and this activity acts as their callback, so onResponse and
 * onFailure can match each finished call back to its request and hide the loader. A 401 response
 * stores a copy of the failed request, asks for a new token, and replays the stored request once
 * the token response arrives. Subscriptions on the shared bus follow the activity's lifecycle:
 * registered in onResume and removed in onStop. Most of the remaining methods are thin builders
 * for MaterialDialog alerts whose button labels come from LanguageController.
 */
package com.melreno.zervis.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.zervis.AIApplication;
import com.melreno.zervis.R;
import com.melreno.zervis.activities.LoginActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.TokenRequest;
import com.melreno.zervis.service.model.TokenResponse;
import com.melreno.zervis.service.model.UserDeviceRequestModel;
import com.melreno.zervis.service.serviceennum.GrandTypeEnum;
import com.melreno.zervis.utilities.Helper;
import com.squareup.otto.Bus;

import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceActivity extends AppCompatActivity implements Callback, DialogInterface.OnKeyListener {

    /**
     * Requests sent with this activity as their callback (or tracked by the four-argument
     * overload), in send order; clearLoading removes finished ones and cancelLastRequest pops the
     * newest.
     */
    private ArrayList<DRequest> requests = new ArrayList<>();
    /**
     * Single progress dialog, created on the first showLoader call and reused for every later
     * request.
     */
    private MaterialDialog loader;

    /**
     * Copy of the request that got a 401, replayed after a token response; it is not cleared after
     * the replay, only haveRequestRetry is.
     */
    private DRequest lastFailedService;
    /**
     * Set when a 401 stores lastFailedService and reset before the replay, so each 401 causes at
     * most one replay even if more token responses arrive.
     */
    private boolean haveRequestRetry = false;

    /**
     * Every activity shares the bus held by the BaseApplication instance, so bodies posted here
     * reach any registered subscriber, not just this screen.
     */
    public Bus getBus() {
        return BaseApplication.getInstance().getBusInstance();
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Only a successful response with a body takes this branch; error responses, including
        // 401, fall to the else block.
        if (response != null && response.isSuccessful() && response.body() != null) {

            if (response.body() instanceof TokenResponse) {
                // The new token is saved before the replay below, so the replayed request is built
                // after the fresh token is in place.
                BaseApplication.saveToken(((TokenResponse) response.body()));

                // Each token response also sends the device info, which is itself a tracked
                // request whose answer returns through this method.
                sendUserInfo();

                if (lastFailedService != null && haveRequestRetry) {
                    haveRequestRetry = false;

                    sendRequest(lastFailedService, true, "");
                }
            }

            // Every successful body, token responses included, is posted on the bus so subscribers
            // pick it up by its class.
            getBus().post(response.body());
        } else {
            if (response.code() == 401) {

                // Every tracked, uncanceled request whose call equals the failed one is copied;
                // with several matches the last one wins.
                for (DRequest request : requests) {
                    if (!request.getCall().isCanceled() && request.getCall().equals(call)) {
                        lastFailedService = new DRequest<>(request);
                        haveRequestRetry = true;
                    }
                }

                BaseApplication.tokenResponse = null;

                TokenRequest tokenRequest = new TokenRequest();
                tokenRequest.grant_type = GrandTypeEnum.REFRESH_TOKEN.getValue();

                // The refresh token is attached only when getTokenResponse returns a response with
                // a refresh_token; otherwise the request goes out with only the grant type.
                if (BaseApplication.getTokenResponse() != null && BaseApplication.getTokenResponse().refresh_token != null){
                    tokenRequest.refresh_token = BaseApplication.getTokenResponse().refresh_token;
                }

                // The token request is sent with this activity as callback and no loader, so its
                // answer comes back to the TokenResponse branch above.
                sendRequest(RequestGenerator.getToken(tokenRequest), false, "");
                // Returning here skips clearLoading, so the 401 request stays in the list and the
                // loader stays up until the replay finishes.
                return;

            } else if (response.body() instanceof TokenResponse) {
                // An error response whose body is a TokenResponse sends the user to the login
                // screen, clearing activities above it in the task.
                Intent i = new Intent(this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return;
            } else if (response.code() == 404) {
                // 404 responses are ignored without a message
                return;
            } else {
                //Here you have to handle all your types of errors
                BaseErrorResponse baseErrorResponse = ErrorConverter.parseError(response);

                // If parseError returns null no dialog is shown, but clearLoading below still
                // runs.
                if (baseErrorResponse != null) {
                    // invalid_grant is checked first: app data is cleared, device info is resent
                    // and login opens before the error_description dialog is shown.
                    if (baseErrorResponse.error != null && baseErrorResponse.error.equals("invalid_grant")) {
                        BaseApplication.clearAppData();

                        sendUserInfo();

                        Intent i = new Intent(this, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);

                        showAlertDialog(baseErrorResponse.error_description);

                    } else if (baseErrorResponse.errors != null && baseErrorResponse.errors.size() > 0) {
                        showAlertDialog(baseErrorResponse.errors.get(0).error);

                    } else if (baseErrorResponse.description != null) {
                        showAlertDialog(baseErrorResponse.description);

                    } else if (baseErrorResponse.error != null && baseErrorResponse.error_description != null) {
                        showAlertDialog(baseErrorResponse.error_description);
                    }else{
                        showAlertDialog(LanguageController.getInstance().getValue("Global", "Unexpected error has occured. Please try again later."));
                    }
                }
            }
        }

        // Reached for successful responses and for handled errors; the 401 and 404 branches and
        // the login redirect return before it.
        clearLoading(call);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The loader is cleared for every failure, but only SSL handshake or certificate failures
        // produce a dialog; others end silently.
        clearLoading(call);

        if (t instanceof SSLHandshakeException || t instanceof CertificateException){
            showAlertDialog(LanguageController.getInstance().getValue("Global", "Unexpected error has occured. Please try again later."));
        }
    }

    /**
     * Tracked send with this activity as callback; when offline the request is neither stored nor
     * sent and only a dialog appears.
     */
    public void sendRequest(DRequest request, boolean showLoading, String loadingMessage) {
        if (isConnectedToNet()) {
            requests.add(request);

            if (showLoading) {
                // showLoader touches the dialog, so it runs directly on the main thread and is
                // posted to the main looper from any other thread.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    showLoader(loadingMessage);
                } else {
                    //If thread is background
                    new Handler(Looper.getMainLooper()).post(() -> showLoader(loadingMessage));
                }

            }
            request.sendRetrofitRequest(this);
        } else {
            showAlertDialog(LanguageController.getInstance().getValue("Global", "Check your internet connection"));
        }
    }

    /**
     * Untracked send with no loader: the request is never stored, and since the caller's callback
     * gets the result, this activity's 401 refresh and error dialogs do not apply.
     */
    public void sendRequest(DRequest request, retrofit2.Callback callback) {
        if (isConnectedToNet()) {
            request.sendRetrofitRequest(callback);
        } else {
            showAlertDialog(LanguageController.getInstance().getValue("Global", "Check your internet connection"));
        }
    }

    /**
     * The request is stored and the loader shown, but results go to the given callback, so the
     * request is removed and the loader hidden only if that callback calls clearLoading.
     */
    public void sendRequest(DRequest request, boolean showLoading, String loadingMessage, retrofit2.Callback callback) {
        if (isConnectedToNet()) {

            requests.add(request);

            if (showLoading) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    showLoader(loadingMessage);
                } else {
                    //If thread is background
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showLoader(loadingMessage);
                        }
                    });
                }

            }
            request.sendRetrofitRequest(callback);

        } else {
            showAlertDialog(LanguageController.getInstance().getValue("Global", "Check your internet connection"));
        }
    }

    public void showLoader(String message) {
        // show() runs at creation, so the first call displays the dialog before the content is set
        // just after.
        if (loader == null) {
            loader = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .show();
        }
        loader.setContent(message);
        // The key listener is cleared and cancelling is off, so Back or a tap outside does not
        // close the loader.
        loader.setOnKeyListener(null);
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);

        try {
            // A dialog already visible is left as is, and one is not shown while the activity
            // lacks window focus; an IllegalArgumentException from show is ignored.
            if (hasWindowFocus() && !loader.isShowing()) {
                loader.show();
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void dismissLoader() {
        try {
            if (loader != null && loader.isShowing()) {
                // cancel closes the dialog but keeps the instance for reuse by the next showLoader
                // call.
                loader.cancel();
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Keys other than Back are not handled here; for Back the loader is hidden and the newest
        // tracked request cancelled.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            dismissLoader();
            cancelLastRequest();
            // Returning false in both cases lets the dialog still apply its own key handling.
            return false;
        }
    }

    /**
     * Removes every uncanceled tracked request whose call equals the finished one; canceled calls
     * are skipped and stay in the list.
     */
    public void clearLoading(Call call) {
        if (requests != null && requests.size() > 0) {
            Iterator<DRequest> iterator = requests.iterator();
            while (iterator.hasNext()) {
                DRequest request = iterator.next();
                if (!request.getCall().isCanceled() && request.getCall().equals(call)) {
                    // The loader is shared, so any one matching request hides it even while other
                    // tracked requests are still running.
                    dismissLoader();
                    iterator.remove();
                }
            }
        }
    }

    private void cancelLastRequest() {

        if (requests != null && requests.size() > 0) {
            // Only the newest request is cancelled and dropped, whatever call the loader was shown
            // for.
            requests.get(requests.size() - 1).cancelRetrofitRequest();
            requests.remove(requests.size() - 1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Otto rejects registering an object twice, so any old registration is removed first
            // and both steps ignore their exceptions.
            getBus().unregister(this);
        } catch (Exception e) {
        }

        try {
            getBus().register(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        try {
            // Removing the subscription here means bus events posted while the activity is stopped
            // are not delivered to it.
            getBus().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Plain message with a translated Ok button; failures while showing are printed and not passed
     * on.
     */
    public void showAlertDialog(String message) {
        try {
            new MaterialDialog
                    .Builder(this)
                    .content(message)
                    .positiveText(LanguageController.getInstance().getValue("Global", "Ok"))
                    .onPositive((dialog, which) -> dialog.dismiss())
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the one-argument form with a title added.
     */
    public void showAlertDialog(String title, String message) {
        try {
            new MaterialDialog
                    .Builder(this)
                    .title(title)
                    .content(message)
                    .positiveText(LanguageController.getInstance().getValue("Global", "Ok"))
                    .onPositive((dialog, which) -> dialog.dismiss())
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's action sits on the negative button and a translated Cancel that only dismisses
     * is the positive one; unlike the plain alerts, exceptions from show reach the caller.
     */
    public void showAlertDialogWithOne(String title, String message, String firstButton, MaterialDialog.SingleButtonCallback first) {
        new MaterialDialog
                .Builder(this)
                .title(title)
                .content(message)
                .negativeText(firstButton)
                .onNegative(first)
                .positiveText(LanguageController.getInstance().getValue("Global", "Cancel"))
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * First action is positive, second is negative, and the neutral slot holds a translated Cancel
     * that only dismisses.
     */
    public void showAlertDialogWithTwo(String title, String message, String firstButton, MaterialDialog.SingleButtonCallback first, String secondButton, MaterialDialog.SingleButtonCallback second) {
        new MaterialDialog
                .Builder(this)
                .title(title)
                .content(message)
                .negativeText(secondButton)
                .onNegative(second)
                .positiveText(firstButton)
                .onPositive(first)
                .neutralText(LanguageController.getInstance().getValue("Global", "Cancel"))
                .onNeutral((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The first button is positive, the second is negative and the third is neutral, so no slot is
     * left for Cancel; Back still closes the dialog.
     */
    public void showAlertDialogWithThree(String title, String message, String firstButton, MaterialDialog.SingleButtonCallback first, String secondButton, MaterialDialog.SingleButtonCallback second, String thirdButton, MaterialDialog.SingleButtonCallback third) {
        new MaterialDialog
                .Builder(this)
                .title(title)
                .content(message)
                .negativeText(secondButton)
                .onNegative(second)
                .neutralText(thirdButton)
                .onNeutral(third)
                .positiveText(firstButton)
                .onPositive(first)
                .show();
    }

    /**
     * The dialog is not cancelable, so it closes only through the Ok button.
     */
    public void showAlertDialogNotCancelable(String message) {
        try {
            new MaterialDialog
                    .Builder(this)
                    .content(message)
                    .cancelable(false)
                    .positiveText(LanguageController.getInstance().getValue("Global", "Ok"))
                    .onPositive((dialog, which) -> dialog.dismiss())
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's callback runs on Ok, and the flag decides whether Back or an outside tap may
     * close the dialog.
     */
    public void showAlertDialogSingle(String message, MaterialDialog.SingleButtonCallback singleButtonCallback, boolean isCancelaable) {
        new MaterialDialog
                .Builder(this)
                .content(message)
                .positiveText(LanguageController.getInstance().getValue("Global", "Ok"))
                .onPositive(singleButtonCallback)
                .cancelable(isCancelaable)
                .show();
    }

    /**
     * Confirmation with translated Yes and Cancel labels; only Yes runs the callback.
     */
    public void showAlertDialog(String message, MaterialDialog.SingleButtonCallback positiveCallback) {

        new MaterialDialog
                .Builder(this)
                .content(message)
                .positiveText(LanguageController.getInstance().getValue("Global", "Yes"))
                .onPositive(positiveCallback)
                .negativeText(LanguageController.getInstance().getValue("Global", "Cancel"))
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Single caller-labelled button; with cancelling off, the dialog closes only through it.
     */
    public void showAlertDialog(String message, String positive, MaterialDialog.SingleButtonCallback positiveCallback) {
        new MaterialDialog.Builder(this)
                .content(message)
                .positiveText(positive)
                .onPositive(positiveCallback)
                .cancelable(false)
                .show();
    }

    /**
     * Same as the three-argument form with a title added.
     */
    public void showAlertDialog(String title, String message, String positive, MaterialDialog.SingleButtonCallback positiveCallback) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content(message)
                .positiveText(positive)
                .onPositive(positiveCallback)
                .cancelable(false)
                .show();
    }

    /**
     * Unlike the other Yes dialogs, the label comes from the string resource, not
     * LanguageController.
     */
    public void showAlertDialog(String message, MaterialDialog.SingleButtonCallback positiveCallback, boolean isCancelaable) {

        new MaterialDialog
                .Builder(this)
                .content(message)
                .positiveText(R.string.alert_yes)
                .onPositive(positiveCallback)
                .cancelable(isCancelaable)
                .show();
    }

    /**
     * Both buttons run caller callbacks, and the dialog stays cancelable by Back or an outside
     * tap.
     */
    public void showAlertDialog(String message, String yesText, String noText, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback) {
        new MaterialDialog
                .Builder(this)
                .content(message)
                .positiveText(yesText)
                .onPositive(positiveCallback)
                .negativeText(noText)
                .onNegative(negativeCallback)
                .show();
    }

    /**
     * Same two-button dialog with cancelling off, so one of the two buttons must be pressed.
     */
    public void showAlertDialogNotCancelable(String message, String yesText, String noText, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback) {
        new MaterialDialog
                .Builder(this)
                .content(message)
                .positiveText(yesText)
                .onPositive(positiveCallback)
                .negativeText(noText)
                .onNegative(negativeCallback)
                .cancelable(false)
                .show();
    }

    /**
     * Content comes before the title in the arguments; the single button is the only way to close
     * it.
     */
    public void showAlertDialogNotCancelable(String content, String title, String yesText, MaterialDialog.SingleButtonCallback positiveCallback) {
        new MaterialDialog
                .Builder(this)
                .content(content)
                .title(title)
                .positiveText(yesText)
                .onPositive(positiveCallback)
                .cancelable(false)
                .show();
    }

    /**
     * Two-button version of the previous dialog, also not cancelable.
     */
    public void showAlertDialogNotCancelable(String content, String title, String yesText, String noText, MaterialDialog.SingleButtonCallback positiveCallback, MaterialDialog.SingleButtonCallback negativeCallback) {
        new MaterialDialog
                .Builder(this)
                .content(content)
                .title(title)
                .positiveText(yesText)
                .onPositive(positiveCallback)
                .negativeText(noText)
                .onNegative(negativeCallback)
                .cancelable(false)
                .show();
    }


    /**
     * Returns true as soon as any known network reports connected; a null list from the platform
     * counts as offline.
     */
    protected boolean isConnectedToNet() {
        boolean isNetworkAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // From Lollipop on each Network is looked up through getNetworkInfo; older releases read
        // the NetworkInfo array directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = cm.getAllNetworks();
            if (networks == null) {
                return false;
            }
            for (Network net : networks) {
                NetworkInfo nwInfo = cm.getNetworkInfo(net);
                // A network can have no NetworkInfo, so null entries are skipped instead of ending
                // the loop.
                if (nwInfo != null) {
                    if (nwInfo.isConnected()) {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            }
        } else {
            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
            if (networkInfos == null) {
                return false;
            }
            for (NetworkInfo nwInfo : networkInfos) {
                if (nwInfo != null) {
                    if (nwInfo.isConnected()) {
                        isNetworkAvailable = true;
                        break;
                    }
                }
            }
        }
        return isNetworkAvailable;
    }

    public void sendUserInfo() {
        // Skipped when the Firebase token is the empty string; a null token passes this check.
        if (!"".equals(AIApplication.firebaseToken)) {
            UserDeviceRequestModel model = new UserDeviceRequestModel();
            model.deviceId = Helper.getDeviceID();
            model.deviceVersion = Build.VERSION.RELEASE;
            model.firebaseToken = AIApplication.firebaseToken;
            model.platform = "Android";
            model.version = Helper.getVersionName();

            // Sent as a tracked request without a loader, so its answer reaches onResponse and is
            // posted on the bus like any other body.
            sendRequest(RequestGenerator.userDeviceInfo(model), false, "");
        }
    }
}
