/*
 * Shows the passengers handed over in the intent extra "users" as a vertical list with dividers,
 * under a "Passengers" title and a back arrow. The list and its adapter are built once in onCreate
 * with nothing fetched from the server. Tapping a row does nothing, because the adapter receives
 * an empty listener.
 */
package com.melreno.zervis.activities.Driver;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.service.model.Driver.DriverActiveRouteStopUserViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

import java.util.ArrayList;

public class DriverPassengerActivity extends BaseActivity {
    PRecyclerView rvList;
    ImageView imageview_ab_left;
    MultiLanguageTextview tv_ab;
    PRecyclerView rvRouteSelection;

    String stopName = "";
    ArrayList<DriverActiveRouteStopUserViewModel> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_passenger);
        ButterKnife.bind(this);

        // Found by the id rvRouteSelection; the same view is stored again in rvRouteSelection a
        // few lines below.
        rvList = findViewById(R.id.rvRouteSelection);
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // Replaces the debouncing listener that ButterKnife.bind attached just above, since a view
        // keeps only one click listener.
        imageview_ab_left.setOnClickListener(v -> onBackPressed());

        rvRouteSelection = findViewById(R.id.rvRouteSelection);
        tv_ab.setLangText("Global", "Passengers");
        // Overwrites the empty default list, so the caller must supply this extra as a serialized
        // ArrayList of DriverActiveRouteStopUserViewModel; the adapter calls data.size() with no
        // null check.
        users = (ArrayList<DriverActiveRouteStopUserViewModel>) getIntent().getSerializableExtra("users");
        stopName = getIntent().getStringExtra("stopName");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);

        // The adapter keeps this same list instance, and the empty lambda makes row taps do
        // nothing.
        DriverPassengerAdapter adapter = new DriverPassengerAdapter(this, users, (i) -> {});
        rvList.setAdapter(adapter);
    }


    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
