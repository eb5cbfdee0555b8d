/*
 * Shows route choices in a RecyclerView, picking one of two row layouts from the isOptimize flag
 * given at construction. Each bind fills the title with the route name and the subtitle with its
 * customer's name, and in optimize mode also fills the distance text and shows or hides a best
 * marker. A tap on a row goes to its holder, which looks up the model at the row's current adapter
 * position and passes it to the ItemClickListener.
 */
package com.melreno.zervis.activities.Route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.routeselection.RouteSelectionViewModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class RouteSelectionAdapter extends RecyclerView.Adapter<RouteSelectionAdapter.ViewHolder> {

    /**
     * Kept by reference, and getItemCount and onClick read it directly, so changes to the list
     * show only once the adapter is notified.
     */
    private ArrayList<RouteSelectionViewModel> data;
    private ItemClickListener itemClickListener;
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime; it decides both the inflated layout and whether the
     * distance and best views are filled.
     */
    private boolean isOptimize = false;

    // data is passed into the constructor
    public RouteSelectionAdapter(Context context, ArrayList<RouteSelectionViewModel> data,boolean isOptimize, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.isOptimize = isOptimize;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (isOptimize) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_routeselection_list_optimize, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_routeselection_list, parent, false);
        }
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(data.get(position).name);
        // Each model needs a customer, because getCustomer() is dereferenced for its name.
        holder.tvSubTitle.setText(data.get(position).getCustomer().name);
        // tv_distance and tv_best are read only in optimize mode, the mode that inflated the
        // optimize row layout.
        if(isOptimize) {
            holder.tv_distance.setText(data.get(position).distanceDescription);
            // Visibility is set both ways because holders are recycled; without the GONE branch a
            // reused row would keep an earlier item's best marker.
            if(data.get(position).isBest) {holder.tv_best.setVisibility(View.VISIBLE);}
            else {holder.tv_best.setVisibility(View.GONE);}
        }

        // Set on every bind, so a recycled holder reports to this adapter's listener.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return data.size();
    }


    // stores and recycles views as they are scrolled off screen
    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvTitle)
        MyTextViewBook tvTitle;
        @BindView(R.id.tvSubTitle)
        MyTextViewBook tvSubTitle;

        MyTextViewBook tv_distance;
        MyTextViewBook tv_best;

        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind and the findViewById calls below both assign tvTitle and tvSubTitle
            // from the same ids, so they end up with the same views.
            ButterKnife.bind(this, itemView);
            // The whole row is the click target, handled by onClick below.
            itemView.setOnClickListener(this);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);

            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_best = itemView.findViewById(R.id.tv_best);

        }

        public void setClickListener(ItemClickListener itemClickListener)
        {
            this.clickListener = itemClickListener;
        }


        @Override
        public void onClick(View view) {
            if (clickListener != null)
            {
                // The position is read at tap time, so the model reported is the one now at that
                // row's position in data.
                clickListener.onClick(data.get(getAdapterPosition()));
            }
        }
    }

    // receives the route item that was clicked
    public interface ItemClickListener {
        void onClick(RouteSelectionViewModel model);

    }
}
