/*
 * Lists the user's services so that one can be chosen for a problem report. onCreate binds the
 * views, adds list dividers and calls fetchAll, which requests the user services with a loading
 * message. The reply arrives as an Otto event in onFetchAllResponse, which fills the list through
 * a new ProblemServiceSelectionAdapter. The back arrow returns to the previous screen.
 */
package com.melreno.zervis.activities.Problem;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ProblemServiceSelectionActivity extends BaseActivity {
    PRecyclerView rvList;
    RelativeLayout rl_no_data;
    ArrayList<UserServiceViewModel> data = new ArrayList<>();
    MultiLanguageTextview tv_ab;
    ImageView imageview_ab_left;
    PRecyclerView rvRouteSelection;
    boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_service_selection);
        ButterKnife.bind(this);

        sendScreenView("Problem Service Selection");

        // rvList and rvRouteSelection are both found by R.id.rvRouteSelection and so hold the same
        // view.
        rvList = findViewById(R.id.rvRouteSelection);
        rl_no_data = findViewById(R.id.rl_no_data);
        tv_ab = findViewById(R.id.textview_ab);
        imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // This listener replaces the one ButterKnife.bind installed on the arrow; both call
        // onBackPressed.
        imageview_ab_left.setOnClickListener(v -> onBackPressed());
        rvRouteSelection = findViewById(R.id.rvRouteSelection);

        tv_ab.setLangText("Global", "Service Selection");
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        rvList.addItemDecoration(itemDecorator);

        fetchAll();


    }

    private void setList() {
        ProblemServiceSelectionAdapter adapter = new ProblemServiceSelectionAdapter(this, data, model -> {

        });
        rvList.setAdapter(adapter);
    }

    private void fetchAll() {
        sendRequest(RequestGenerator.getUserServices(), true, LanguageController.getInstance().getValue("Global", "Loading..."));

    }

    /**
     * isFirstLoad lets only the first delivery after creation count, so a later list of user
     * services is ignored even when it is non-empty. If the first delivery is empty, the flag is
     * still cleared and the list stays empty until the activity is recreated.
     */
    @Subscribe
    public void onFetchAllResponse(ArrayList<UserServiceViewModel> userServices) {
        if (isFirstLoad) {
            if (userServices.size() > 0) {
                data = userServices;
                setList();
            }
            isFirstLoad = false;
        }
    }

    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
