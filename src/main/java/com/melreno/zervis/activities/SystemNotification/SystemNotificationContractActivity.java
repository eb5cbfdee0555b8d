/*
 * Lets the user pick one of a customer's active contracts while setting up a notification.
 * onCreate reads the param object and customerId passed by the customer screen, then requests
 * text/value pairs of that customer's contracts with the "active" filter. The response arrives
 * through the event bus, fills the list when it is non-empty, and then requests the notification
 * count. Tapping a contract opens the route screen for a result, passing the same param on with
 * the tapped pair's value as contractId.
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
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.TextValuePair;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationParam;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SystemNotificationContractActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    PRecyclerView rvList;
    @BindView(R.id.tv_info)
    MultiLanguageTextview tv_info;

    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;

    ArrayList<TextValuePair> valuePairs = new ArrayList<>();
    SystemNotificationParam param = new SystemNotificationParam();
    /**
     * Stays 0 until onCreate reads the extra; fetchAll must run after that read so the request
     * uses the chosen customer.
     */
    int customerId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemnotification_type);
        ButterKnife.bind(SystemNotificationContractActivity.this);

        sendScreenView("System Notification Contract");

        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(v -> onBackPressed());

        tv_ab.setLangText("Global", "Contract Selection");
        tv_info.setLangText("Global", "You can select the contract you want to send notifications to below.");

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(SystemNotificationContractActivity.this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);

        // Replaces the default param object, so a missing extra leaves param null, and that null
        // is passed on to the route screen.
        param = (SystemNotificationParam) getIntent().getSerializableExtra("param");
        // The cast needs the extra to hold an Integer. If the extra is absent, unboxing null into
        // customerId throws a NullPointerException.
        customerId = (Integer) getIntent().getSerializableExtra("customerId");

        fetchAll();
    }

    private void fetchAll() {
        sendRequest(RequestGenerator.getContractTextValuePairs(this.customerId, "active"), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    @Subscribe
    public void onFetchAllResponse(ArrayList<TextValuePair> response) {
        // An empty result leaves the list without an adapter, and the count request still goes
        // out.
        if (response.size() > 0) {
            valuePairs = response;
            setList();
        }
        sendRequest(RequestGenerator.getNotificationsCount(), false, "");
    }

    private void setList() {
        SystemNotificationContractAdapter adapter = new SystemNotificationContractAdapter(
                SystemNotificationContractActivity.this,
                valuePairs,
                textValuePair -> {
                    Intent i = new Intent(
                            SystemNotificationContractActivity.this,
                            SystemNotificationRouteActivity.class);
                    // The lambda reads param when a row is tapped, so it passes the object set in
                    // onCreate.
                    i.putExtra("param", param);
                    i.putExtra("contractId", textValuePair.value);
                    startActivityForResult(i, 0);
                });
        rvList.setAdapter(adapter);
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
