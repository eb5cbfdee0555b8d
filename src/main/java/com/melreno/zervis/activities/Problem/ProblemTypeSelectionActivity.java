/*
 * Lists the problem types for one user service and lets the user pick one. onCreate reads the
 * "userServiceId" extra, sets up the list view and calls fetchAll to send the problem-types
 * request. onFetchAllResponse takes a non-empty reply and builds the adapter, which carries
 * userServiceId into the problem form when a row is tapped. Until such a reply arrives the list
 * has no adapter and shows nothing.
 */
package com.melreno.zervis.activities.Problem;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.problem.ProblemTypeModel;
import com.melreno.zervis.views.DividerItemDecoration;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.PRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ProblemTypeSelectionActivity extends BaseActivity {
	int userServiceId;

	ArrayList<ProblemTypeModel> data = new ArrayList<>();

	MultiLanguageTextview tv_ab;
	ImageView imageview_ab_left;
	PRecyclerView rvList;
	RelativeLayout rl_no_data;

	PRecyclerView rvRouteSelection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem_type_selection);
		ButterKnife.bind(this);

		sendScreenView("Problem Type Selection");

		// Both rvList and rvRouteSelection are looked up by R.id.rvRouteSelection, so the two
		// fields refer to the same view.
		rvList = findViewById(R.id.rvRouteSelection);
		rl_no_data = findViewById(R.id.rl_no_data);

		tv_ab = findViewById(R.id.textview_ab);
		imageview_ab_left = findViewById(R.id.imageview_ab_left);
		// This plain listener replaces the one ButterKnife.bind attached moments before, so taps
		// call onBackPressed without debouncing.
		imageview_ab_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		rvRouteSelection = findViewById(R.id.rvRouteSelection);

		tv_ab.setLangText("Global", "Problem Type Selection");

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		rvList.addItemDecoration(dividerItemDecoration);

		// If the extra is missing, the id is 0, and that 0 is passed to the adapter and on to the
		// form.
		userServiceId = getIntent().getIntExtra("userServiceId", 0);

		// The request is sent last, after userServiceId is read, because setList later hands that
		// id to the adapter.
		fetchAll();
	}

	private void setList() {
		ProblemTypeSelectionAdapter adapter = new ProblemTypeSelectionAdapter(this, data, userServiceId, new ProblemTypeSelectionAdapter.ItemClickListener() {
			@Override
			public void onClick(ProblemTypeModel model) {

			}
		});
		rvList.setAdapter(adapter);
	}

	private void fetchAll() {
		sendRequest(RequestGenerator.getProblemTypes(), true, LanguageController.getInstance().getValue("Global", "Loading..."));
	}

	/**
	 * Otto calls this for each ArrayList event posted on a bus this activity is registered with.
	 * An empty list changes nothing: data and any existing adapter stay as they were, and
	 * rl_no_data is only looked up, never shown.
	 */
	@Subscribe
	public void onFetchAllResponse(ArrayList<ProblemTypeModel> problemTypes) {
		if(problemTypes.size() > 0){
			data = problemTypes;

			setList();
		}
	}

	@OnClick(R.id.imageview_ab_left)
	public void onBackPressed() {
		super.onBackPressed();
	}
}
