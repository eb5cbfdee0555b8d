/*
 * A list step of the notification flow. It reads the param and a contract id from its intent, asks
 * the server for that contract's routes as TextValuePair items, and shows them in a list with
 * dividers. The reply arrives through an Otto @Subscribe method, which fills the list and then
 * requests the notification count. Tapping a route starts SystemNotificationServiceActivity with
 * the same param and the route's value under "routeId".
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

public class SystemNotificationRouteActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    PRecyclerView rvList;
    @BindView(R.id.tv_info)
    MultiLanguageTextview tv_info;

    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;
    /**
     * Starts empty so the field is never null. Only a non-empty server result replaces it.
     */
    ArrayList<TextValuePair> valuePairs = new ArrayList<>();

    SystemNotificationParam param = new SystemNotificationParam();
    int contractId =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemnotification_type);
        ButterKnife.bind(this);
        sendScreenView("System Notification Route");
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // This lambda is set after ButterKnife.bind, so it replaces the debounced listener the
        // binding put on the same view, and back taps reach onBackPressed through it.
        imageview_ab_left.setOnClickListener(view -> {
            onBackPressed();
        });
        tv_ab.setLangText("Global","Route Selection");
        tv_info.setLangText("Global","You can choose the route you want to send notifications below.");
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);
        param = (SystemNotificationParam) getIntent().getSerializableExtra("param");
        // The intent must carry an Integer under "contractId". The cast and unboxing give the int
        // that the route request uses.
        contractId = (Integer) getIntent().getSerializableExtra("contractId");
        fetchAll();
    }
    private void fetchAll(){
        sendRequest(RequestGenerator.getRouteTextValuePairs(contractId),true , LanguageController.getInstance().getValue("Global","Loading..."));
    }
    @Subscribe
    public void onFetchAllResponse(ArrayList<TextValuePair> result) {
        // An empty result skips building the adapter, so the list stays as it was. The count
        // request below is sent in either case.
        if (result.size()>0) {
            valuePairs = result;
            setList();
        }
        sendRequest(RequestGenerator.getNotificationsCount(),false, "");
    }
    private void setList(){
        SystemNotificationRouteAdapter adapter = new SystemNotificationRouteAdapter(this, valuePairs, (textValuePair) -> {
            Intent intent = new Intent(this, SystemNotificationServiceActivity.class);
            intent.putExtra("param",param);
            // The tapped route's value is what SystemNotificationServiceActivity reads back as an
            // Integer "routeId".
            intent.putExtra("routeId",textValuePair.value);
            startActivityForResult(intent,0);
        });
        rvList.setAdapter(adapter);
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
