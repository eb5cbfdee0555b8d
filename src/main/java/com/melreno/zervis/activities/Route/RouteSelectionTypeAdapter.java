/*
 * Shows AddressModel entries in a RecyclerView, one item_routeselection_type row each, and reports
 * a tapped entry through ItemClickListener. Rows for new entries show only the name, in their own
 * label, while other rows show both name and address. The icon is chosen from the entry's type
 * string. The adapter keeps the list it was given and reads it on every bind, count and click.
 */
package com.melreno.zervis.activities.Route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class RouteSelectionTypeAdapter extends RecyclerView.Adapter<RouteSelectionTypeAdapter.ViewHolder> {
    private Context mContext;

    private ArrayList<AddressModel> data;

    private ItemClickListener itemClickListener;

    public RouteSelectionTypeAdapter(Context mContext, ArrayList<AddressModel> data, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_routeselection_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        AddressModel item = data.get(position);

        // Each branch sets the visibility of every label because holders are recycled: a holder
        // last used for a new entry must have its name and address labels shown again.
        if (item.isNew) {
            holder.tv_new_name.setText(item.name);
            holder.tv_new_name.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.GONE);
            holder.tv_address.setVisibility(View.GONE);
        } else {
            holder.tv_name.setText(item.name);
            holder.tv_address.setText(item.address);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_address.setVisibility(View.VISIBLE);
            holder.tv_new_name.setVisibility(View.GONE);
        }

        // type must not be null, or equals throws. For a value other than home, business or other,
        // the icon left by the layout or by the holder's previous bind stays in place.
        if (item.type.equals("home")) {
            holder.iv_icon.setImageResource(R.drawable.address_type_home);
        } else if (item.type.equals("business")) {
            holder.iv_icon.setImageResource(R.drawable.address_type_work);
        } else if (item.type.equals("other")) {
            holder.iv_icon.setImageResource(R.drawable.address_type_other);
        }

        // The holder receives the listener on each bind and looks up which entry was tapped by
        // itself.
        if (itemClickListener != null)
            holder.setClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        MyTextViewBook tv_name;
        @BindView(R.id.tv_new_name)
        MyTextViewBook tv_new_name;
        @BindView(R.id.tv_address)
        MyTextViewBook tv_address;

        @BindView(R.id.iv_icon)
        ImageView iv_icon;

        /**
         * Stays null when the adapter was built without a listener; clicks then do nothing.
         */
        private ItemClickListener clickListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // The item is looked up by adapter position at click time, not captured at bind time;
            // a row without a position (being removed or not yet laid out) does nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (clickListener != null)
                clickListener.onClick(data.get(getAdapterPosition()));
        }
    }

    /**
     * Called with the entry at the tapped row's current adapter position.
     */
    public interface ItemClickListener {
        void onClick(AddressModel address);
    }
}
