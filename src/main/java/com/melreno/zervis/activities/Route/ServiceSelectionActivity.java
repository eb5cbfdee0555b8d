/*
 * Lets the user pick a shift for the departure leg of a chosen route. onCreate keeps only the
 * services and stops whose directionType contains "departure" and reads the route id and the
 * optional addressId, type, source and date from the intent. It then lists the services. A tap
 * opens StopSelectionActivity with those stops and values and the chosen service id. Unlike the
 * return screen, no departure parameters are read or forwarded.
 */
package com.melreno.zervis.activities.Route;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.model.routeselection.RouteSelectionServiceViewModel;
import com.melreno.zervis.service.model.routeselection.RouteSelectionStopViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;

import java.util.ArrayList;
import java.util.Date;

public class ServiceSelectionActivity extends BaseActivity {

    ImageView imageview_ab_left;
    MultiLanguageTextview textview_title;

    PRecyclerView rvList;
    ArrayList<RouteSelectionServiceViewModel> services = new ArrayList<>();

    MultiLanguageTextview tv_ab;
    ArrayList<RouteSelectionStopViewModel> stops = new ArrayList<>();
    /**
     * Read from the intent; stays 0 if the extra is missing, because getInt defaults to 0.
     */
    int selectedRouteId = 0;

    /**
     * Defaults used when the intent does not carry these values; they are forwarded to the stop
     * screen either way.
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

        // These fields are filled with findViewById, because the binding for this activity assigns
        // none of them.
        tv_ab = findViewById(R.id.textview_ab);
        rvList = findViewById(R.id.rvRouteSelection);

        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // Set after ButterKnife.bind, so this lambda replaces the debouncing listener on the back
        // image.
        imageview_ab_left.setOnClickListener(view -> {
            onBackPressed();
        });



        textview_title = findViewById(R.id.textview_title);
        textview_title.setText(LanguageController.getInstance().getValue("Global", "Would you choose a shift for the departure?"));
        tv_ab.setLangText("Global","Service Selection");


        // 1 = vertical orientation
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(dividerItemDecoration);

        services = (ArrayList<RouteSelectionServiceViewModel>) getIntent().getExtras().getSerializable("services");

        // Substring match: a directionType that merely contains "departure" is kept as well.
        ArrayList<RouteSelectionServiceViewModel> filteredList = new ArrayList<RouteSelectionServiceViewModel>();
        for (RouteSelectionServiceViewModel  serviceViewModel : services)
        {
            if(serviceViewModel.directionType.contains("departure"))
            {
                filteredList.add(serviceViewModel);
            }
        }

        services = filteredList;

        // The lists come from the intent by reference to a deserialized copy, and filtering builds
        // new lists rather than changing them.
        stops = (ArrayList<RouteSelectionStopViewModel>) getIntent().getExtras().getSerializable("stops");

        ArrayList<RouteSelectionStopViewModel> filteredStops = new ArrayList<RouteSelectionStopViewModel>();
        for (RouteSelectionStopViewModel  stopViewModel : stops)
        {
            if(stopViewModel.directionType.contains("departure"))
            {
                filteredStops.add(stopViewModel);
            }
        }

        stops = filteredStops;

        selectedRouteId = getIntent().getExtras().getInt("selectedRouteId");


        if (getIntent().hasExtra("addressId"))
            addressId = getIntent().getExtras().getInt("addressId");

        // A present but null type or source extra overrides the default with null.
        if (getIntent().hasExtra("type"))
            type = getIntent().getExtras().getString("type");

        if (getIntent().hasExtra("source"))
            source = getIntent().getExtras().getString("source");

        if (getIntent().hasExtra("date"))
            date = (Date) getIntent().getSerializableExtra("date");

        setList();

    }


    private void setList() {
        // false selects the plain row layout. The filtered departure stops and the tapped
        // service's id go to the stop screen with request code 1.
        ServiceSelectionAdapter adapter = new ServiceSelectionAdapter(this, services,false, service -> {
            Intent intent = new Intent(this, StopSelectionActivity.class);
            intent.putExtra("stops", stops);
            intent.putExtra("selectedRouteId", selectedRouteId);
            intent.putExtra("selectedServiceId", service.getId());
            intent.putExtra("addressId", addressId);
            intent.putExtra("type", type);
            intent.putExtra("source", source);
            intent.putExtra("date", date);
            startActivityForResult(intent, 1);
        });
        rvList.setAdapter(adapter);
    }

    /**
     * Reached from both the binding and the lambda; it only calls the base implementation.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
