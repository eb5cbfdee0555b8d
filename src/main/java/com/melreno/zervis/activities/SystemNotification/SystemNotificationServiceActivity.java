/*
 * Final list step for a notification. It reads the param and a route id from its intent, fetches
 * that route's services as TextValuePair items and lists them. The reply arrives through an Otto
 * @Subscribe method, which builds the list and then requests the notification count. A tap either
 * posts the notification here, when param.type is "service", or opens
 * SystemNotificationServiceVehicleActivity for the tapped service.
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

public class SystemNotificationServiceActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    PRecyclerView rvList;
    @BindView(R.id.tv_info)
    MultiLanguageTextview tv_info;

    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;
    ArrayList<TextValuePair> valuePairs = new ArrayList<>();

    SystemNotificationParam param = new SystemNotificationParam();
    /**
     * Holds the route chosen on the previous screen and is the only input to the service request.
     */
    int routeId =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemnotification_type);
        ButterKnife.bind(this);
        sendScreenView("System Notification Service");
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(view -> {
            onBackPressed();
        });
        tv_ab.setLangText("Global","Service Selection");
        tv_info.setLangText("Global","You can select the service you want to send notifications to below.");
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);
        param = (SystemNotificationParam) getIntent().getSerializableExtra("param");
        // The intent must carry an Integer under "routeId", which SystemNotificationRouteActivity
        // puts there from the tapped route's value.
        routeId = (Integer) getIntent().getSerializableExtra("routeId");
        fetchAll();
    }
    private void fetchAll(){
        sendRequest(RequestGenerator.getServiceTextValuePairs(routeId),true , LanguageController.getInstance().getValue("Global","Loading..."));
    }
    @Subscribe
    public void onFetchAllResponse(ArrayList<TextValuePair> result) {
        // Only a non-empty result builds the adapter. The count request is sent in both cases.
        if (result.size()>0) {
            valuePairs = result;
            setList();
        }
        sendRequest(RequestGenerator.getNotificationsCount(),false, "");
    }
    private void setList(){
        SystemNotificationServiceAdapter adapter = new SystemNotificationServiceAdapter(this, valuePairs, (textValuePair) -> {
            // Branches on the notification type chosen earlier. For example, type "service" with a
            // tapped item of value 7 sets contentId to 7 and channel to "push", then posts. Any
            // other type passes the value on as "serviceId".
            if(param.type.equals("service")){
                param.contentId = textValuePair.value;
                param.channel = "push";
                // This request passes its own Callback, so its reply is handled below.
                sendRequest(RequestGenerator.postSystemNotification(param), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        // The loader shown with the "Saving..." text closes before either
                        // outcome's dialog appears.
                        dismissLoader();
                        if (response.isSuccessful()) {
                            showAlertDialog("Bildirim başarılı bir şekilde gönderilmeye başlandı.", LanguageController.getInstance().getValue("Main Page","Ok"),
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        Intent intent = new Intent(SystemNotificationServiceActivity.this, SystemNotificationActivity.class);
                                        // With CLEAR_TOP, an existing SystemNotificationActivity
                                        // in the task is brought forward and the screens above it
                                        // are closed. finish() then ends this screen as well.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    });
                        } else {
                            // A failed status is parsed into a BaseErrorResponse, and its
                            // description is shown as the alert.
                            BaseErrorResponse errorResponse = ErrorConverter.parseError(response);
                            showAlertDialog(errorResponse.description);
                        }
                    }
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // The call is qualified with the outer class so that this anonymous
                        // Callback reaches the activity's onFailure instead of calling itself.
                        SystemNotificationServiceActivity.this.onFailure(call, t);
                    }
                });
            }
            else {
                Intent intent = new Intent(this, SystemNotificationServiceVehicleActivity.class);
                intent.putExtra("param", param);
                intent.putExtra("serviceId", textValuePair.value);
                startActivityForResult(intent, 0);
            }
        });
        rvList.setAdapter(adapter);
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
