/*
 * Binds a list of route-stop passengers into rows that show a circular picture, the name and an
 * optional note. Riders whose service type is "onetime" also get a boarding-pass icon and label,
 * and both open the pass link in a viewing app. The adapter keeps the caller's list by reference
 * and reads it on every bind and count. Row taps go through the holder's clickListener, which
 * onBindViewHolder copies from the adapter's listener.
 */
package com.melreno.zervis.activities.Driver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.Driver.DriverActiveRouteStopUserViewModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class DriverPassengerAdapter extends RecyclerView.Adapter<DriverPassengerAdapter.ViewHolder> {

    /**
     * The caller's list itself, not a copy, so later changes to it show once the adapter is
     * notified.
     */
    private ArrayList<DriverActiveRouteStopUserViewModel> data;
    private Context mContext;
    private ItemClickListener itemClickListener;

    /**
     * Non-static so that onClick can read the adapter's data list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_picture)
        ImageView ivPicture;
        @BindView(R.id.tv_name)
        MyTextViewBook tvName;
        @BindView(R.id.tv_let_know)
        MyTextViewBook tvLetKnow;
        @BindView(R.id.iv_boarding_pass_icon)
        ImageView ivBoardingPassIcon;
        @BindView(R.id.tv_boarding_pass)
        MyTextViewBook tvBoardingPass;

        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable, and the holder itself handles the click.
            itemView.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The item is looked up by the holder's current adapter position, so it reflects the
            // list at tap time rather than at bind time.
            if (clickListener != null) clickListener.onClick((data.get(getAdapterPosition())));
        }
    }

    public DriverPassengerAdapter(Context mContext, ArrayList<DriverActiveRouteStopUserViewModel> data, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public DriverPassengerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout parameters.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_driver_passenger, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull DriverPassengerAdapter.ViewHolder holder, int position) {
        DriverActiveRouteStopUserViewModel model = data.get(position);

        holder.tvName.setText(model.name);

        // With an empty or null path, a recycled row's load is cleared and the placeholder shown.
        if (!TextUtils.isEmpty(model.picturePath))
            Glide.with(mContext).load(model.picturePath)
                    .bitmapTransform(new CropCircleTransformation(mContext))
                    .error(R.drawable.placeholder_profile)
                    .placeholder(R.drawable.placeholder_profile)
                    .into(holder.ivPicture);
        else {
            Glide.clear(holder.ivPicture);
            holder.ivPicture.setImageResource(R.drawable.placeholder_profile);
        }

        // Both branches set visibility because holders are recycled; GONE also removes the note's
        // space from the row.
        if(model.isLetKnow) {
            holder.tvLetKnow.setText(model.letKnow);
            holder.tvLetKnow.setVisibility(View.VISIBLE);
        }
        else {
            holder.tvLetKnow.setVisibility(View.GONE);
        }

        // Only an exact, case-sensitive "onetime" shows the pass views; null or any other type
        // hides both.
        if(model.serviceType != null && model.serviceType.equals("onetime")) {
            holder.ivBoardingPassIcon.setVisibility(View.VISIBLE);
            holder.tvBoardingPass.setVisibility(View.VISIBLE);
        }
        else {
            holder.ivBoardingPassIcon.setVisibility(View.GONE);
            holder.tvBoardingPass.setVisibility(View.GONE);
        }

        // Rebound on every bind, so a recycled row opens the current model's link; ACTION_VIEW
        // lets the system pick an app for the parsed URL.
        holder.ivBoardingPassIcon.setOnClickListener(v ->
                mContext.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse( model.boardingPassUrl)))
        );

        holder.tvBoardingPass.setOnClickListener(v ->
                mContext.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse( model.boardingPassUrl)))
        );


        // Every holder gets the same adapter-wide listener; with a null listener the holder keeps
        // null, and onClick ignores taps.
        if (itemClickListener != null) holder.setClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemClickListener {
        /**
         * Receives the model of the tapped passenger.
         */
        void onClick(DriverActiveRouteStopUserViewModel item);
    }
}
