/*
 * Finds a place by text. Each edit of the search field restarts a 500 ms timer, the timer sends an
 * autocomplete request for the latest text, and the list that comes back on the Otto bus is shown
 * through AddressSearchAdapter. Tapping a row in that adapter ends this activity with the chosen
 * AutoCompleteResponse as its result.
 */
package com.melreno.zervis.activities.Address;

import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.service.model.maps.AutoCompleteResponse;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class AddressSearchActivity extends BaseActivity {

    String keyword;
    /**
     * Holds the rows shown; each non-empty response replaces it.
     */
    ArrayList<AutoCompleteResponse> data = new ArrayList<>();

    @BindView(R.id.rv_list) PRecyclerView rv_list;

    @BindView(R.id.tv_search) MyTextViewBook tv_search;

    AddressModel address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_search);
        ButterKnife.bind(this);

        MultiLanguageTextview textview_ab = findViewById(R.id.textview_ab);
        textview_ab.setLangText("Main", "Find your address");

        sendScreenView("Address");

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setList() {
        // A new adapter is built for each response instead of updating the old one. The click
        // callback passed in does nothing; row taps are handled inside the adapter.
        AddressSearchAdapter rvAdapter = new AddressSearchAdapter(this, data, this, response -> {
        });
        rv_list.setAdapter(rvAdapter);
    }


    Handler timerHandler = new Handler();
    /**
     * Reads keyword when it runs, so it searches the text from the last change, not the text at
     * posting time.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            fetchAutoComplete(keyword);
        }
    };

    private void fetchAutoComplete(String keyword) {
        sendRequest(RequestGenerator.getAutoComplete(keyword), false, LanguageController.getInstance().getValue("Global","Loading..."));
    }

    @Subscribe
    public void onFetchAllResponse(final ArrayList<AutoCompleteResponse> response) {

        // An empty result leaves the previous rows on screen.
        if (response.size() > 0) {

            data = response;

            setList();
        }
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Debounces typing: the search request is sent 500 ms after the last change.
    @OnTextChanged(R.id.tv_search)
    void textChanged(CharSequence charSequence, int start, int before, int count) {
        // Cancelling first keeps at most one search pending. Clearing the field cancels it without
        // scheduling another, so no request goes out for empty text.
        timerHandler.removeCallbacks(timerRunnable);

        if (charSequence.length() == 0) {
            timerHandler.removeCallbacks(timerRunnable);
        }

        if (charSequence.length() > 0) {

            keyword = charSequence.toString();
            timerHandler.postDelayed(timerRunnable, 500);
        }
    }
}
