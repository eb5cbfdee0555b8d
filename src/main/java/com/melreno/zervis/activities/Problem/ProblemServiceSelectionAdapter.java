/*
 * Shows a user's services as tappable rows and opens the problem-type screen for the tapped one.
 * onCreateViewHolder inflates a row and the ViewHolder looks up its views once. onBindViewHolder
 * then fills those views from the UserServiceViewModel at that position and attaches the tap
 * handler. The tapped service's id goes to ProblemTypeSelectionActivity as the "userServiceId"
 * extra, and that screen passes it on to the problem form.
 */
package com.melreno.zervis.activities.Problem;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class ProblemServiceSelectionAdapter extends RecyclerView.Adapter<ProblemServiceSelectionAdapter.ViewHolder> {
	/**
	 * Used both to inflate rows and to start the next screen when a row is tapped.
	 */
	private Context mContext;
	private ArrayList<UserServiceViewModel> data;

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_problem_service_selection, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final UserServiceViewModel model = data.get(position);

		// The check uses contains, not equals, so any direction type that includes "departure"
		// gets the green background. Every other value gets the red one.
		if (model.directionType.contains("departure")) {
			holder.imageview_background.setImageResource(R.drawable.green_background);
		} else {
			holder.imageview_background.setImageResource(R.drawable.red_background);
		}

		// The raw directionType and approvalStatus act as keys into the "Global" language table,
		// so each row shows the translated label instead of the stored value.
		holder.textview_directionType.setText(LanguageController.getInstance().getValue("Global", model.directionType));
		holder.textview_approvalStatus.setText(LanguageController.getInstance().getValue("Global", model.approvalStatus));
		holder.textview_route.setText(model.route.name);
		// Only the first five characters of the service name are shown; a shorter name is shown
		// whole.
		holder.textview_shift.setText(model.service.name.substring(0, Math.min(5, model.service.name.length())));
		holder.textview_stop.setText(model.stop.name);

		// A View holds only one OnClickListener. This one replaces the listener the ViewHolder
		// constructor registered, so taps start the next screen here and never reach
		// ViewHolder.onClick. model is final so each row's listener keeps its own service.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, ProblemTypeSelectionActivity.class);

				intent.putExtra("userServiceId", model.id);
				mContext.startActivity(intent);
			}
		});

		// The listener is handed to the holder only when the constructor received a non-null one.
		if (itemClickListener != null) {
			holder.setClickListener(itemClickListener);
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/**
	 * Looks up every row view once, when the holder is created, so binding only has to set values.
	 * The *_title views are looked up but never written during binding.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView imageview_background;

		MultiLanguageTextview textview_directionType;
		MultiLanguageTextview textview_approvalStatus;

		MultiLanguageTextview textview_route_title;
		MyTextViewBook textview_route;

		MultiLanguageTextview textview_shift_title;
		MyTextViewBook textview_shift;

		MultiLanguageTextview textview_route_stop;
		MyTextViewBook textview_stop;

		private ItemClickListener clickListener;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);

			imageview_background = itemView.findViewById(R.id.imageview_background);

			textview_directionType = itemView.findViewById(R.id.textview_directionType);
			textview_approvalStatus = itemView.findViewById(R.id.textview_approvalStatus);

			textview_route_title = itemView.findViewById(R.id.textview_route_title);
			textview_route = itemView.findViewById(R.id.textview_route);

			textview_shift_title = itemView.findViewById(R.id.textview_shift_title);
			textview_shift = itemView.findViewById(R.id.textview_shift);

			textview_route_stop = itemView.findViewById(R.id.textview_route_stop);
			textview_stop = itemView.findViewById(R.id.textview_stop);
		}

		public void setClickListener(ItemClickListener itemClickListener) {this.clickListener = itemClickListener;}

		@Override
		public void onClick(View v) {
		}
	}

	public interface ItemClickListener {
		void onClick(UserServiceViewModel model);
	}

	private ItemClickListener itemClickListener;

	/**
	 * The list is kept as the same reference, not copied, and getItemCount reads its current size.
	 */
	public ProblemServiceSelectionAdapter(Context mContext, ArrayList<UserServiceViewModel> data, ItemClickListener itemClickListener) {
		this.mContext = mContext;
		this.data = data;
		this.itemClickListener = itemClickListener;
	}
}
