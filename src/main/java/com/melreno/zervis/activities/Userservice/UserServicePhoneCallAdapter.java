/*
 * Feeds the driver list to a RecyclerView, one row per driver showing the name and a plus-prefixed
 * phone number. A tapped row's driver is reported to the ItemClickListener passed in at
 * construction. Each ViewHolder registers itself as its row's click handler and receives the
 * listener during binding. When clicked, it looks up the driver at the holder's current adapter
 * position in the shared data list.
 */
package com.melreno.zervis.activities.Userservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.userservice.UserServiceDriverViewModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class UserServicePhoneCallAdapter extends RecyclerView.Adapter<UserServicePhoneCallAdapter.ViewHolder>{

    private ArrayList<UserServiceDriverViewModel> data;
    private Context mContext;

    private static final int REQUEST_PHONE_CALL = 1;

    // allows clicks events to be caught
    private ItemClickListener itemClickListener;

    // data is passed into the constructor
    public UserServicePhoneCallAdapter(Context context, ArrayList<UserServiceDriverViewModel> data, ItemClickListener itemClickListener) {
        this.mContext = context;
        // Only the reference is stored, so later changes the caller makes to this list show up
        // here once the view rebinds.
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_userservice_phonecall, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        UserServiceDriverViewModel driver = data.get(position);
        holder.tvName.setText(driver.nameLastname);
        // A phoneNumber of "905551234567" is shown as "+905551234567", matching the tel: URI the
        // activity dials.
        holder.tvPhoneNumber.setText("+" + driver.phoneNumber);

        // With a null listener the holder keeps no listener, and taps on that row do nothing.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }
    }


    // total number of rows
    @Override
    public int getItemCount() {
        return data.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MyTextViewBook tvName;
        MyTextViewBook tvPhoneNumber;

        private UserServicePhoneCallAdapter.ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself becomes the row's click handler and forwards taps to whatever
            // clickListener it holds at that moment.
            itemView.setOnClickListener(this);

            tvName = itemView.findViewById(R.id.tv_name);
            tvPhoneNumber = itemView.findViewById(R.id.tv_phone_number);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current index, which after list changes can
            // differ from the position it was bound at.
            if (clickListener != null)
                clickListener.onClick(data.get(getAdapterPosition()));
        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        /**
         * Receives the driver of the tapped row, taken from the adapter's list at tap time.
         */
        void onClick(UserServiceDriverViewModel item);
    }
}
