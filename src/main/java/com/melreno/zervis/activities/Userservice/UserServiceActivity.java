/*
 * Shows the user's services as one list split into a one-time section and a subscription section.
 * Each onResume sends the user-services request. Its reply arrives on the Otto bus in
 * onFetchAllResponse, which keeps the raw list in baseData, builds the sectioned rows (headers and
 * placeholders included) in data, and gives them to a new UserServiceAdapter through setList. The
 * route-selection text opens RouteSelectionOptionActivity with baseData, and the back arrow closes
 * the screen.
 */
package com.melreno.zervis.activities.Userservice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.Route.RouteSelectionOptionActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class UserServiceActivity extends BaseActivity {

    /**
     * Rows the adapter shows, in display order: headers, placeholders and services.
     * onFetchAllResponse replaces the whole list on each reply.
     */
    ArrayList <UserServiceViewModel> data = new ArrayList<>();
    /**
     * The server list as received, with no header or placeholder rows. This is what route
     * selection receives.
     */
    ArrayList <UserServiceViewModel> baseData = new ArrayList<>();
    PRecyclerView rvList;
    RelativeLayout rl_no_data;
    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;
    PRecyclerView rvRouteSelection;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userservice);
        ButterKnife.bind(this);

        sendScreenView("My Service");
        // Uses the same id as rvRouteSelection below, so both fields refer to one list view.
        this.rvList = findViewById(R.id.rvRouteSelection);
        this.rl_no_data = findViewById(R.id.rl_no_data);
        this.tv_ab = findViewById(R.id.textview_ab);
        this.imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // This runs after ButterKnife.bind, so this listener replaces the one the binding attached
        // to the same view. Both end in onBackPressed.
        this.imageview_ab_left.setOnClickListener(v -> onBackPressed());

        this.rvRouteSelection = findViewById(R.id.rvRouteSelection);

        MultiLanguageTextview textview_route_selection = findViewById(R.id.textview_route_selection);
        textview_route_selection.setOnClickListener(view -> openRouteSelection());

        this.tv_ab.setLangText("Global", "My Service");

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider is added once, here. setList later swaps only the adapter, so dividers never
        // stack up.
        rvList.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the list after returning from the detail screen,
        // for example after a delete there.
        this.fetchAll();
    }

    private void openRouteSelection() {
        Intent intent =  new Intent(this, RouteSelectionOptionActivity.class);
        intent.putExtra("userServices", this.baseData);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_in_bottom_full, R.anim.fade_out);
    }

    private void setList() {
        // A new adapter is built for each reply. Its listener is empty, so a tap does only what
        // the adapter itself does, which is opening the detail screen.
        UserServiceAdapter adapter = new UserServiceAdapter(this, data, new UserServiceAdapter.ItemClickListener() {
            @Override
            public void onClick(UserServiceViewModel viewModel) {
            }
        });

        rvList.setAdapter(adapter);
    }



    // GET USERSERVICES
    private void fetchAll(){
        // The reply to this request is delivered to onFetchAllResponse.
        sendRequest(RequestGenerator.getUserServices(), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }
    /**
     * Builds rows in a fixed order: the onetime header, items whose type contains onetime, and a
     * placeholder if there were none; then the same three steps for subscription. Example: two
     * onetime items and no subscriptions give five rows: header, item, item, header, placeholder.
     * Matching uses contains, so an item whose type holds neither word shows in no section.
     */
    @Subscribe public void onFetchAllResponse(ArrayList <UserServiceViewModel>data) {

        ArrayList <UserServiceViewModel>newData = new ArrayList<>();


        // The raw list is kept before sectioning, so route selection gets service entries only.
        this.baseData = data;


        /*
        * ONETIME SERVICES
        * */
        UserServiceViewModel onetimeHeader = new UserServiceViewModel();
        onetimeHeader.isHeader = true;
        onetimeHeader.type = "onetime";
        newData.add(onetimeHeader);


        ArrayList <UserServiceViewModel>onetimeModels = new ArrayList<>();
        for (UserServiceViewModel onetimeModel : data) {
            if (onetimeModel.type.contains("onetime")) {
                newData.add(onetimeModel);
                onetimeModels.add(onetimeModel);
            }
        }

        // With no matches, the placeholder gives the section a no-records row under its header.
        if (onetimeModels.size() == 0) {
            UserServiceViewModel noDataModel = new UserServiceViewModel();
            noDataModel.isNoData = true;
            noDataModel.type = "onetime";
            newData.add(noDataModel);
        }

        /*
         * SUBSCRIPTION SERVICES
         * */
        UserServiceViewModel subscriptionHeader = new UserServiceViewModel();
        subscriptionHeader.isHeader = true;
        subscriptionHeader.type = "subscription";
        newData.add(subscriptionHeader);


        ArrayList <UserServiceViewModel>subscriptionModels = new ArrayList<>();
        for (UserServiceViewModel subscriptionModel : data) {
            if (subscriptionModel.type.contains("subscription")) {
                newData.add(subscriptionModel);
                subscriptionModels.add(subscriptionModel);
            }
        }

        if (subscriptionModels.size() == 0) {
            UserServiceViewModel noDataModel = new UserServiceViewModel();
            noDataModel.isNoData = true;
            noDataModel.type = "subscription";
            newData.add(noDataModel);
        }

        // Data must be replaced before setList, because setList passes the current field to the
        // new adapter.
        this.data = newData;
        this.setList();
    }



    @OnClick(R.id.imageview_ab_left) @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
