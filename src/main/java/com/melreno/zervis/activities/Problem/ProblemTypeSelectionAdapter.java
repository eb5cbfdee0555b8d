/*
 * Lists problem types as rows and opens the problem form for the tapped one. Each bound row keeps
 * its own ProblemTypeModel. A tap starts ProblemFormActivity with the user service id given to the
 * constructor plus that type's id and name. The ViewHolder can also hold an ItemClickListener that
 * reports the model at the holder's current adapter position.
 */
package com.melreno.zervis.activities.Problem;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.problem.ProblemTypeModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class ProblemTypeSelectionAdapter extends RecyclerView.Adapter<ProblemTypeSelectionAdapter.ViewHolder> {
	private Context mContext;
	private ArrayList<ProblemTypeModel> data;
	/**
	 * The same value is used for every row; the screen reads it from its "userServiceId" extra.
	 */
	private int userServiceId;

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_problem_type_selection, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ProblemTypeModel model = data.get(position);
		holder.tv_problem.setText(model.name);

		// This listener replaces the one the ViewHolder constructor set on itemView, so a tap
		// starts the form rather than calling ViewHolder.onClick.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, ProblemFormActivity.class);

				// The form receives three values: the service from the previous screen, plus the
				// chosen type's id and its display name.
				intent.putExtra("userServiceId", userServiceId);
				intent.putExtra("problemTypeId", model.id);
				intent.putExtra("problemTypeName", model.name);
				mContext.startActivity(intent);
			}
		});



		if (itemClickListener != null) {
			holder.setClickListener(itemClickListener);
		}
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		MyTextViewBook tv_problem;

		private ItemClickListener clickListener;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);

			tv_problem = itemView.findViewById(R.id.tv_problem);
		}

		public void setClickListener(ItemClickListener itemClickListener) {this.clickListener = itemClickListener;}

		@Override
		public void onClick(View v) {
			if (clickListener != null) {
				// getAdapterPosition is read at click time rather than the position at bind time,
				// so the reported model still matches the row after items move.
				clickListener.onClick(data.get(getAdapterPosition()));
			}
		}
	}

	public interface ItemClickListener {
		void onClick(ProblemTypeModel problemTypeModel);
	}

	private ItemClickListener itemClickListener;

	public ProblemTypeSelectionAdapter(Context mContext, ArrayList<ProblemTypeModel> data, int userServiceId, ItemClickListener itemClickListener) {
		this.mContext = mContext;
		this.data = data;
		this.userServiceId = userServiceId;
		this.itemClickListener = itemClickListener;
	}
}
