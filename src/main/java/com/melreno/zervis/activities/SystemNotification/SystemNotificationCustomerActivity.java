/*
 * First step of the customer, contract and route screens used to choose notification targets. It
 * lists customers as text/value pairs fetched on creation. onCreate takes the param object from
 * its starting intent. Tapping a customer starts the contract screen for a result, with that param
 * and the pair's value as customerId. The response arrives through the event bus; the list is
 * filled only when non-empty, and the notification count is then requested.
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

public class SystemNotificationCustomerActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    PRecyclerView rvList;
    @BindView(R.id.tv_info)
    MultiLanguageTextview tv_info;

    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;

    ArrayList<TextValuePair> valuePairs = new ArrayList<>();
    SystemNotificationParam param = new SystemNotificationParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the contract screen; only the title and info text differ.
        setContentView(R.layout.activity_systemnotification_type);
        ButterKnife.bind(SystemNotificationCustomerActivity.this);

        sendScreenView("System Notification Customer");

        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(v -> onBackPressed());

        tv_ab.setLangText("Global", "Customer Selection");
        tv_info.setLangText("Global", "You can select the company you want to send notifications to below.");

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(SystemNotificationCustomerActivity.this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);

        // A missing extra leaves param null, and that null is passed along unchanged.
        param = (SystemNotificationParam) getIntent().getSerializableExtra("param");

        fetchAll();
    }

    private void fetchAll() {
        sendRequest(RequestGenerator.getCustomerTextValuePairs(), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    @Subscribe
    public void onFetchAllResponse(ArrayList<TextValuePair> response) {
        // With no customers nothing is listed, yet the count request still goes out.
        if (response.size() > 0) {
            valuePairs = response;
            setList();
        }
        sendRequest(RequestGenerator.getNotificationsCount(), false, "");
    }

    private void setList() {
        SystemNotificationCustomerAdapter adapter = new SystemNotificationCustomerAdapter(
                SystemNotificationCustomerActivity.this,
                valuePairs,
                textValuePair -> {
                    Intent i = new Intent(
                            SystemNotificationCustomerActivity.this,
                            SystemNotificationContractActivity.class);
                    i.putExtra("param", param);
                    // The contract screen casts this extra to Integer, so value must arrive as an
                    // Integer there.
                    i.putExtra("customerId", textValuePair.value);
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
