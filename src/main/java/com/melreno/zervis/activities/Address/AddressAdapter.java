/*
 * Renders address rows and opens the address form for the tapped row. Each bind shows either the
 * add label of an isNew placeholder or the saved name and address, picks an icon by type, and sets
 * a click listener. That listener passes the row's model to AddressFormActivity as the "address"
 * extra. The list is held by reference, not copied, so changes to it need the adapter to be
 * notified.
 */
package com.melreno.zervis.activities.Address;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        final AddressModel model = data.get(position);

        // Both branches set every visibility because holders are recycled, and a reused view may
        // still show the other kind of row.
        if (model.isNew) {
            holder.tv_new_name.setText(model.name);
            holder.tv_new_name.setVisibility(View.VISIBLE);
            holder.tv_name.setVisibility(View.GONE);
            holder.tv_address.setVisibility(View.GONE);
        } else {
            holder.tv_name.setText(model.name);
            holder.tv_address.setText(model.address);
            holder.tv_name.setVisibility(View.VISIBLE);
            holder.tv_address.setVisibility(View.VISIBLE);
            holder.tv_new_name.setVisibility(View.GONE);
        }

        if (model.type.equals("home")) {
            holder.iv_icon.setImageResource(R.drawable.address_type_home);
        } else if (model.type.equals("business")) {
            holder.iv_icon.setImageResource(R.drawable.address_type_work);
        } else if (model.type.equals("other")) {
            holder.iv_icon.setImageResource(R.drawable.address_type_other);
        }


        holder.itemView.setOnClickListener(view -> {

            Intent intent = new Intent(mContext, AddressFormActivity.class);

            // Clearing a placeholder's name lets the form fill in its default name for home and
            // business. This also changes the model held in data, since the model is taken from
            // that list.
            if (model.isNew)
                model.name = null;

            intent.putExtra("address", model);

            mContext.startActivity(intent);
        });








        // A listener reaches the holder only when it is non-null; AddressActivity passes a lambda
        // that does nothing.
        if (itemClickListener != null)
            holder.setClickListener(itemClickListener);

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Set on each bind through setClickListener; while it is null, onClick does nothing.
         */
        private ItemClickListener clickListener;

        @BindView(R.id.tv_name)
        MyTextViewBook tv_name;
        @BindView(R.id.tv_new_name)
        MyTextViewBook tv_new_name;


        @BindView(R.id.tv_address)
        MyTextViewBook tv_address;

        @BindView(R.id.iv_icon)
        ImageView iv_icon;


        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Looks up the model by the holder's current adapter position, not by the position it
            // was bound at.
            if (clickListener != null)
                clickListener.onClick(data.get(getAdapterPosition()));
        }
    }

    public interface ItemClickListener {
        void onClick(AddressModel model);
    }

    private ArrayList<AddressModel> data;
    private Context mContext;
    private ItemClickListener itemClickListener;

    public AddressAdapter(Context mContext, ArrayList<AddressModel> data, ItemClickListener itemClickListener) {
        this.mContext = mContext;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }
}
