/*
 * Renders NotificationModel entries as rows with the sender's name and photo, a read-state badge,
 * subject, message, date and time. A tap opens a screen that matches the notification's type.
 * onCreateViewHolder inflates item_notification, and the ViewHolder looks up each child view once.
 * onBindViewHolder fills those views from the model at that position and installs a fresh click
 * handler that captures that model. Photos load through Glide, with a placeholder when the sender
 * has no picture path. The data list is kept by reference and read on every bind and count.
 */
package com.melreno.zervis.activities.Notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.Problem.ProblemActivity;
import com.melreno.zervis.activities.Userservice.UserServiceActivity;
import com.melreno.zervis.activities.UserserviceApproval.UserServiceApprovalFormActivity;
import com.melreno.zervis.service.model.notification.NotificationModel;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private ArrayList<NotificationModel> data;
    private Context mContext;
    /**
     * Declared with UserServiceViewModel, not NotificationModel, so it cannot carry a row's
     * notification.
     */
    public interface ItemClickListener { void onClick(UserServiceViewModel model); }
    private ItemClickListener itemClickListener;

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_notification, parent, false);
        return new NotificationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NotificationAdapter.ViewHolder holder, final int position) {
        final NotificationModel model = data.get(position);
        holder.tv_username.setText(model.fromUser.name);

        // An empty or null picturePath takes the else branch.
        if (TextUtils.isEmpty(model.fromUser.picturePath) == false){
            Glide.with(mContext)
                    .load(model.fromUser.picturePath)
                    .centerCrop()
                    .into(holder.iv_user);
        } else {
            // A recycled row may still have a load pending for an earlier sender. Clearing cancels
            // it, so that image cannot land over the placeholder.
            Glide.clear(holder.iv_user);
            holder.iv_user.setImageResource(R.drawable.placeholder_profile);
        }

        // Only the exact string "active" gets the green "Yeni" badge. Any other status value is
        // shown as read ("Okundu") in gray.
        if (model.status.equals("active")){
            holder.tv_status.setText("Yeni");
            holder.tv_status.setBackgroundResource(R.color.light_green);
        }else {
            holder.tv_status.setText("Okundu");
            holder.tv_status.setBackgroundResource(R.color.text_gray);
        }
        holder.tv_subject.setText(model.subject);
        holder.tv_message.setText(model.message);
        // Date and time are both formatted from the single model.date value.
        holder.tv_date.setText(DateUtils.getFormattedDate(model.date));
        holder.tv_time.setText(DateUtils.getFormattedTime(model.date));


        // Set on every bind, this lambda replaces the listener the holder registered in its
        // constructor. The three type checks are independent ifs. A type that matches none of them
        // does nothing on tap.
        holder.itemView.setOnClickListener(v -> {
            if (model.type.equals("usingServiceForUser")){
                Intent intent = new Intent(mContext, UserServiceActivity.class);
                mContext.startActivity(intent);
            }
            if (model.type.equals("usingServiceForCustomerAdmin")){
                Intent intent = new Intent(mContext, UserServiceApprovalFormActivity.class);
                // Only the customer-admin approval screen receives the notification's contentId,
                // together with a reference telling it the notifications list opened it.
                intent.putExtra("id", model.contentId);
                intent.putExtra("reference", "notifications");
                mContext.startActivity(intent);
            }
            if (model.type.equals("problem")){
                Intent intent = new Intent(mContext, ProblemActivity.class);
                mContext.startActivity(intent);
            }
        });

        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The list is stored as given and not copied. Changes the caller makes later show up on the
     * next bind, once the adapter is notified.
     */
    public NotificationAdapter(Context context, ArrayList<NotificationModel> data, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = data;

        this.itemClickListener = itemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv_user;
        MyTextViewBook tv_username;
        MyTextViewBook tv_status;
        MyTextViewBook tv_subject;
        MyTextViewBook tv_message;
        TextView tv_date;
        TextView tv_time;
        private NotificationAdapter.ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Registers the holder as the row's click handler. onBindViewHolder replaces it with
            // its per-row lambda.
            itemView.setOnClickListener(this);
            // These fields have no @BindView annotations, so each child view is looked up directly
            // from the inflated row.
            iv_user = itemView.findViewById(R.id.iv_user);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_subject = itemView.findViewById(R.id.tv_subject);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_time = itemView.findViewById(R.id.tv_time);
        }

        public void setClickListener(NotificationAdapter.ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
        }

    }
}
