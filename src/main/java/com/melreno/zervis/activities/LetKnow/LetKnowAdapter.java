/*
 * Renders let-know records in a RecyclerView; each row shows the record's type name and its
 * creation date formatted by DateUtils. The adapter keeps the list reference it is given, so the
 * activity changes content by creating a new adapter rather than by changing this one. Each
 * ViewHolder finds its two text views by id when it is created. onBindViewHolder fills them and
 * passes the stored listener to the holder.
 */
package com.melreno.zervis.activities.LetKnow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.LetKnow.LetKnowModel;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.utilities.DateUtils;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class LetKnowAdapter extends RecyclerView.Adapter<LetKnowAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Same list object the activity passed in; getItemCount and binding read it directly.
     */
    private ArrayList<LetKnowModel> data;
    private ItemClickListener itemClickListener;

    @Override
    public LetKnowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent's layout params are applied, but the RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_letknow, parent, false);
        return new LetKnowAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LetKnowModel letKnowModel = data.get(position);
        holder.tv_name.setText(letKnowModel.letKnowType.name);
        holder.tv_date.setText(DateUtils.getFormattedDateTime(letKnowModel.createdDate));

        // With a null listener the holder keeps whatever listener an earlier bind gave it.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size directly; an empty list shows no rows.
        return data.size();
    }

    public LetKnowAdapter(Context context, ArrayList<LetKnowModel> data, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = data;
        this.itemClickListener = itemClickListener;

    }

    public interface ItemClickListener {
        void onClick(UserServiceViewModel model);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        MyTextViewBook tv_name, tv_date;

        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row reports clicks to this holder.
            itemView.setOnClickListener(this);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
        }

        @Override
        public void onClick(View v) {

        }

        public void setClickListener(ItemClickListener clickListener) {
            this.clickListener = clickListener;
        }
    }
}
