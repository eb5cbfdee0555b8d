/*
 * Renders the sectioned list built by UserServiceActivity, where each UserServiceViewModel is a
 * section header, a no-records placeholder or a service. getItemViewType picks one of three codes
 * from the model's flags. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills text and colors by the same flags. Tapping a service row opens UserServiceDetailActivity
 * with the service id and then informs the optional ItemClickListener.
 */
package com.melreno.zervis.activities.Userservice;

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
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class UserServiceAdapter extends RecyclerView.Adapter <UserServiceAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<UserServiceViewModel> data;
    private ItemClickListener itemClickListener;

    /**
     * The header flag wins if both flags are set. Codes are 0 for a header, 1 for a service and 2
     * for a placeholder, and they must match the branches in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position).isHeader) {
            return 0;
        } else if (data.get(position).isNoData) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        UserServiceViewModel model = this.data.get(position);

        if (model.isHeader) {
            // Any header whose type is not exactly subscription gets the one-time title.
            if (model.type.equals("subscription")) {
                holder.textview_directionType.setText("Sürekli Servisim");
            } else {
                holder.textview_directionType.setText("Tek Seferlik Servislerim");
            }
        } else if (model.isNoData) {
            holder.textview_directionType.setText("Kayıt bulunmamaktadır");
        } else  {

            // Rows whose direction contains departure get the green background. All other rows get
            // red.
            if (model.directionType.contains("departure")) {
                holder.imageview_background.setImageResource(R.drawable.green_background);
            } else {
                holder.imageview_background.setImageResource(R.drawable.red_background);
            }

            // Direction and approval values are used as keys into the Global language table.
            holder.textview_directionType.setText(LanguageController.getInstance().getValue("Global", model.directionType));
            holder.textview_approvalStatus.setText(LanguageController.getInstance().getValue("Global", model.approvalStatus));
            holder.textview_route.setText(model.route.name);
            // Shows only the first five characters of the name; a shorter name is shown whole.
            holder.textview_shift.setText(model.service.name.substring(0, Math.min(5, model.service.name.length())));

            // A subscription has no single date, so it shows a fixed always-text in place of one.
            if (model.type.contains("subscription")) {
                holder.textview_date.setText("HER ZAMAN");
            } else {
                holder.textview_date.setText(DateUtils.getFormattedDate(model.date));
            }

            // This replaces the listener the holder set on itemView in its constructor, so tapping
            // a service row runs this block, not ViewHolder.onClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, UserServiceDetailActivity.class);
                    intent.putExtra("userServiceId", model.id);
                    mContext.startActivity(intent);
                    if (itemClickListener != null) itemClickListener.onClick(model);
                }
            });

            // Only service rows give the listener to their holder. Header and placeholder holders
            // keep clickListener null.
            if (this.itemClickListener != null) {
                holder.setClickListener(this.itemClickListener);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Every layout goes through the same lookups. findViewById returns null for ids the
         * inflated layout lacks, so each row type sets only the fields its layout has.
         */
        ImageView imageview_background;
        MultiLanguageTextview textview_directionType;
        MultiLanguageTextview textview_approvalStatus;

        MultiLanguageTextview textview_route_title;
        MyTextViewBook textview_route;

        MultiLanguageTextview textview_shift_title;
        MyTextViewBook textview_shift;

        MultiLanguageTextview textview_date_title;
        MyTextViewBook textview_date;

        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            this.imageview_background = itemView.findViewById(R.id.imageview_background);
            this.textview_directionType = itemView.findViewById(R.id.textview_directionType);
            this.textview_approvalStatus = itemView.findViewById(R.id.textview_approvalStatus);

            this.textview_route_title = itemView.findViewById(R.id.textview_route_title);
            this.textview_route = itemView.findViewById(R.id.textview_route);

            this.textview_shift_title = itemView.findViewById(R.id.textview_shift_title);
            this.textview_shift = itemView.findViewById(R.id.textview_shift);

            this.textview_date_title = itemView.findViewById(R.id.textview_date_title);
            this.textview_date = itemView.findViewById(R.id.textview_date);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Reports the model at the holder's current adapter position, but only when a listener
            // was set.
            if (clickListener != null) clickListener.onClick(data.get(getAdapterPosition()));
        }
    }

    public class ViewHolderTitle extends RecyclerView.ViewHolder {
        public ViewHolderTitle(View itemView) {
            super(itemView);
        }
    }


    public UserServiceAdapter(Context context, ArrayList<UserServiceViewModel> data, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public UserServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are inflated on every call, and only the one matching viewType is
        // kept.
        View serviceView = LayoutInflater.from(mContext).inflate(R.layout.item_userservice, parent, false);
        View titleView = LayoutInflater.from(mContext).inflate(R.layout.item_userservice_title, parent, false);
        View noDataView = LayoutInflater.from(mContext).inflate(R.layout.item_userservice_nodata, parent, false);

        if (viewType == 0) {
            return new ViewHolder(titleView);
        } else if (viewType == 1) {
            return new ViewHolder(serviceView);
        } else {
            return new ViewHolder(noDataView);
        }
    }

    /**
     * Called after the detail screen has been started, with the tapped service model.
     */
    public interface ItemClickListener {
        void onClick(UserServiceViewModel viewModel);
    }
}
