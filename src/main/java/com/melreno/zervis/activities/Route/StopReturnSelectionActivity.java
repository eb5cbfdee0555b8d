/*
 * Shows the stops of an already chosen route for the return leg and saves the stop the user taps.
 * onCreate reads the stop list, route and service ids, an optional departure leg and optional
 * options from the intent extras, then setList builds the adapter. A tap builds a "return"
 * RouteSelectionParam and posts it with RequestGenerator.postUserService. For every type except
 * "onetime" the departure leg from the extras is posted too. A successful response goes to
 * onFetchAllResponse, whose dialog leads back to MainActivity.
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

public class StopReturnSelectionActivity extends BaseActivity {

    ImageView imageview_background, imageview_ab_left;
    MultiLanguageTextview textview_title, tv_ab;

    PRecyclerView rvList;

    /**
     * Replaced in onCreate by the "stops" extra, and this same list object is handed to the
     * adapter.
     */
    ArrayList<RouteSelectionStopViewModel> stops = new ArrayList<>();
    int selectedRouteId = 0;
    int selectedServiceId = 0;
    /**
     * The departure leg passed in from the caller; it stays null when the extra is missing, and it
     * is then left out of the request.
     */
    RouteSelectionParam departureParam = null;
    /**
     * Zero means no address was passed in; any other value switches the adapter to its optimized
     * layout.
     */
    int addressId = 0;

    Date date;
    /**
     * Only "onetime" is checked by name; any other value, including this default, sends both the
     * return and the departure legs.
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
        // This replaces the listener that ButterKnife.bind set on the same view a few lines
        // earlier, so back clicks on the action bar run through this lambda.
        imageview_ab_left.setOnClickListener(view -> onBackPressed());

        imageview_background = findViewById(R.id.imageview_background);
        imageview_background.setImageResource(R.drawable.red_background);
        tv_ab.setLangText("Global", "Stop Selection");
        textview_title = findViewById(R.id.textview_title);
        textview_title.setText(LanguageController.getInstance().getValue("Global", "Would you choose a" +
                " stop for the return?"));

        DividerItemDecoration itemDecorator = new DividerItemDecoration(StopReturnSelectionActivity.this,
                DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(itemDecorator);
        // getExtras() must be non-null here, and "stops" must be present, because the adapter
        // calls size() on this list.
        stops = (ArrayList<RouteSelectionStopViewModel>) getIntent().getExtras().getSerializable("stops");
        selectedRouteId = getIntent().getExtras().getInt("selectedRouteId");
        selectedServiceId = getIntent().getExtras().getInt("selectedServiceId");
        departureParam = (RouteSelectionParam) getIntent().getExtras().getSerializable("departureParam");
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
            // Without a "date" extra this stays null, and a onetime request is then sent with a
            // null date.
            date = (Date) getIntent().getSerializableExtra("date");
        }
        setList();
    }

    private void setList() {
        // For example, addressId 0 gives false and the plain row layout; addressId 15 gives true,
        // and the rows show distance and the best-stop badge.
        boolean isOptimized = addressId != 0 ? true : false;
        StopSelectionAdapter mAdapter = new StopSelectionAdapter(StopReturnSelectionActivity.this, stops, isOptimized,
                new StopSelectionAdapter.ItemClickListener() {
                    @Override
                    public void onClick(RouteSelectionStopViewModel model) {
                        RouteSelectionRoutesParam param = new RouteSelectionRoutesParam();
                        // The request body is a list of legs, and the branches below fill it in
                        // order.
                        param.routes = new ArrayList<>();

                        // With "onetime" the list holds one return leg that carries the date. With
                        // any other type it holds [return, departure], and the return leg has no
                        // date set.
                        if (type.equals("onetime")) {
                            RouteSelectionParam returnParam = new RouteSelectionParam();
                            returnParam.directionType = "return";
                            returnParam.stopId = model.getId();
                            returnParam.routeId = selectedRouteId;
                            returnParam.serviceId = selectedServiceId;
                            returnParam.type = type;
                            returnParam.date = date;
                            param.routes.add(returnParam);
                        } else {
                            RouteSelectionParam returnParam = new RouteSelectionParam();
                            returnParam.directionType = "return";
                            returnParam.stopId = model.getId();
                            returnParam.routeId = selectedRouteId;
                            returnParam.serviceId = selectedServiceId;
                            returnParam.type = type;
                            param.routes.add(returnParam);

                            // A subscription also saves the departure stop chosen on the previous screen
                            if (departureParam != null) {
                                param.routes.add(departureParam);
                            }
                        }

                        sendRequest(RequestGenerator.postUserService(param), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
                            @Override
                            public void onResponse(Call call, Response response) {
                                // The loader is dismissed before the branch, so it closes on both
                                // the success path and the HTTP-error path.
                                dismissLoader();
                                if (response.isSuccessful()) {
                                    onFetchAllResponse((DefaultResponse) response.body());
                                } else {
                                    // Non-2xx responses have their error body parsed, and its
                                    // description is shown to the user.
                                    BaseErrorResponse errorModel = ErrorConverter.parseError(response);
                                    showAlertDialog(errorModel.description);
                                }
                            }

                            @Override
                            public void onFailure(Call call, Throwable t) {
                                // Transport failures such as no network are handed to the
                                // activity's own onFailure handler.
                                StopReturnSelectionActivity.this.onFailure(call, t);
                            }
                        });
                    }
                });
        rvList.setAdapter(mAdapter);
    }

    @Subscribe
    public void onFetchAllResponse(DefaultResponse response) {
        // The message text is fixed and not passed through LanguageController; only the button
        // label is translated.
        showAlertDialog("Güzergah'a başarılı bir şekilde kaydoldun.", LanguageController.getInstance().getValue("Main Page", "Yes"),
                (dialog, which) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("isReferenceRouteSelection", true);
                    startActivity(intent);
                    finish();
                    // Called right after startActivity and finish so that this animation pair is
                    // applied to that transition.
                    overridePendingTransition(R.anim.slide_out_bottom_full, R.anim.fade_out);
                });
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        // Adds no behaviour of its own; the override exists so the back button view can be bound
        // to it.
        super.onBackPressed();
    }
}
