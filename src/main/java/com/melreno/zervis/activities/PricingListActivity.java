/*
 * Shows the trips awaiting cost approval and opens TripConfirmationActivity with a trip's id when
 * a row is chosen. The list is fetched again on every resume. The response handler refills the
 * single datas list the adapter was built on, and it shows a no-data view when the response has no
 * trips.
 */
package com.melreno.zervis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.adapters.PricingListAdapter;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.PendingCostApprovalTripListResponse;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class PricingListActivity extends BaseActivity {
  @BindView(R.id.textview_ab)
  MultiLanguageTextview tv_ab;
  @BindView(R.id.rvPricingList)
  PRecyclerView rvPricingList;
  @BindView(R.id.rlNoDataCaseView)
  RelativeLayout rlNoDataCaseView;

  private ArrayList<PendingCostApprovalTripListResponse.Data> datas;
  private PricingListAdapter pricingListAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pricing_list);
    ButterKnife.bind(this);
    sendScreenView("Talep Onayları");
    tv_ab.setLangText("Request Approvals", "Request Approvals");

    // onPendingCostResponse fills this list in place and then notifies the adapter that was built
    // on it.
    datas = new ArrayList<>();
    pricingListAdapter = new PricingListAdapter(datas, data -> {
      Intent intent = new Intent(this, TripConfirmationActivity.class);
      intent.putExtra("TRIP_ID", data.id);
      startActivity(intent);
    });
    rvPricingList.setAdapter(pricingListAdapter);
  }

  @OnClick(R.id.imageview_ab_left)
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onResume() {
    super.onResume();
    // This runs on each resume, so coming back from TripConfirmationActivity reloads the list.
    sendRequest(RequestGenerator.getPendingCostApprovalTrips(), true, "");
  }

  @Subscribe
  public void onPendingCostResponse(PendingCostApprovalTripListResponse model) {
    // The list is cleared first, so no earlier rows remain. With 0 trips the no-data view shows
    // over an empty list; with 3 it is hidden and all 3 rows appear.
    datas.clear();
    if (model.data.size() > 0) {
      rlNoDataCaseView.setVisibility(View.GONE);
      datas.addAll(model.data);
    } else {
      rlNoDataCaseView.setVisibility(View.VISIBLE);
    }
    pricingListAdapter.notifyDataSetChanged();
  }
}
