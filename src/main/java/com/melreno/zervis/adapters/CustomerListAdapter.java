/*
 * Turns a list of customers into name rows for a RecyclerView and passes taps back to the owner
 * through ItemClickListener. The adapter reads the shared list on every count and bind, so the
 * owner changes the list and then notifies. Each holder reports its position at tap time rather
 * than the customer itself.
 */
package com.melreno.zervis.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.CustomerModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

/**
 * Shows one row per customer with its name. Taps and long taps report the row position to the
 * listener.
 */
public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's own list, not a copy: it appends to it and then calls notifyDataSetChanged.
     */
    private ArrayList<CustomerModel> data;
    private ItemClickListener itemClickListener;

    public CustomerListAdapter(Context context, ArrayList<CustomerModel> data, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row gets its layout params, but not attached, since
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(data.get(position).name);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface ItemClickListener {
        void onClick(View v, int pos);

        void onLongClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        MyTextViewBook tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            // The position is read when the tap happens, so a row shifted since it was bound
            // reports where it is now.
            itemView.setOnClickListener(v -> itemClickListener.onClick(v, getAdapterPosition()));
            // Returning true consumes the long press, so releasing the finger does not also fire
            // onClick.
            itemView.setOnLongClickListener(v -> {
                itemClickListener.onLongClick(v, getAdapterPosition());
                return true;
            });
        }
    }
}
