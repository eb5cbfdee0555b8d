/*
 * Shows the driver's services in a divided list, fetched from the server again each time the
 * screen resumes. The request is sent with a loading message and no callback. The list arrives
 * through an Otto @Subscribe method keyed on ArrayList<DriverServiceListViewModel>, which stores
 * it and installs a new adapter. Tapping an item does nothing.
 */
package com.melreno.zervis.activities.Driver;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Driver.DriverServiceListViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class DriverServiceActivity extends BaseActivity {
    PRecyclerView rvList;
    RelativeLayout rl_no_data;
    ImageView imageview_ab_left;
    MultiLanguageTextview tv_ab;

    ArrayList<DriverServiceListViewModel> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_service);
        ButterKnife.bind(this);
        sendScreenView("Driver My Services");

        // The list view is looked up by the id rvRouteSelection.
        rvList = findViewById(R.id.rvRouteSelection);
        rl_no_data = findViewById(R.id.rl_no_data);
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // Replaces the debouncing listener that ButterKnife.bind attached above; a view holds only
        // one click listener.
        imageview_ab_left.setOnClickListener(v -> onBackPressed());

        tv_ab.setLangText("Global", "Driver My Services");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetching in onResume rather than onCreate means returning from another screen reloads
        // the list.
        fetchAll();
    }

    private void setList(){
        // A new adapter is built for each response instead of updating the old one; setAdapter
        // also resets the scroll position.
        DriverServiceAdapter adapter = new DriverServiceAdapter(this, data, (i) -> {});
        rvList.setAdapter(adapter);
    }

    private void fetchAll() {
        // This overload takes no callback; the activity receives lists only through the @Subscribe
        // method below.
        sendRequest(RequestGenerator.getDriverService(), true,
                LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    @Subscribe
    public void onFetchAllResponse(ArrayList<DriverServiceListViewModel> data) {
        // Replaces the reference rather than filling the old list, so the new adapter shows
        // exactly the received items, and none for an empty list.
        this.data = data;
        setList();
    }




    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
