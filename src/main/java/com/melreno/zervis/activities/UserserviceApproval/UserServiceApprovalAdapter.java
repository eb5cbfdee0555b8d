/*
 * Binds service-usage approvals to rows showing direction, approval status, route, a shortened
 * service name and a user name. Departure rows get a green background and all other rows a red
 * one. Direction and status pass through LanguageController lookups in the "Global" group, so the
 * raw values act as translation keys. Tapping a row opens UserServiceApprovalFormActivity with the
 * approval's id under "id". The constructor's listener is still handed to each holder during
 * binding.
 */
package com.melreno.zervis.activities.UserserviceApproval;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class UserServiceApprovalAdapter extends RecyclerView.Adapter<UserServiceApprovalAdapter.ViewHolder>{

    private ArrayList<UserServiceViewModel> data;
    /**
     * Used both to inflate rows and to start the form activity on a row tap.
     */
    private Context mContext;

    // allows clicks events to be caught
    private ItemClickListener itemClickListener;

    // data is passed into the constructor
    public UserServiceApprovalAdapter(Context context, ArrayList<UserServiceViewModel> data, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_userservice_approval, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        UserServiceViewModel approval = data.get(position);

        // contains is case-sensitive and matches anywhere in the text, so "departure_am" gets
        // green while "Departure" gets red.
        if (approval.directionType.contains("departure")) {
            holder.imageview_background.setImageResource(R.drawable.green_background);
        } else {
            holder.imageview_background.setImageResource(R.drawable.red_background);
        }

        // The raw directionType is the lookup key in the "Global" group; the view shows whatever
        // text LanguageController returns for that key.
        holder.textview_directionType.setText(LanguageController.getInstance().getValue("Global", approval.directionType));

        // approvalStatus is likewise shown through the "Global" translation group rather than as
        // stored.
        holder.textview_approvalStatus.setText(LanguageController.getInstance().getValue("Global", approval.approvalStatus));

        holder.textview_route.setText(approval.route.name);

        // Only the first five characters are shown, so "abcdefg" shows "abcde"; a shorter name is
        // shown whole.
        holder.textview_shift.setText(approval.service.name.substring(0, Math.min(5, approval.service.name.length())));

        // textview_stop is filled from the approval's user name, not from a stop field.
        holder.textview_stop.setText(approval.user.name);

        // This replaces the holder set as click handler in the ViewHolder constructor, so a row
        // tap opens the form. Each bind captures the approval now shown, so a recycled row opens
        // the right one.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, UserServiceApprovalFormActivity.class);
            // The form receives only the approval's id under "id", not the whole model.
            intent.putExtra("id", approval.id);
            mContext.startActivity(intent);
        });

        // The holder keeps this listener, but the click handler set just above is the one the row
        // uses.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }

    }


    // total number of rows
    @Override
    public int getItemCount() {
        // One row per approval in the list passed to the constructor.
        return data.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageview_background;
        MultiLanguageTextview textview_directionType;
        MultiLanguageTextview textview_approvalStatus;
        MultiLanguageTextview textview_route_title;
        MyTextViewBook textview_route;
        MultiLanguageTextview textview_shift_title;
        MyTextViewBook textview_shift;
        MultiLanguageTextview textview_route_stop;
        MyTextViewBook textview_stop;

        private UserServiceApprovalAdapter.ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only a default; onBindViewHolder installs its own click handler over this one.
            itemView.setOnClickListener(this);

            imageview_background = itemView.findViewById(R.id.imageview_background);
            textview_directionType = itemView.findViewById(R.id.textview_directionType);
            textview_approvalStatus = itemView.findViewById(R.id.textview_approvalStatus);
            textview_route_title = itemView.findViewById(R.id.textview_route_title);
            textview_route = itemView.findViewById(R.id.textview_route);
            textview_shift_title = itemView.findViewById(R.id.textview_shift_title);
            textview_shift = itemView.findViewById(R.id.textview_shift);
            textview_route_stop = itemView.findViewById(R.id.textview_route_stop);
            textview_stop = itemView.findViewById(R.id.textview_stop);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Forwards the approval at the holder's current adapter position when this holder is
            // still the row's click handler.
            if (clickListener != null)
                clickListener.onClick(data.get(getAdapterPosition()));
        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        /**
         * Receives the approval of the tapped row from the adapter's list.
         */
        void onClick(UserServiceViewModel item);
    }
}
