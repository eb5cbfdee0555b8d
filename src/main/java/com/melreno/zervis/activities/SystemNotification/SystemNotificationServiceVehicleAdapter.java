/*
 * Lists TextValuePair entries for vehicle selection, one text row per entry, and passes the tapped
 * entry back to the listener given in the constructor. Rows inflate item_systemnotification_type.
 * Binding writes each entry's text into tvText and gives the holder the listener. The holder's
 * click handler reads the entry from the same data list at the row's current adapter position.
 */
package com.melreno.zervis.activities.SystemNotification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.TextValuePair;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class SystemNotificationServiceVehicleAdapter extends RecyclerView.Adapter<SystemNotificationServiceVehicleAdapter.ViewHolder> {

    /**
     * The caller's own list is kept as it is; item count, binding and the click lookup all read
     * it.
     */
    private ArrayList<TextValuePair> data;
    private Context mContext;
    private ItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View customView = inflater.inflate(R.layout.item_systemnotification_type, parent, false);
        return new ViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        TextValuePair item = data.get(position);

        holder.tvText.setText(item.text);

        // When no listener was given, holders never get one and their taps are ignored.
        if (itemClickListener != null)
            holder.setClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_text)
        MyTextViewBook tvText;

        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the reported entry follows where the row sits
            // now, not where it was first bound.
            if (clickListener != null)
                clickListener.onClick(data.get(getAdapterPosition()));
        }
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onClick(TextValuePair item);
    }

    public SystemNotificationServiceVehicleAdapter(Context context, ArrayList<TextValuePair> items, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = items;
        this.itemClickListener = itemClickListener;
    }
}
