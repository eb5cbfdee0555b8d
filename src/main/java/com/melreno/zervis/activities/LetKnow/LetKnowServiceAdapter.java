/*
 * Renders the user's services as rows showing direction, approval status, route, a shortened
 * service name and the stop, and reports the tapped row's UserServiceViewModel to the listener
 * given at construction. Direction and approval texts are looked up through LanguageController in
 * the "Global" group. Each holder finds its views when it is created; onBindViewHolder fills them
 * and hands the listener to the holder. The holder's onClick reads the current row from the
 * adapter's list.
 */
package com.melreno.zervis.activities.LetKnow;

import android.content.Context;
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

public class LetKnowServiceAdapter extends RecyclerView.Adapter<LetKnowServiceAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Same list object the activity passed in; clicks and binding read from it by position.
     */
    private ArrayList<UserServiceViewModel> data;
    private ItemClickListener itemClickListener;

    @Override
    public LetKnowServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_letknow_service, parent, false);
        return new LetKnowServiceAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserServiceViewModel userServiceViewModel = data.get(position);
        // Substring match that is case-sensitive: "departure" gives green, while "Departure" or
        // any other value without that exact lowercase text gives red.
        if (userServiceViewModel.directionType.contains("departure")) {
            holder.imageview_background.setImageResource(R.drawable.green_background);
        } else {
            holder.imageview_background.setImageResource(R.drawable.red_background);
        }

        // The raw directionType and approvalStatus values are used as lookup keys, so each new
        // server value needs a matching language entry.
        holder.textview_directionType.setText(LanguageController.getInstance().getValue("Global", userServiceViewModel.directionType));
        holder.textview_approvalStatus.setText(LanguageController.getInstance().getValue("Global", userServiceViewModel.approvalStatus));
        // route, service and stop are dereferenced without checks, so each row's model needs all
        // three.
        holder.textview_route.setText(userServiceViewModel.route.name);
        // Shows only the first five characters of the service name, e.g. "ABCDEFGH" gives "ABCDE".
        // A name shorter than five characters is shown whole.
        holder.textview_shift.setText(userServiceViewModel.service.name.substring(0, Math.min(5, userServiceViewModel.service.name.length())));
        holder.textview_stop.setText(userServiceViewModel.stop.name);


        // With a null listener the holder keeps any listener set by an earlier bind.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public LetKnowServiceAdapter(Context context, ArrayList<UserServiceViewModel> data, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = data;
        this.itemClickListener = itemClickListener;

    }

    public interface ItemClickListener {
        void onClick(UserServiceViewModel model);
    }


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

        /**
         * Set on every bind, so it always points to the adapter's single listener.
         */
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row reports clicks to this holder, whose onClick below forwards them.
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

        /**
         * Reports the item at the holder's current adapter position. A recycled holder therefore
         * reports the row it now shows, not the one it was created for; a row without a position
         * reports nothing.
         */
        @Override
        public void onClick(View v) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            if (clickListener != null) {
                // data is the enclosing adapter's list, reachable because ViewHolder is an inner,
                // non-static class.
                clickListener.onClick(data.get(getAdapterPosition()));
            }
        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
