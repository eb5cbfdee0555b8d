/*
 * Lists shift entries in a RecyclerView and reports a tapped entry through ItemClickListener. The
 * isOptimize flag, fixed at construction, picks the row layout. In optimize mode the adapter also
 * fills a distance label and shows a best marker. Each row shows the start of the shift text and a
 * localized direction label.
 */
package com.melreno.zervis.activities.Route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.model.routeselection.RouteSelectionServiceViewModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class ServiceSelectionAdapter extends RecyclerView.Adapter<ServiceSelectionAdapter.ViewHolder> {
    private Context mContext;

    private ArrayList<RouteSelectionServiceViewModel> data;
    private boolean isOptimize;

    private ItemClickListener itemClickListener;

    public ServiceSelectionAdapter(Context mContext, ArrayList<RouteSelectionServiceViewModel> data, boolean isOptimize, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.isOptimize = isOptimize;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // isOptimize chooses item_routeselection_list_optimize, which carries the distance and
        // best views, or the plain item_routeselection_list.
        View view = isOptimize ? LayoutInflater.from(mContext).inflate(R.layout.item_routeselection_list_optimize, parent, false) : LayoutInflater.from(mContext).inflate(R.layout.item_routeselection_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // shift must have at least five characters, or substring throws. For a shift of length 8,
        // only the characters at indexes 0 to 4 are shown.
        holder.tvTitle.setText(data.get(position).shift.substring(0, 5));
        // directionType is used as the translation key in the Global group.
        holder.tvSubTitle.setText(LanguageController.getInstance().getValue("Global", data.get(position).directionType));

        // In the plain layout these two views are never touched, so they need not exist there.
        if (isOptimize){
            holder.tv_distance.setText(data.get(position).distanceDescription);
            // The marker is set in both branches because a recycled holder may have shown a best
            // entry before.
            if (data.get(position).isBest){
                holder.tv_best.setVisibility(View.VISIBLE);
            }else {
                holder.tv_best.setVisibility(View.GONE);
            }
        }

        if (itemClickListener != null)
            holder.setClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tvTitle)
        MyTextViewBook tvTitle;
        @BindView(R.id.tvSubTitle)
        MyTextViewBook tvSubTitle;

        MyTextViewBook tv_distance;
        MyTextViewBook tv_best;

        private ItemClickListener clickListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

            // Reassigns the two fields already set by ButterKnife and fetches the two optional
            // views. In the plain layout, findViewById returns null for tv_distance and tv_best.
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
            // The entry is read at click time using the holder's current adapter position.
            if (clickListener != null)
                clickListener.onClick(data.get(getAdapterPosition()));
        }
    }

    /**
     * Called with the shift entry of the tapped row.
     */
    public interface ItemClickListener {
        void onClick(RouteSelectionServiceViewModel service);
    }
}
