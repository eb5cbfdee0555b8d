/*
 * Adapts a list of notification models to RecyclerView rows. Each row inflates the item layout,
 * and binding copies the subject, formatted creation date and count, plus the type, channel and
 * status through setLangText, into the holder's views. The adapter keeps the list it is given by
 * reference, so the caller's ArrayList sets the row count. A listener passed at construction is
 * handed to each holder as it is bound.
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
import com.melreno.zervis.service.model.systemnotification.SystemNotificationModel;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class SystemNotificationAdapter extends RecyclerView.Adapter<SystemNotificationAdapter.ViewHolder> {

    private ArrayList<SystemNotificationModel> data;
    private Context mContext;

    private SystemNotificationAdapter.ItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_systemnotification, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {

        SystemNotificationModel model = data.get(i);

        holder.tvSubject.setText(model.subject);
        // The raw creation date is formatted by DateUtils before it is shown.
        holder.tvDate.setText(DateUtils.getFormattedDateTime(model.createdDate));
        // Type, channel and status go through setLangText with the Global section, the same call
        // used elsewhere for fixed labels, so the model values serve as its keys.
        holder.tvType.setLangText("Global",model.type);
        holder.tvChannel.setLangText("Global",model.channel);
        holder.tvStatus.setLangText("Global",model.status);
        holder.tvCount.setText(model.count);

        // With a null listener no holder is given one.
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

        @BindView(R.id.tv_subject)
        MyTextViewBook tvSubject;
        @BindView(R.id.tv_date)
        MyTextViewBook tvDate;
        @BindView(R.id.tv_type)
        MultiLanguageTextview tvType;
        @BindView(R.id.tv_count)
        MultiLanguageTextview tvCount;
        @BindView(R.id.tv_channel)
        MultiLanguageTextview tvChannel;
        @BindView(R.id.tv_status)
        MultiLanguageTextview tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the six @BindView fields from this row; the holder then becomes the row's own
            // click listener.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Keeps the list reference itself, so changing that list without a notify call leaves the
     * shown rows out of step with getItemCount.
     */
    public SystemNotificationAdapter(Context mContext, ArrayList<SystemNotificationModel> data, SystemNotificationAdapter.ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onClick(UserServiceViewModel userServiceViewModel);
    }

}
