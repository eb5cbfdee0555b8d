/*
 * First step of route selection: lists routes, then either opens service choice for the tapped
 * route or skips straight to choosing a return route. onCreate reads the addressId, type, source
 * and date extras and decides whether the "only return" option stays visible. fetchAll requests
 * routes for addressId, and onFetchAllResponse builds the adapter from a non-empty reply. Both
 * paths start the next screen with request code 1 and forward type, source and date.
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
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.routeselection.RouteSelectionResponseViewModel;
import com.melreno.zervis.service.model.routeselection.RouteSelectionViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class RouteSelectionActivity extends BaseActivity {
	ArrayList<RouteSelectionViewModel> data = new ArrayList<>();

	MultiLanguageTextview tv_ab;
	ImageView imageview_ab_left;
	MultiLanguageTextview tv_only_return;
	PRecyclerView rvList;
	ImageView imageview_ab_right;

	int addressId = 0;
	Date date;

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
		// This plain listener replaces the one ButterKnife.bind attached, so taps call
		// onBackPressed without debouncing.
		imageview_ab_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		tv_only_return = findViewById(R.id.tv_only_return);
		// The option starts out visible and is hidden only by the subscription-and-departure check
		// further down.
		tv_only_return.setVisibility(View.VISIBLE);
		tv_only_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				gotoReturnRoute();
			}
		});

		imageview_ab_right = findViewById(R.id.imageview_ab_right);
		tv_only_return.setVisibility(View.VISIBLE);

		tv_ab.setLangText("Global", "Route Selection");

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		rvList.addItemDecoration(dividerItemDecoration);

		if(getIntent().hasExtra("addressId")){
			addressId = getIntent().getExtras().getInt("addressId");
		}

		if(getIntent().hasExtra("type")){
			type = getIntent().getExtras().getString("type");
		}

		if(getIntent().hasExtra("source")){
			source = getIntent().getExtras().getString("source");
		}

		if(getIntent().hasExtra("date")){
			date = (Date) getIntent().getSerializableExtra("date");
		}

		// The check uses exact matches, unlike the contains test in the return screen. With type
		// "subscription" and source "departure" the option is hidden; with source "both" it stays
		// visible.
		if (type.equals("subscription") && source.equals("departure")) {
			tv_only_return.setVisibility(View.GONE);
		}

		fetchAll();
	}

	private void setList() {
		// Any nonzero addressId gives true, so the adapter is told that the list comes from a
		// subscription address.
		boolean fromSubscription = addressId != 0;
		RouteSelectionAdapter adapter = new RouteSelectionAdapter(this, data, fromSubscription, new RouteSelectionAdapter.ItemClickListener() {
			@Override
			public void onClick(RouteSelectionViewModel route) {
				// Service choice receives the tapped route's services, stops and id, plus the
				// context values read in onCreate.
				Intent intent = new Intent(RouteSelectionActivity.this, ServiceSelectionActivity.class);

				intent.putExtra("services", (Serializable) route.getServices());
				intent.putExtra("stops", (Serializable) route.getStops());
				intent.putExtra("selectedRouteId", route.getId());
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

	@Subscribe
	public void onFetchAllResponse(RouteSelectionResponseViewModel model) {
		if(model.data.size() > 0){
			data = model.data;

			setList();
		}
	}

	/**
	 * Opens the return-route screen with a null departureParam, so that screen's "only departure"
	 * save would post no routes. addressId is not put, so the return screen keeps its default 0
	 * and requests routes for 0.
	 */
	private void gotoReturnRoute() {
		Intent intent = new Intent(RouteSelectionActivity.this, RouteReturnSelectionActivity.class);

		intent.putExtra("departureParam", (Bundle) null);
		// This null "source" is overwritten by the putExtra for the same key below, so the return
		// screen receives the real source.
		intent.putExtra("source", (Bundle) null);

		intent.putExtra("type", type);

		intent.putExtra("source", source);
		intent.putExtra("date", date);

		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.imageview_ab_left)
	public void onBackPressed() {
		super.onBackPressed();
	}

}
