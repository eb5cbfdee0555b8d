/*
 * Shows the stops of a chosen route for the departure leg and acts on the stop the user taps.
 * onCreate reads the stop list, route and service ids and optional options from the intent extras,
 * then setList builds the adapter. A tap builds a "departure" RouteSelectionParam. For type
 * "onetime" it is posted right away with the date, and success goes to onFetchAllResponse. For any
 * other type it is passed on to RouteReturnSelectionActivity, and nothing is saved on this screen.
 */
package com.melreno.zervis.activities.Route;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.MainActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.DefaultResponse;
import com.melreno.zervis.service.model.routeselection.RouteSelectionParam;
import com.melreno.zervis.service.model.routeselection.RouteSelectionRoutesParam;
import com.melreno.zervis.service.model.routeselection.RouteSelectionStopViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StopSelectionActivity extends BaseActivity {

    ImageView imageview_ab_left;
    MultiLanguageTextview textview_title, tv_ab;

    PRecyclerView rvList;

    ArrayList<RouteSelectionStopViewModel> stops = new ArrayList<>();
    int selectedRouteId = 0;
    int selectedServiceId = 0;
    /**
     * Zero means no address was passed in; it selects the adapter's layout and is forwarded
     * unchanged to the next screen.
     */
    int addressId = 0;

    Date date;
    /**
     * Only "onetime" is checked by name; any other value, including this default, opens the
     * return-route screen instead of saving.
     */
    String type = "subscription";
    String source = "both";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_routeselection);
        ButterKnife.bind(this);
        sendScreenView("Stop Selection");
        tv_ab = findViewById(R.id.textview_ab);
        rvList = findViewById(R.id.rvRouteSelection);

        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // This replaces the listener that ButterKnife.bind set on the same view, so back clicks
        // run through this lambda.
        imageview_ab_left.setOnClickListener(view -> onBackPressed());

        textview_title = findViewById(R.id.textview_title);
        textview_title.setText(LanguageController.getInstance().getValue("Global", "Would you choose a stop for the departure?"));

        tv_ab.setLangText("Global", "Stop Selection");

        DividerItemDecoration itemDecorator = new DividerItemDecoration(StopSelectionActivity.this,
                DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(itemDecorator);
        // getExtras() must be non-null here, and "stops" must be present, because the adapter
        // calls size() on this list.
        stops = (ArrayList<RouteSelectionStopViewModel>) getIntent().getExtras().getSerializable("stops");
        selectedRouteId = getIntent().getExtras().getInt("selectedRouteId");
        selectedServiceId = getIntent().getExtras().getInt("selectedServiceId");
        if (getIntent().hasExtra("addressId")) {
            addressId = getIntent().getExtras().getInt("addressId");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getExtras().getString("type");
        }
        if (getIntent().hasExtra("source")) {
            source = getIntent().getExtras().getString("source");
        }
        if (getIntent().hasExtra("date")) {
            // Without a "date" extra this stays null, and a onetime request then carries a null
            // date.
            date = (Date) getIntent().getSerializableExtra("date");
        }
        setList();
    }

    private void setList() {
        // For example, addressId 0 gives the plain layout, and addressId 7 gives the optimized
        // layout with distance and best-stop badge.
        boolean isOptimized = addressId != 0 ? true : false;
        StopSelectionAdapter mAdapter = new StopSelectionAdapter(StopSelectionActivity.this, stops, isOptimized,
                new StopSelectionAdapter.ItemClickListener() {
                    @Override
                    public void onClick(RouteSelectionStopViewModel model) {

                        // Built before the branch because both paths need it: one sends it to the
                        // server, the other passes it along as an extra.
                        RouteSelectionParam departureParam = new RouteSelectionParam();
                        departureParam.directionType = "departure";
                        departureParam.stopId = model.getId();
                        departureParam.routeId = selectedRouteId;
                        departureParam.serviceId = selectedServiceId;
                        departureParam.type = type;

                        if (type.equals("onetime")) {
                            // Only the onetime leg gets a date; the leg forwarded to the next
                            // screen has none set here.
                            departureParam.date = date;

                            RouteSelectionRoutesParam param = new RouteSelectionRoutesParam();
                            param.routes = new ArrayList<>();
                            param.routes.add(departureParam);

                            sendRequest(RequestGenerator.postUserService(param), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
                                @Override
                                public void onResponse(Call call, Response response) {
                                    // Dismissed before the branch so the loader closes on both
                                    // success and HTTP error.
                                    dismissLoader();
                                    if (response.isSuccessful()) {
                                        onFetchAllResponse((DefaultResponse) response.body());
                                    } else {
                                        // Non-2xx responses have their error body parsed, and its
                                        // description is shown.
                                        BaseErrorResponse errorModel = ErrorConverter.parseError(response);
                                        showAlertDialog(errorModel.description);
                                    }
                                }

                                @Override
                                public void onFailure(Call call, Throwable t) {
                                    StopSelectionActivity.this.onFailure(call, t);
                                }
                            });
                        } else {
                            // Subscriptions go on to pick the return route before saving
                            Intent intent = new Intent(StopSelectionActivity.this, RouteReturnSelectionActivity.class);
                            // The next screen receives only this leg, a fixed source of
                            // "departure" and the addressId; the stop list, ids and type are not
                            // forwarded from here.
                            intent.putExtra("departureParam", departureParam);
                            intent.putExtra("source", "departure");
                            intent.putExtra("addressId", addressId);
                            // Request code 1.
                            startActivityForResult(intent, 1);
                        }
                    }
                });
        rvList.setAdapter(mAdapter);
    }

    @Subscribe
    public void onFetchAllResponse(DefaultResponse response) {
        // Fixed, untranslated message; pressing the translated button opens MainActivity with the
        // flag set and finishes this screen.
        showAlertDialog("Güzergah'a başarılı bir şekilde kaydoldun.", LanguageController.getInstance().getValue("Main Page", "Yes"),
                (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("isReferenceRouteSelection", true);
                    startActivity(intent);
                    finish();
                    // Runs after startActivity and finish so that this animation pair applies to
                    // that transition.
                    overridePendingTransition(R.anim.slide_out_bottom_full, R.anim.fade_out);
                });
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
