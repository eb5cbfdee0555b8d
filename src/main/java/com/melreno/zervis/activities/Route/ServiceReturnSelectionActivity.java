/*
 * Lets the user pick a shift for the return leg of an already chosen route. onCreate reads the
 * services and stops lists from the launching intent and keeps only the entries whose
 * directionType contains "return". It also reads the route id, the departure parameters and the
 * optional addressId, type, source and date. The services are then shown in a list. Tapping one
 * starts StopReturnSelectionActivity with the filtered stops, the chosen service id and all the
 * values read earlier. The intent must carry its extras and both lists, because onCreate reads
 * them without checks.
 */
package com.melreno.zervis.activities.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.model.routeselection.RouteSelectionParam;
import com.melreno.zervis.service.model.routeselection.RouteSelectionServiceViewModel;
import com.melreno.zervis.service.model.routeselection.RouteSelectionStopViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

import java.util.ArrayList;
import java.util.Date;

public class ServiceReturnSelectionActivity extends BaseActivity {

    ImageView imageview_ab_left;
    MultiLanguageTextview textview_title;
    ImageView imageview_background;

    MultiLanguageTextview tv_only_return;

    PRecyclerView rvList;
    ArrayList<RouteSelectionServiceViewModel> services = new ArrayList<>();

    MultiLanguageTextview tv_ab;
    ArrayList<RouteSelectionStopViewModel> stops = new ArrayList<>();
    /**
     * Route chosen on an earlier screen; forwarded unchanged to the stop screen.
     */
    int selectedRouteId = 0;
    /**
     * Departure leg parameters from the intent; passed on as they are.
     */
    RouteSelectionParam departureParam = null;

    /**
     * Defaults used when the intent lacks the matching extra: addressId 0, type subscription,
     * source both, date null.
     */
    int addressId = 0;
    String type="subscription";
    String source="both";
    Date date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeselection);
        ButterKnife.bind(this);
        sendScreenView("Service Selection");

        // The activity's own binding only wires the back click, so these fields are assigned here
        // with findViewById.
        tv_ab = findViewById(R.id.textview_ab);
        rvList = findViewById(R.id.rvRouteSelection);

        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // This lambda replaces the listener that ButterKnife.bind set on the same view, so it is
        // the one that handles back taps.
        imageview_ab_left.setOnClickListener(view -> {
            onBackPressed();
        });

        imageview_background = findViewById(R.id.imageview_background);
        imageview_background.setImageResource(R.drawable.red_background);

        textview_title = findViewById(R.id.textview_title);
        textview_title.setText(LanguageController.getInstance().getValue("Global", "Would you choose a shift for the return?"));
        tv_ab.setLangText("Global","Service Selection");


        // 1 = vertical orientation
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);

        services = (ArrayList<RouteSelectionServiceViewModel>) getIntent().getExtras().getSerializable("services");


        // contains is a substring test, so any directionType that includes "return" passes, not
        // only one that equals it.
        ArrayList<RouteSelectionServiceViewModel> filteredList = new ArrayList<RouteSelectionServiceViewModel>();
        for (RouteSelectionServiceViewModel  serviceViewModel : services)
        {
            if(serviceViewModel.directionType.contains("return"))
            {
                filteredList.add(serviceViewModel);
            }
        }

        services = filteredList;


        stops = (ArrayList<RouteSelectionStopViewModel>) getIntent().getExtras().getSerializable("stops");

        ArrayList<RouteSelectionStopViewModel> filteredStops = new ArrayList<RouteSelectionStopViewModel>();
        for (RouteSelectionStopViewModel  stopViewModel : stops)
        {
            if(stopViewModel.directionType.contains("return"))
            {
                filteredStops.add(stopViewModel);
            }
        }

        stops = filteredStops;

        // Bundle.getInt returns 0 when the key is absent.
        selectedRouteId = getIntent().getExtras().getInt("selectedRouteId");

        departureParam = (RouteSelectionParam)getIntent().getExtras().getSerializable("departureParam");

        tv_only_return = findViewById(R.id.tv_only_return);
        // The notice is always hidden on this screen.
        tv_only_return.setVisibility(View.GONE);

        // The hasExtra checks keep the field defaults when a value is not passed. If a type or
        // source extra is present but null, it replaces the default with null.
        if (getIntent().hasExtra("addressId"))
            addressId = getIntent().getExtras().getInt("addressId");

        if (getIntent().hasExtra("type"))
            type = getIntent().getExtras().getString("type");

        if (getIntent().hasExtra("source"))
            source = getIntent().getExtras().getString("source");

        if (getIntent().hasExtra("date"))
            date = (Date) getIntent().getSerializableExtra("date");

        setList();

    }


    private void setList() {
        // false selects the plain row layout, without distance or best markers. Each tap starts
        // the return stop screen with request code 1 and carries only the return stops.
        ServiceSelectionAdapter adapter = new ServiceSelectionAdapter(this, services,false, serviceModel -> {
            Intent intent = new Intent(this, StopReturnSelectionActivity.class);
            intent.putExtra("stops", stops);
            intent.putExtra("selectedRouteId", selectedRouteId);
            intent.putExtra("selectedServiceId", serviceModel.getId());
            intent.putExtra("departureParam", departureParam);
            intent.putExtra("addressId", addressId);
            intent.putExtra("type", type);
            intent.putExtra("source", source);
            intent.putExtra("date", date);
            startActivityForResult(intent, 1);
        });
        rvList.setAdapter(adapter);
    }

    /**
     * Annotated for the binding and also called from the lambda above; it only defers to the base
     * behaviour.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
