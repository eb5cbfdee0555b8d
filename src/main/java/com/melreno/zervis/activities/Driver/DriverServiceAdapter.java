/*
 * Shows a list of driver services in a RecyclerView, one item_driver_service row per
 * DriverServiceListViewModel. onCreateViewHolder inflates a row, and the ViewHolder binds its
 * views with ButterKnife. onBindViewHolder fills those views from the model at that position and
 * makes a row tap open DriverServiceDetailActivity for the model's id. The list is held by
 * reference, so its size and order drive getItemCount and binding.
 */
package com.melreno.zervis.activities.Driver;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.model.Driver.DriverServiceListViewModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class DriverServiceAdapter extends RecyclerView.Adapter<DriverServiceAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Backing list, kept as passed in rather than copied. Adapter positions index straight into
     * it.
     */
    private ArrayList<DriverServiceListViewModel> data;
    private DriverServiceAdapter.ItemClickListener itemClickListener;

    @Override
    public DriverServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_driver_service, parent, false);
        return new DriverServiceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DriverServiceAdapter.ViewHolder holder, final int position) {
        final DriverServiceListViewModel model = data.get(position);

        // Any direction type containing "departure" gets the green background; every other value
        // falls to red.
        if (model.directionType.contains("departure"))
            holder.ivBackground.setImageResource(R.drawable.green_background);
        else
            holder.ivBackground.setImageResource(R.drawable.red_background);

        // The raw direction type is used as a key in the "Global" section of the language table,
        // so the row shows its translation.
        holder.tvDirectionType.setText(LanguageController.getInstance().getValue("Global", model.directionType));
        holder.tvDescription.setText(model.description);
        holder.tvRoute.setText(model.route.name);
        holder.tvShift.setText(model.service.name);

        // Replaces the listener the ViewHolder constructor put on the same view. A row tap
        // therefore starts the detail screen with the model's id under "id", the extra
        // DriverServiceDetailActivity reads in onCreate.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, DriverServiceDetailActivity.class);
            intent.putExtra("id", model.id);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public DriverServiceAdapter(Context mContext, ArrayList<DriverServiceListViewModel> data, DriverServiceAdapter.ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolderTitle extends RecyclerView.ViewHolder {
        public ViewHolderTitle(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_background)
        ImageView ivBackground;

        @BindView(R.id.tv_directionType)
        MultiLanguageTextview tvDirectionType;

        @BindView(R.id.tv_route)
        MyTextViewBook tvRoute;

        @BindView(R.id.tv_shift)
        MyTextViewBook tvShift;

        @BindView(R.id.tv_description)
        MyTextViewBook tvDescription;

        private ItemClickListener clickListener;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Looks up the tapped model by the holder's current adapter position. Nothing happens
            // while no listener has been set through setClickListener.
            if (clickListener != null)
                clickListener.onClick(data.get(getAdapterPosition()));
        }
    }

    public interface ItemClickListener {
        void onClick(DriverServiceListViewModel driverService);
    }
}
