/*
 * Shows the user's notifications in a list, or a no-data panel when there are none. onCreate wires
 * the views and the back arrow and then requests the list. Otto delivers the response to
 * onFetchAllResponse. That handler stores the list, builds a NotificationAdapter over it and then
 * asks for the notification count again. Rows handle their own taps inside the adapter.
 */
package com.melreno.zervis.activities.Notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.notification.NotificationListModel;
import com.melreno.zervis.service.model.notification.NotificationModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity {

    PRecyclerView rvList;
    RelativeLayout rl_no_data;

    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;


    ArrayList<NotificationModel> data = new ArrayList<>();

    PRecyclerView rvRouteSelection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Runs NotificationActivity_ViewBinding, which puts a debounced onBackPressed listener on
        // the back arrow.
        ButterKnife.bind(this);
        sendScreenView("Notifications");

        rvList = findViewById(R.id.rvRouteSelection);
        rl_no_data = findViewById(R.id.rl_no_data);

        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // setOnClickListener replaces the listener ButterKnife.bind put on this same view, so taps
        // on the arrow run this lambda.
        imageview_ab_left.setOnClickListener((View v) -> {
            onBackPressed();
        });
        // Looks up the same id as rvList, so both fields point to one RecyclerView. The empty
        // branch hides it through this field.
        rvRouteSelection = findViewById(R.id.rvRouteSelection);


        tv_ab.setLangText("Global", "Notifications");

        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(itemDecor);
        fetchAll();
    }


    private void setList() {
        // The adapter gets a no-op listener. Each row opens its target screen through the
        // adapter's own per-row click handler.
        NotificationAdapter adapter
                = new NotificationAdapter(this, data,
                model -> {

                }
        );

        rvList.setAdapter(adapter);
    }

    private void fetchAll() {
        // Shows a loading indicator with a localized caption. The result comes back as a
        // NotificationListModel event.
        sendRequest(RequestGenerator.getNotifications(), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }


    /**
     * Otto calls this for each NotificationListModel posted on a bus this object is registered
     * with.
     */
    @Subscribe
    public void onFetchAllResponse(NotificationListModel model) {
        if (model.data.size() > 0) {
            // Replaces the field's list with the response list. setList passes it by reference to
            // a new adapter, so each response builds a fresh adapter.
            this.data = model.data;
            rl_no_data.setVisibility(View.GONE);
            setList();
        } else {
            rvRouteSelection.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
        }
        sendRequest(RequestGenerator.getNotificationsCount(), false, ""); // refresh the notification count after the list was loaded
    }


    /**
     * Both the ButterKnife binding and the arrow's lambda end up in the default back handling.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
