/*
 * Lets the user confirm boarding a service by posting their current coordinates to the server. A
 * tap on the verify button checks that location services are on and that both location permissions
 * are granted. It then asks the application object for a location and polls its static latitude
 * and longitude once a second until both are non-zero. Only then is the boarding request sent for
 * the id in the intent extra "contentId". Success shows a dialog whose button closes the screen,
 * and an error response shows the server's description.
 */
package com.melreno.zervis.activities.Boarding;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.AIApplication;
import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.userservice.UserServiceBoardingParam;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.utilities.Helper;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoardingActivity extends BaseActivity {

    RelativeLayout rl_no_data;
    ImageView imageview_ab_left;
    MultiLanguageTextview tv_ab;

    private String contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boarding);
        ButterKnife.bind(this);
        sendScreenView("Verification");

        // Must hold a decimal integer string, because sendBoarding passes it through
        // Integer.parseInt, which throws on null or non-numeric text.
        this.contentId = getIntent().getStringExtra("contentId");
        rl_no_data = findViewById(R.id.rl_no_data);
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // Set after ButterKnife.bind, so this listener replaces the debouncing one the binding
        // attached to the same view; a view holds only one click listener.
        imageview_ab_left.setOnClickListener(v -> onBackPressed());

        MultiLanguageTextview tv_verify = findViewById(R.id.textview_btn_verify);

        tv_verify.setOnClickListener(v -> {
            startVerify();
        });

        tv_ab.setLangText("Global", "Verification");
    }

    private void sendBoarding (){
        UserServiceBoardingParam param = new UserServiceBoardingParam();
        // These static values have already been seen as non-zero by checkIfGotLocation, because
        // this method is only called from there.
        param.latitude = AIApplication.latitude;
        param.longitude = AIApplication.longitude;
        // The loader shown with the "Saving..." text is taken down at the start of onResponse;
        // network failures go to the activity's own onFailure instead.
        sendRequest(RequestGenerator.postUserServiceBoarding(Integer.parseInt(contentId), param), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                dismissLoader();
                if (response.isSuccessful()) {
                    // The success text is a fixed string, while the button label is looked up
                    // through LanguageController.
                    showAlertDialog("Tebrikler! Başarılı bir şekilde doğruladın.", LanguageController.getInstance().getValue("Main Page", "Ok"), (dialog, which) -> {
                        dialog.dismiss();
                        onBackPressed();
                    });
                } else {
                    // Non-2xx responses are parsed into BaseErrorResponse, and only its
                    // description is shown.
                    BaseErrorResponse errorResponse = ErrorConverter.parseError(response);
                    showAlertDialog(errorResponse.description);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                BoardingActivity.this.onFailure(call, t);
            }
        });
    }


    @Override
    public boolean canAccessLocation() {
        // Both fine and coarse location must be granted; either one alone counts as no access.
        return (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) && (hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    private void getLocation(){
        // A missing permission and disabled location services lead to the same dialog, which
        // offers the app's system settings page.
        if (canAccessLocation()) {
            if (Helper.isLocationEnabled(BoardingActivity.this)) {
                showLoader(LanguageController.getInstance().getValue("Pick Location", "Your Location is Determined"));
                ((AIApplication)getApplication()).setLocation();
                // Ten tries at one-second spacing give the fix about ten seconds to arrive.
                checkIfGotLocation(10);
            } else {
                showAlertLocationIsClosed();
            }
        } else {
            showAlertLocationIsClosed();
        }
    }

    /**
     * Polls once a second, at most c times, so c = 10 stops after about ten seconds and takes
     * the loader down. Both coordinates must be non-zero, so an exact 0 is treated as not yet
     * known.
     */
    public void checkIfGotLocation(int c){
        // When the tries run out, the loader is removed and nothing else happens: no request is
        // sent and no message is shown.
        if(c == 0) {
            dismissLoader();
            return;
        }
        // Each retry posts a new delayed runnable instead of blocking, so the UI stays responsive
        // while the coordinates are still zero.
        new Handler().postDelayed(() -> {
            if (AIApplication.latitude != 0 && AIApplication.longitude != 0) {
                dismissLoader();
                // The polling loader is dismissed first because sendBoarding shows its own
                // "Saving..." loader.
                sendBoarding();
            } else {
                checkIfGotLocation(c-1);
            }
        }, 1000);
    }

    private void showAlertLocationIsClosed(){
        showAlertDialog(LanguageController.getInstance().getValue("Main Page", "Uygulamayı kullanabilmek için lokasyon izinlerinin açık olması gerekir. Şimdi açmak ister misin?"), LanguageController.getInstance().getValue("Main Page", "Yes"), LanguageController.getInstance().getValue("Main Page", "Cancel"), (dialog, which) -> {
            // Opens this app's details page in system settings, where the user can grant the
            // location permissions.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", BoardingActivity.this.getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        },(dialog, which) -> {
            dialog.dismiss();
        });
    }

    void startVerify() {
        // When location services are off at tap time, the screen closes without a dialog; only
        // getLocation's own checks show the settings prompt.
        if (Helper.isLocationEnabled(BoardingActivity.this)) {
            getLocation();
        } else {
            finish();
        }
    }


    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Subscribe
    public void onFetchAllResponse(ArrayList<UserServiceViewModel> data) {

    }
}
