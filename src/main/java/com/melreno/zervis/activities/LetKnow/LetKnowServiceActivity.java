/*
 * Middle step of the let-know flow: lists the user's services, and tapping one opens
 * LetKnowTypeActivity with that service's id. The service list is requested once in onCreate and
 * arrives through the Otto subscriber, which builds the adapter only on the first response. When
 * the type screen returns RESULT_OK, this screen closes as well, so the user is back on the
 * let-know list, which fetches again on resume.
 */
package com.melreno.zervis.activities.LetKnow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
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

public class LetKnowServiceActivity extends BaseActivity {

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.rv_data)
    PRecyclerView rv_data;

    MultiLanguageTextview tv_ab;

    ImageView imageview_ab_left;
    /**
     * Holds the first non-empty service list received; used as the adapter's data.
     */
    ArrayList<UserServiceViewModel> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letknow_service);
        ButterKnife.bind(LetKnowServiceActivity.this);
        sendScreenView("Let Know Service Selection");

        tv_ab = findViewById(R.id.textview_ab);
        tv_ab.setLangText("Global", "Service Selection");

        this.imageview_ab_left = findViewById(R.id.imageview_ab_left);
        imageview_ab_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv_data.addItemDecoration(dividerItemDecoration);
        // Fetched only in onCreate, so returning from the type screen without success does not
        // reload the list.
        fetchAll();
    }

    private void setList() {
        LetKnowServiceAdapter letKnowServiceAdapter = new LetKnowServiceAdapter(
                this,
                data,
                new LetKnowServiceAdapter.ItemClickListener() {
                    @Override
                    public void onClick(UserServiceViewModel model) {
                        // The id goes under the key "serviceId", which LetKnowTypeActivity reads
                        // with a default of 0; both sides must use the same key.
                        Intent intent = new Intent(LetKnowServiceActivity.this, LetKnowTypeActivity.class);
                        intent.putExtra("serviceId", model.service.id);
                        startActivityForResult(intent, REQUEST_CALLBACK);
                    }
                });
        rv_data.setAdapter(letKnowServiceAdapter);
    }

    /**
     * Request code that onActivityResult matches to recognise results from the type screen.
     */
    static final int REQUEST_CALLBACK = 1;

    private void fetchAll() {
        sendRequest(RequestGenerator.getUserServices(), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }


    /**
     * Set to false after the first response whatever its size, so later responses are ignored; an
     * empty first list means a later non-empty one is not shown either.
     */
    boolean isFirstLoad = true;
    @Subscribe
    public void onFetchAllResponse(ArrayList<UserServiceViewModel> userServiceViewModels) {
        // To prevent duplicate load ui
        if (isFirstLoad) {
            if (userServiceViewModels.size() > 0) {
                data = userServiceViewModels;
                setList();
            }
            isFirstLoad = false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the type screen are handled; a cancelled result leaves this screen
        // open so another service can be chosen.
        if (requestCode == REQUEST_CALLBACK) {

            if (resultCode == RESULT_OK) {
                // Closing here after a successful send leads back to LetKnowActivity, whose
                // onResume fetches the updated list.
                onBackPressed();
            }

        }
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
