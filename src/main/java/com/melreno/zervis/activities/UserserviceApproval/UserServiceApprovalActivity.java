/*
 * Loads the user's service-usage approvals from the server and lists them, or shows an empty-state
 * panel when none come back. onCreate looks up the views and sends the request through
 * sendRequest. The reply arrives in onFetchAllResponse through an Otto @Subscribe handler. That
 * handler swaps in the returned list and builds a new adapter. Row taps are handled inside the
 * adapter, which opens the approval form; the listener given from here does nothing.
 */
package com.melreno.zervis.activities.UserserviceApproval;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.Route.RouteSelectionActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.service.model.userserviceapproval.UserServiceApprovalListViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class UserServiceApprovalActivity extends BaseActivity {

    PRecyclerView rvList;

    ArrayList<UserServiceViewModel> data = new ArrayList<>();

    ImageView imageview_ab_left;
    RelativeLayout rl_no_data;
    MultiLanguageTextview tv_ab;
    PRecyclerView rvRouteSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userservice_approval);
        ButterKnife.bind(this);

        sendScreenView("My Service");

        // rvList and rvRouteSelection come from the same id, so hiding one in the empty case hides
        // the list both names refer to.
        rvList = findViewById(R.id.rvRouteSelection);
        rl_no_data = findViewById(R.id.rl_no_data);

        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(view -> onBackPressed());

        rvRouteSelection = findViewById(R.id.rvRouteSelection);

        tv_ab.setLangText("Global", "Service Using Approvals");

        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvList.addItemDecoration(mDividerItemDecoration);

        // Called last because the response handler uses rl_no_data and the list fields found
        // above.
        fetchAll();
    }

    /**
     * Opens route selection for a result with request code 0; the slide animation is set right
     * after the start so that it applies to that transition.
     */
    private void openRouteSelection() {
        Intent intent = new Intent(this, RouteSelectionActivity.class);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_bottom_full, R.anim.fade_out);
    }

    private void setList () {
        // The empty lambda means a tap only runs the adapter's own row handler, which opens the
        // approval form.
        UserServiceApprovalAdapter adapter = new UserServiceApprovalAdapter(this, data, approval -> {});
        rvList.setAdapter(adapter);
    }

    private void fetchAll () {
        // The loading text is looked up in the "Global" group when the request is sent, so it
        // follows the language active at that moment.
        sendRequest(RequestGenerator.getUserServiceApprovals(), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    @Subscribe
    public void onFetchAllResponse(UserServiceApprovalListViewModel response) {
        // Three returned approvals replace data and get a fresh adapter; an empty list hides the
        // list view and shows rl_no_data instead.
        if (response.data.size() > 0) {
            data = response.data;

            rl_no_data.setVisibility(View.GONE);

            setList();
        } else {
            // Nothing here makes the list visible again, so once hidden it stays hidden for this
            // activity.
            rvRouteSelection.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
        }

    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {

        super.onBackPressed();

    }

}
