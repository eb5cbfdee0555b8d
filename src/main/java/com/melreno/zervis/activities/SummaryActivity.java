package com.melreno.zervis.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.trip.TripResponseModel;
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.squareup.otto.Subscribe;

/**
 * Shows the trip whose id comes in the "id" extra: departure, start and end address and the
 * date of the request. Opened from trip links and pushes.
 */
public class SummaryActivity extends BaseActivity {

    @BindView(R.id.textview_ab) MultiLanguageTextview tv_ab;
    @BindView(R.id.tv_departure_date) MyTextViewBook tv_departure_date;
    @BindView(R.id.tv_start_point) MyTextViewBook tv_start_point;
    @BindView(R.id.tv_end_point) MyTextViewBook tv_end_point;
    @BindView(R.id.tv_created_date) MyTextViewBook tv_created_date;

    /**
     * Set when a trip link opened this screen. LoginActivity finishes itself after starting it,
     * so nothing may be under this screen.
     */
    private boolean isFromDeepLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        ButterKnife.bind(this);
        sendScreenView("Trip Summary");
        tv_ab.setLangText("Global", "Trip Summary");

        isFromDeepLink = getIntent().getBooleanExtra("isFromDeepLink", false);

        sendRequest(RequestGenerator.getTrip(getIntent().getIntExtra("id", 0)), true, getLangValue("Global", "Loading..."));
    }

    @Subscribe
    public void onTripResponse(TripResponseModel.Model trip) {
        tv_departure_date.setText(DateUtils.getFormattedDateTime(trip.departureDate));
        tv_start_point.setText(trip.startPoint != null ? trip.startPoint.address : "");
        tv_end_point.setText(trip.endPoint != null ? trip.endPoint.address : "");
        tv_created_date.setText(DateUtils.getFormattedDate(trip.createdDate));
    }

    /**
     * When a trip link left this screen alone in its task, closing it opens the app's start
     * screen instead of leaving the app.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        if (isFromDeepLink && isTaskRoot()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        super.onBackPressed();
    }
}
