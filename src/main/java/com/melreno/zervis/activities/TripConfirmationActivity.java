/*
 * Loads a trip on create and shows it, then sends the vendor's answer on its cost. Approval goes
 * through a confirmation dialog. An objection goes through RejectActivity and comes back in
 * onActivityResult. Both paths end in sendAnswer(), which posts one ObjectionReasonRequest for
 * tripId. The reply to that request shows its description and closes the screen. tripId is set in
 * onCreate and shared by every request that follows.
 */
package com.melreno.zervis.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.ObjectionReasonRequest;
import com.melreno.zervis.service.model.VendorTripCostResponseRes;
import com.melreno.zervis.service.model.trip.TripResponseModel;
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Shows a trip whose cost waits for approval and sends the answer on it: an approval carries no
 * objection reason, an objection carries the reasons picked in RejectActivity.
 */
public class TripConfirmationActivity extends BaseActivity {

    /**
     * Request code checked in onActivityResult, so results from any other started activity are
     * ignored.
     */
    private static final int REQUEST_OBJECTION = 1;

    @BindView(R.id.textview_ab) MultiLanguageTextview tv_ab;
    @BindView(R.id.tv_departure_date) MyTextViewBook tv_departure_date;
    @BindView(R.id.tv_start_point) MyTextViewBook tv_start_point;
    @BindView(R.id.tv_end_point) MyTextViewBook tv_end_point;
    @BindView(R.id.tv_created_date) MyTextViewBook tv_created_date;
    @BindView(R.id.tv_accept) MultiLanguageTextview tv_accept;
    @BindView(R.id.tv_object) MultiLanguageTextview tv_object;

    /**
     * Put by PricingListActivity under "TRIP_ID"; 0 when missing.
     */
    private int tripId;

    /**
     * ButterKnife.bind() must follow setContentView(), because the binding finds its views in the
     * window.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_confirmation);
        ButterKnife.bind(this);
        sendScreenView("Talep Onayı");
        tv_ab.setLangText("Request Approval", "Request Approval");
        tv_accept.setLangText("Request Approval", "APPROVE");
        tv_object.setLangText("Global", "Reason for Objection");

        // A missing extra gives 0, and getTrip(0) is still sent.
        tripId = getIntent().getIntExtra("TRIP_ID", 0);
        sendRequest(RequestGenerator.getTrip(tripId), true, getLangValue("Global", "Loading..."));
    }

    /**
     * Event-bus handler for the trip reply. A missing start or end point shows as empty text
     * instead of failing.
     */
    @Subscribe
    public void onTripResponse(TripResponseModel.Model trip) {
        // The departure is shown with its time, while the creation date below is shown without
        // one.
        tv_departure_date.setText(DateUtils.getFormattedDateTime(trip.departureDate));
        tv_start_point.setText(trip.startPoint != null ? trip.startPoint.address : "");
        tv_end_point.setText(trip.endPoint != null ? trip.endPoint.address : "");
        tv_created_date.setText(DateUtils.getFormattedDate(trip.createdDate));
    }

    @OnClick(R.id.tv_accept)
    public void accept() {
        // Nothing is sent until the dialog's button is pressed. Approval differs from an objection
        // only by its empty reason list and null text.
        showAlertDialog(getLangValue("Request Approval", "You are approving the request"),
                (dialog, which) -> sendAnswer(new ArrayList<>(), null));
    }

    @OnClick(R.id.tv_object)
    public void object() {
        // No answer is sent here. It waits until RejectActivity returns its result.
        startActivityForResult(new Intent(this, RejectActivity.class), REQUEST_OBJECTION);
    }

    /**
     * RejectActivity answers with its own result code, not RESULT_OK, once the user has
     * confirmed the reasons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of RejectActivity gives another result code, so no answer is sent. The null
        // check protects the two extra reads below.
        if (requestCode == REQUEST_OBJECTION && resultCode == RejectActivity.RESULT_CODE && data != null) {
            // The ids and the text are passed through exactly as RejectActivity put them in the
            // intent.
            sendAnswer(data.getIntegerArrayListExtra(RejectActivity.OBJECTION_REASON_IDS),
                    data.getStringExtra(RejectActivity.OBJECTION_REASON_TEXT));
        }
    }

    /**
     * The single exit for both answers. Both use the same endpoint with the same tripId and differ
     * only in the request content.
     */
    private void sendAnswer(ArrayList<Integer> objectionReasonIds, String objectionReasonText) {
        ObjectionReasonRequest request = new ObjectionReasonRequest();
        request.objectionReasonIds = objectionReasonIds;
        request.objectionReasonText = objectionReasonText;
        sendRequest(RequestGenerator.sendVendorTripCostResponse(tripId, request), true, getLangValue("Global", "Saving..."));
    }

    /**
     * The answer is final, so the screen closes after its message; the list reloads on return.
     */
    @Subscribe
    public void onAnswerResponse(VendorTripCostResponseRes response) {
        // finish() runs only from the dialog's button listener, so the screen stays open until the
        // message is acknowledged.
        showAlertDialog(response.description, getLangValue("Global", "Ok"), (dialog, which) -> finish());
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
