/*
 * Shows the user's let-know records and offers a button that opens the service selection screen.
 * onResume requests the list each time the screen comes to the front. The reply reaches
 * onFetchAllResponse through the Otto subscriber, which replaces the stored list and builds a new
 * adapter for it. An empty reply leaves the previous list and adapter on screen.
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
import com.melreno.zervis.service.model.LetKnow.LetKnowListModel;
import com.melreno.zervis.service.model.LetKnow.LetKnowModel;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class LetKnowActivity extends BaseActivity {

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;
    @BindView(R.id.rv_data)
    PRecyclerView rv_data;
    @BindView(R.id.tv_open_let_know)
    MultiLanguageTextview tv_open_let_know;

    MultiLanguageTextview tv_ab;

    ImageView imageview_ab_left;
    /**
     * Last non-empty list received; each response replaces it rather than adding to it.
     */
    ArrayList<LetKnowModel> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letknow);
        // Binding has to come before rv_data is used below; before it, the field is null.
        ButterKnife.bind(LetKnowActivity.this);
        sendScreenView("LetKnow");

        tv_ab = findViewById(R.id.textview_ab);
        tv_ab.setLangText("Global", "Let Know");

        this.imageview_ab_left = findViewById(R.id.imageview_ab_left);
        // The binding has already put a click listener on this view for the @OnClick on
        // onBackPressed; this call replaces that listener on the same view.
        imageview_ab_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rv_data.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume, not only in onCreate, refreshes the list after the user
        // returns from the form opened below, so a newly sent entry appears.
        fetchAll();
    }

    @OnClick(R.id.tv_open_let_know)
    void openLetKnowForm() {
        Intent intent = new Intent(this, LetKnowServiceActivity.class);
        // This class does not override onActivityResult, so the result is not read here; the
        // refresh on return comes from onResume.
        startActivityForResult(intent, 0);
    }


    private void setList() {
        // A fresh adapter is built over the current list on every non-empty response.
        LetKnowAdapter letKnowAdapter = new LetKnowAdapter(
                this,
                data,
                new LetKnowAdapter.ItemClickListener() {
                    @Override
                    public void onClick(UserServiceViewModel model) {

                    }
                });
        rv_data.setAdapter(letKnowAdapter);
    }


    private void fetchAll() {
        // The reply is handled by the @Subscribe method below that takes a LetKnowListModel.
        sendRequest(RequestGenerator.getLetKnows(), true, LanguageController.getInstance().getValue("Global", "Loading..."));
    }

    @Subscribe
    public void onFetchAllResponse(LetKnowListModel letKnowListModel) {
        // Only a non-empty list replaces data; with zero items the old adapter stays and
        // rl_no_data is not changed here.
        if (letKnowListModel.data.size() > 0) {
            data = letKnowListModel.data;

            setList();
        }
    }

    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }
}
