/*
 * Lists route choices as TextValuePair rows in a RecyclerView and passes the tapped pair to the
 * caller's listener. The adapter holds the context, the list and the listener. Each ViewHolder
 * makes itself its row's click handler. onBindViewHolder sets the row text and gives the holder
 * the listener, and the holder turns a tap back into the item from the adapter's list.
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

public class SystemNotificationRouteAdapter extends RecyclerView.Adapter<SystemNotificationRouteAdapter.ViewHolder> {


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
            // The lookup uses the holder's current adapter position, so a recycled row reports the
            // item it now displays.
            if (clickListener != null) clickListener.onClick(data.get(getAdapterPosition()));
        }
    }
    @Override
    public SystemNotificationRouteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_systemnotification_type, parent, false);
        return new SystemNotificationRouteAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SystemNotificationRouteAdapter.ViewHolder holder, final int position) {

        TextValuePair item = data.get(position);
        holder.tvText.setText(item.text);
        // If the adapter was built with a null listener, holders keep a null clickListener and
        // taps are ignored.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public SystemNotificationRouteAdapter(Context mContext, ArrayList<TextValuePair> data, ItemClickListener itemClickListener){
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(TextValuePair textValuePair);
    }
}
