/*
 * Adapts a list of ProblemModel entries to item_problem rows. onCreateViewHolder inflates a row,
 * the ViewHolder looks up its six text views, and onBindViewHolder fills them from the model at
 * that position. The list is held by reference, so getItemCount follows whatever the passed list
 * contains; ProblemActivity builds a new adapter for each new list instead of changing this one.
 */
package com.melreno.zervis.activities.Problem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.problem.ProblemModel;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ProblemModel> data;
    private ItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_problem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each row reads the problem, route, service, vehicle and status names plus createdDate,
        // so none of these nested objects may be null.
        final ProblemModel model = data.get(position);

        holder.tv_problem.setText(model.problem.name);
        holder.tv_route.setText(model.route.name);
        // Show at most the first five characters of the service name
        holder.tv_service.setText(model.service.name.substring(0, Math.min(5, model.service.name.length())));
        holder.tv_vehicle.setText(model.vehicle.name);
        holder.tv_status.setText(model.status.name);
        holder.tv_date.setText(DateUtils.getFormattedDateTime(model.createdDate));

        // A null listener leaves the holder's field untouched; otherwise every bind hands the same
        // adapter-wide listener to the holder.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public ProblemAdapter(Context mContext, ArrayList<ProblemModel> data, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MyTextViewBook tv_problem;

        MyTextViewBook tv_route;

        MyTextViewBook tv_service;

        MyTextViewBook tv_vehicle;

        MyTextViewBook tv_date;

        MyTextViewBook tv_status;


        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            // ButterKnife.bind runs before the explicit findViewById lookups, which then assign
            // every field; the whole row view is the click target and routes to onClick below.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            tv_problem = itemView.findViewById(R.id.tv_problem);
            tv_route = itemView.findViewById(R.id.tv_route);
            tv_service = itemView.findViewById(R.id.tv_service);
            tv_vehicle = itemView.findViewById(R.id.tv_vehicle);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_status = itemView.findViewById(R.id.tv_status);

        }


        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }


        @Override
        public void onClick(View v) {


        }
    }

    public interface ItemClickListener {
        void onClick(UserServiceViewModel model);
    }


}
