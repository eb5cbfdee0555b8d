/*
 * Shows text/value pairs as tappable rows. Each row inflates the type item layout and shows the
 * pair's text. Taps reach the holder itself, which looks up the pair at the row's current adapter
 * position and passes it to the listener given to it during binding. The list is held by
 * reference, so the caller's list decides the row count.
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

public class SystemNotificationContractAdapter extends RecyclerView.Adapter<SystemNotificationContractAdapter.ViewHolder> {

    private ArrayList<TextValuePair> data;
    private Context mContext;

    private SystemNotificationContractAdapter.ItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_systemnotification_type, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        TextValuePair model = data.get(i);

        holder.tvText.setText(model.text);

        // Holders get the listener only during binding, so a tap on a holder that has never been
        // bound finds none and is ignored.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemClickListener clickListener;

        @BindView(R.id.tv_text)
        MyTextViewBook tvText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The holder handles its own row taps so it can resolve the position at click time.
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, not bind time, so the pair matches the row's
            // current place; a row without a position does nothing.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // ViewHolder is an inner class, so data here is the adapter's own list.
            if (clickListener != null) clickListener.onClick(data.get(getAdapterPosition()));
        }
    }

    public SystemNotificationContractAdapter(Context mContext, ArrayList<TextValuePair> data, SystemNotificationContractAdapter.ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(TextValuePair textValuePair);
    }

}
