/*
 * Shows the user's reported problems in a list. onCreate binds the views, adds dividers and calls
 * fetchAll, which sends the problems request through BaseActivity.sendRequest with a loading
 * message. The reply arrives as an Otto event in onFetchAllResponse, which swaps in the returned
 * list, builds a fresh ProblemAdapter and then requests the notifications count. Tapping
 * textview_route_selection opens ProblemServiceSelectionActivity, the first step toward a new
 * report.
 */
package com.melreno.zervis.activities.Problem;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.problem.ProblemListModel;
import com.melreno.zervis.service.model.problem.ProblemModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ProblemActivity extends BaseActivity {
    PRecyclerView rvList;
    RelativeLayout rl_no_data;
    ArrayList<ProblemModel> data = new ArrayList<>();
    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;
    PRecyclerView rvRouteSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        ButterKnife.bind(this);

        sendScreenView("Problems");

        // rvList and rvRouteSelection are both looked up from R.id.rvRouteSelection, so they refer
        // to the same view.
        rvList = findViewById(R.id.rvRouteSelection);
        rl_no_data = findViewById(R.id.rl_no_data);
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // ButterKnife.bind above already put a listener on this arrow; this one replaces it, and
        // both call onBackPressed.
        imageview_ab_left.setOnClickListener(v -> onBackPressed());
        rvRouteSelection = findViewById(R.id.rvRouteSelection);
        findViewById(R.id.textview_route_selection).setOnClickListener(view -> openProblemServiceSelection());

        tv_ab.setLangText("Global", "Problems");
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        rvList.addItemDecoration(itemDecorator);

        fetchAll();


    }

    private void openProblemServiceSelection() {
        Intent i = new Intent(this, ProblemServiceSelectionActivity.class);
        startActivityForResult(i,0);

    }

    private void setList() {
        ProblemAdapter adapter = new ProblemAdapter(this, data, model -> {

        });
        rvList.setAdapter(adapter);
    }

    private void fetchAll() {
        sendRequest(RequestGenerator.getProblems(), true, LanguageController.getInstance().getValue("Global", "Loading..."));

    }

    @Subscribe
    public void onFetchAllResponse(ProblemListModel model) {
        // An empty list keeps the previous data, which at first is the empty field, so the screen
        // stays as it was; the notifications count is requested in either case.
        if (model.data.size() > 0) {
            data = model.data;
            setList();
        }
        sendRequest(RequestGenerator.getNotificationsCount(), false, "");
    }

    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
