/*
 * Shows TextValuePair items in a RecyclerView, one text row per item, and reports taps back to the
 * caller. The adapter holds the context, the list and the caller's listener. Each ViewHolder
 * registers itself as its row's click handler. Binding a position writes the item's text and hands
 * the listener to the holder, which maps a tap back to an item in the same list.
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

public class SystemNotificationCustomerAdapter extends RecyclerView.Adapter<SystemNotificationCustomerAdapter.ViewHolder> {


    private Context mContext;
    private ArrayList<TextValuePair> data;

    private ItemClickListener itemClickListener;
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_text)
        MyTextViewBook tvText;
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
            // The item is read from the adapter's list at the holder's current position, so a
            // recycled row reports the item it now shows.
            if (clickListener != null) clickListener.onClick(data.get(getAdapterPosition()));
        }
    }
    @Override
    public SystemNotificationCustomerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_systemnotification_type, parent, false);
        return new SystemNotificationCustomerAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SystemNotificationCustomerAdapter.ViewHolder holder, final int position) {

        TextValuePair item = data.get(position);
        holder.tvText.setText(item.text);
        // When no listener was passed, holders keep a null clickListener and taps do nothing.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public SystemNotificationCustomerAdapter(Context mContext, ArrayList<TextValuePair> data, ItemClickListener itemClickListener){
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(TextValuePair textValuePair);
    }

}
