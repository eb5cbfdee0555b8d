/*
 * Lets the user pick a vehicle of one service and then sends a push notification for it. onCreate
 * reads the notification param and serviceId from the launching intent and requests that service's
 * vehicle list. The result arrives on onFetchAllResponse through an event subscription, which
 * fills the list and then asks for the notification count. Tapping a row stores its value as
 * param.contentId, sets the channel to push and posts param. The request's callback shows either a
 * confirmation dialog that leads back to SystemNotificationActivity or the parsed error text.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.TextValuePair;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationParam;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemNotificationServiceVehicleActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    PRecyclerView rvList;
    @BindView(R.id.tv_info)
    MultiLanguageTextview tv_info;

    ImageView imageview_ab_left;

    MultiLanguageTextview tv_ab;

    //region vars
    ArrayList<TextValuePair> valuePairs = new ArrayList<>();
    SystemNotificationParam param = new SystemNotificationParam();
    /**
     * Overwritten in onCreate from the "serviceId" extra before fetchAll uses it.
     */
    int serviceId = 0;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_systemnotification_type);
        ButterKnife.bind(this);

        sendScreenView("System Notification Service");

        // init. navigation bar variables
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);

        // set navigation bar left button click listener
        // onBackPressed will be called
        imageview_ab_left.setOnClickListener(v -> onBackPressed());
        tv_ab.setLangText("Global", "Service Vehicle Selection");
        tv_info.setLangText("Global", "You can select the vehicle you want to send notifications to below.");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);

        // The caller must pass a SystemNotificationParam under "param". It replaces the default
        // built at the field, and it is the object that row taps fill in.
        param = (SystemNotificationParam) getIntent().getSerializableExtra("param");
        // The extra must be an Integer. The cast unboxes it, so the "serviceId" extra has to be
        // present.
        serviceId = (int) getIntent().getSerializableExtra("serviceId");

        fetchAll();
    }

    private void fetchAll() {
        sendRequest(RequestGenerator.getServiceVehicleTextValuePairs(serviceId), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    @Subscribe
    public void onFetchAllResponse(ArrayList<TextValuePair> result) {
        // An empty result leaves the list as it was; on the first load that means no adapter is
        // set at all.
        if (result.size() > 0) {
            valuePairs = result;
            setList();
        }

        // The count request is sent whether or not any vehicles came back.
        sendRequest(RequestGenerator.getNotificationsCount(), false, "");
    }

    private void setList() {
        SystemNotificationServiceVehicleAdapter adapter = new SystemNotificationServiceVehicleAdapter(this, valuePairs, value -> {
            param.contentId = value.value;
            param.channel = "push";

            // onResponse dismisses the loader itself before checking the result. A call that fails
            // outright is passed on to the activity's own onFailure.
            sendRequest(RequestGenerator.postSystemNotification(param), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
                @Override
                public void onFailure(Call call, Throwable t) {
                    SystemNotificationServiceVehicleActivity.this.onFailure(call, t);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    dismissLoader();
                    if (response.isSuccessful()) {
                        showAlertDialog("Bildirim başarılı bir şekilde gönderilmeye başlandı.", LanguageController.getInstance().getValue("Main Page", "Ok"), (dialog, which) -> {
                            dialog.dismiss();

                            Intent intent = new Intent(SystemNotificationServiceVehicleActivity.this, SystemNotificationActivity.class);
                            // CLEAR_TOP removes any activities stacked above an existing
                            // SystemNotificationActivity, and finish() closes this screen too, so
                            // the flow ends on that screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        });
                    } else {
                        BaseErrorResponse errorResponse = ErrorConverter.parseError(response);
                        showAlertDialog(errorResponse.description);
                    }
                }
            });
        });
        rvList.setAdapter(adapter);
    }

    /**
     * The binding class also attaches a click handler to imageview_ab_left. However, onCreate sets
     * its own lambda on the same view after ButterKnife.bind, and a View keeps only one click
     * listener, so the lambda is the one that runs.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
