/*
 * Second step of route selection: lists routes for the return trip, then either goes on to service
 * choice or saves the departure alone. onCreate reads the departure choice and the type, source,
 * date and addressId extras, and offers "only departure" when source mentions departure. fetchAll
 * then requests the route list for addressId, and onFetchAllResponse builds the adapter. Tapping a
 * route forwards its services and stops, together with every value read here, to
 * ServiceReturnSelectionActivity. The "only departure" option posts a user-service request and
 * returns to MainActivity on success.
 */
package com.melreno.zervis.activities.Route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.MainActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ErrorConverter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.BaseErrorResponse;
import com.melreno.zervis.service.model.routeselection.RouteSelectionParam;
import com.melreno.zervis.service.model.routeselection.RouteSelectionResponseViewModel;
import com.melreno.zervis.service.model.routeselection.RouteSelectionRoutesParam;
import com.melreno.zervis.service.model.routeselection.RouteSelectionViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteReturnSelectionActivity extends BaseActivity {
	ArrayList<RouteSelectionViewModel> data = new ArrayList<>();

	/**
	 * Stays null when the screen is opened with a null departure, as
	 * RouteSelectionActivity.gotoReturnRoute does. saveUserService then posts an empty route list.
	 */
	RouteSelectionParam departureParam = null;

	MultiLanguageTextview tv_ab;
	ImageView imageview_ab_left;
	PRecyclerView rvList;
	ImageView imageview_background;
	MultiLanguageTextview textview_title;
	MultiLanguageTextview tv_only_departure;
	Date date;

	/**
	 * 0 means no address. setList turns any other value into fromSubscription true, and fetchAll
	 * sends the value as the request argument.
	 */
	int addressId = 0;

	/**
	 * These defaults apply only when the matching extra is absent.
	 */
	String type = "subscription";
	String source = "both";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routeselection);
		ButterKnife.bind(this);

		sendScreenView("Route Selection");

		tv_ab = findViewById(R.id.textview_ab);
		rvList = findViewById(R.id.rvRouteSelection);
		imageview_ab_left = findViewById(R.id.imageview_ab_left);
		imageview_ab_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		imageview_background = findViewById(R.id.imageview_background);
		imageview_background.setImageResource(R.drawable.red_background);
		textview_title = findViewById(R.id.textview_title);
		textview_title.setText(LanguageController.getInstance().getValue("Global", "Which route would you like to use for return?"));

		tv_ab.setLangText("Global", "Route Selection");

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		rvList.addItemDecoration(dividerItemDecoration);

		// Unlike the extras below, this one is read without a hasExtra check. An absent or null
		// entry leaves departureParam null.
		departureParam = (RouteSelectionParam) getIntent().getExtras().getSerializable("departureParam");
		if(getIntent().hasExtra("type")){
			type = getIntent().getExtras().getString("type");
		}

		if (getIntent().hasExtra("source")) {
			source = getIntent().getExtras().getString("source");
		}

		if(getIntent().hasExtra("date")){
			date = (Date) getIntent().getSerializableExtra("date");
		}

		if(getIntent().hasExtra("addressId")){
			addressId = getIntent().getExtras().getInt("addressId");
		}

		// hasExtra is true even when the stored value is null, so source can be null here; this
		// check keeps contains from being called on null. For example, "departure" shows the
		// option, while the default "both" leaves it as the layout has it.
		if(source != null){
			if(source.contains("departure")){
				tv_only_departure = findViewById(R.id.tv_only_departure);
				tv_only_departure.setVisibility(View.VISIBLE);
				tv_only_departure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						saveUserService();
					}
				});
			}
		}

		fetchAll();
	}

	private void setList() {
		// Any nonzero addressId gives true: 42 gives true, and a missing extra (0) gives false.
		boolean fromSubscription = addressId != 0;
		RouteSelectionAdapter adapter = new RouteSelectionAdapter(this, data, fromSubscription, new RouteSelectionAdapter.ItemClickListener() {
			@Override
			public void onClick(RouteSelectionViewModel returnRoute) {
				// The departure choice travels along with the return route, so the next screen has
				// both legs of the trip.
				Intent intent = new Intent(RouteReturnSelectionActivity.this, ServiceReturnSelectionActivity.class);

				intent.putExtra("services", (Serializable) returnRoute.getServices());
				intent.putExtra("stops", (Serializable) returnRoute.getStops());
				intent.putExtra("selectedRouteId", returnRoute.getId());
				intent.putExtra("departureParam", departureParam);
				intent.putExtra("addressId", addressId);

				intent.putExtra("type", type);
				intent.putExtra("source", source);
				intent.putExtra("date", date);

				startActivityForResult(intent, 1);
			}
		});
		rvList.setAdapter(adapter);
	}

	private void fetchAll() {
		sendRequest(RequestGenerator.getRouteSelectionList(addressId), true,
				LanguageController.getInstance().getValue("Global", "Loading..."));
	}

	/**
	 * Builds a route list with at most one entry, the departure, and posts it. The loader that
	 * sendRequest shows is dismissed first thing in onResponse.
	 */
	private void saveUserService() {
		RouteSelectionRoutesParam param = new RouteSelectionRoutesParam();
		param.routes = new ArrayList<>();
		if (departureParam != null) {
			param.routes.add(departureParam);
		}

		sendRequest(RequestGenerator.postUserService(param), true, LanguageController.getInstance().getValue("Global", "Saving..."), new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				dismissLoader();

				// The success message is passed as a fixed string, not through LanguageController.
				// Confirming it opens MainActivity with isReferenceRouteSelection set to true,
				// finishes this screen and plays the slide and fade animation.
				if (response.isSuccessful()) {
					showAlertDialog("Güzergah'a başarılı bir şekilde kaydoldun.",
							LanguageController.getInstance().getValue("Main Page", "Yes"),
							new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									dialog.dismiss();
									Intent intent = new Intent(RouteReturnSelectionActivity.this, MainActivity.class);

									intent.putExtra("isReferenceRouteSelection", true);

									startActivity(intent);
									finish();
									overridePendingTransition(R.anim.slide_out_bottom_full, R.anim.fade_out);
								}
							});
				} else {
					// A non-successful reply is parsed into a BaseErrorResponse, and its
					// description is shown to the user.
					BaseErrorResponse error = ErrorConverter.parseError(response);
					showAlertDialog(error.description);
				}
			}

			@Override
			public void onFailure(Call call, Throwable t) { RouteReturnSelectionActivity.this.onFailure(call, t); }
		});
	}

	@Subscribe
	public void onFetchAllResponse(RouteSelectionResponseViewModel model) {
		// An empty list changes nothing, so the list keeps whatever adapter it had, or none at
		// all.
		if(model.data.size() > 0){
			data = model.data;

			setList();
		}
	}

	@OnClick(R.id.imageview_ab_left)
	public void onBackPressed() {
		super.onBackPressed();
	}

}
