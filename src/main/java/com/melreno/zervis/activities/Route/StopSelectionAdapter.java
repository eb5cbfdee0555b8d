/*
 * A RecyclerView adapter that shows a list of stops and reports the tapped stop to a listener
 * given by the activity. A single flag chosen at construction picks one of two row layouts. With
 * the flag set, rows also show a distance and a best-stop badge. Each ViewHolder receives the
 * listener on bind. On click it looks up the stop at the holder's current position in the shared
 * list.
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
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.model.routeselection.RouteSelectionStopViewModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class StopSelectionAdapter
        extends RecyclerView.Adapter<StopSelectionAdapter.ViewHolder> {

    /**
     * The caller's list itself is kept, not a copy, so it must be non-null and stay in step with
     * notify calls if it changes.
     */
    private ArrayList<RouteSelectionStopViewModel> data;
    private Context mContext;
    private ItemClickListener itemClickListener;
    /**
     * Fixed for the adapter's lifetime; it must match the layout that onCreateViewHolder inflated,
     * because onBindViewHolder reads the extra views only when this is true.
     */
    private boolean isOptimize;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The same flag is used for every row, so viewType is not consulted.
        if (isOptimize) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_routeselection_list_optimize, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_routeselection_list, parent, false);

        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(data.get(position).name);
        // The stop's directionType string is used as the key into the "Global" translations.
        holder.tvSubTitle.setText(LanguageController.getInstance().getValue("Global", data.get(position).directionType));
        if (isOptimize) {
            holder.tv_distance.setText(data.get(position).distanceDescription);
            // The badge visibility is set in both branches because holders are recycled; without
            // the GONE branch a reused row could keep a badge from an earlier stop.
            if (data.get(position).isBest) {
                holder.tv_best.setVisibility(View.VISIBLE);
                // Fixed text, not translated.
                holder.tv_best.setText("En Uygun Durak");
            } else {
                holder.tv_best.setVisibility(View.GONE);
            }
        }

        if (itemClickListener != null) {
            // Set on every bind, which keeps a recycled holder pointing at this adapter's
            // listener.
            holder.setClickListener(itemClickListener);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public StopSelectionAdapter(Context mContext, ArrayList<RouteSelectionStopViewModel> data, boolean isOptimize, ItemClickListener clickListener) {
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = clickListener;
        this.isOptimize = isOptimize;
    }

    public class ViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.tvTitle)
        MyTextViewBook tvTitle;
        @BindView(R.id.tvSubTitle)
        MyTextViewBook tvSubTitle;
        MyTextViewBook tv_distance;
        MyTextViewBook tv_best;

        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // These lookups repeat what ButterKnife.bind just did for the two annotated fields.
            // The two unannotated views are found only this way and are read only in optimized
            // mode.
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvSubTitle);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            tv_best = itemView.findViewById(R.id.tv_best);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition gives the row's current index at click time, so the stop
                // reported is the one now shown in that row.
                clickListener.onClick(data.get(getAdapterPosition()));
            }
        }
    }

    public interface ItemClickListener {
        void onClick(RouteSelectionStopViewModel model);
    }
}
