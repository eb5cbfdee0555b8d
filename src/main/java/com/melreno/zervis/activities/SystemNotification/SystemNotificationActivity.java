/*
 * Shows the list of system notifications. On creation it binds views, titles the action bar, adds
 * row dividers and requests all notifications. The list response arrives on the event bus in
 * onFetchAllResponse, which replaces the data list and builds a new adapter only when the list is
 * non-empty, then requests the notification count. The open button starts the form screen for a
 * result, and the back arrow leaves through onBackPressed.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationListModel;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SystemNotificationActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    PRecyclerView rvList;
    @BindView(R.id.tv_open_button)
    MultiLanguageTextview tvOpenButton;

    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;

    RelativeLayout rl_no_data;

    ArrayList<SystemNotificationModel> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemnotification);
        // Must follow setContentView, because binding looks up rvList and tvOpenButton in the
        // inflated layout and wires the open button's click.
        ButterKnife.bind(SystemNotificationActivity.this);

        sendScreenView("System Notifications");
        rl_no_data = findViewById(R.id.rl_no_data);

        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // A view holds one click listener, so this lambda replaces the debounced listener attached
        // to the back arrow during binding.
        imageview_ab_left.setOnClickListener(v -> onBackPressed());

        tv_ab.setLangText("Global", "Notifications");

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(SystemNotificationActivity.this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);

        fetchAll();
    }

    @OnClick(R.id.tv_open_button)
    public void openForm() {
        Intent i = new Intent(SystemNotificationActivity.this, SystemNotificationFormActivity.class);
        startActivityForResult(i, 0);
    }

    private void setList() {
        SystemNotificationAdapter adapter = new SystemNotificationAdapter(SystemNotificationActivity.this, data, model -> {
        });
        rvList.setAdapter(adapter);
    }

    private void fetchAll() {
        // The first fetch passes true with the localized loading text; the count request after the
        // response passes false and no text.
        sendRequest(RequestGenerator.getSystemNotifications(), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    @Subscribe
    public void onFetchAllResponse(SystemNotificationListModel response) {
        // An empty result keeps the earlier data and adapter, or none on the first load. The count
        // request below goes out either way.
        if (response.data.size() > 0) {
            // The response's list is used by reference, so the new adapter shows that very list.
            data = response.data;
            setList();
        }
        sendRequest(RequestGenerator.getNotificationsCount(), false, "");
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
