/*
 * Binds trips awaiting cost approval to rows of a RecyclerView and hands the tapped trip, not its
 * position, to ItemClickListener. onBindViewHolder fills the four text fields of a recycled holder
 * and sets its click listener, so both follow whatever trip the row shows now.
 */
package com.melreno.zervis.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.PendingCostApprovalTripListResponse;
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

/**
 * Shows one trip waiting for cost approval per row: departure, start and end address, and the
 * date of the request. A tap hands the row's trip to the listener.
 */
public class PricingListAdapter extends RecyclerView.Adapter<PricingListAdapter.ViewHolder> {

    public interface ItemClickListener { void onClick(PendingCostApprovalTripListResponse.Data data); }

    /**
     * The caller's list itself, so its later changes show after notifyDataSetChanged.
     */
    private ArrayList<PendingCostApprovalTripListResponse.Data> data;
    private ItemClickListener itemClickListener;

    public PricingListAdapter(ArrayList<PendingCostApprovalTripListResponse.Data> data, ItemClickListener itemClickListener) {
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so the adapter needs no context of its
        // own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pricing_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click lambda below captures this exact trip.
        final PendingCostApprovalTripListResponse.Data trip = data.get(position);
        holder.tv_departure_date.setText(DateUtils.getFormattedDateTime(trip.departureDate));
        // A missing point writes an empty string instead of skipping the call, so a recycled row
        // never keeps the address of the trip it showed before; the end point below follows the
        // same rule.
        holder.tv_start_point.setText(trip.startPoint != null ? trip.startPoint.address : "");
        holder.tv_end_point.setText(trip.endPoint != null ? trip.endPoint.address : "");
        holder.tv_created_date.setText(DateUtils.getFormattedDate(trip.createdDate));
        // Set on every bind, replacing the listener of the row's previous trip, so a recycled row
        // never hands out the trip it showed earlier.
        holder.itemView.setOnClickListener(v -> itemClickListener.onClick(trip));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MyTextViewBook tv_departure_date;
        MyTextViewBook tv_start_point;
        MyTextViewBook tv_end_point;
        MyTextViewBook tv_created_date;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_departure_date = itemView.findViewById(R.id.tv_departure_date);
            tv_start_point = itemView.findViewById(R.id.tv_start_point);
            tv_end_point = itemView.findViewById(R.id.tv_end_point);
            tv_created_date = itemView.findViewById(R.id.tv_created_date);
        }
    }
}
