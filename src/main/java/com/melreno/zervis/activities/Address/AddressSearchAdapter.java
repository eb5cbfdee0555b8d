/*
 * Shows autocomplete places as rows of name and address. Each bound row gets a click listener that
 * puts the row's AutoCompleteResponse under "autoComplete", sets RESULT_OK on the given activity
 * and finishes it. The holder also has its own click path to an optional ItemClickListener.
 */
package com.melreno.zervis.activities.Address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.maps.AutoCompleteResponse;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class AddressSearchAdapter extends RecyclerView.Adapter<AddressSearchAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onClick(AutoCompleteResponse response);
    }

    private Context mContext;
    /**
     * The caller's list itself, not a copy; getItemCount and the holder read it directly.
     */
    private ArrayList<AutoCompleteResponse> data;
    private Activity mActivity;
    private ItemClickListener itemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final AutoCompleteResponse selectedItem = data.get(position);

        holder.tv_name.setText(selectedItem.name);
        holder.tv_address.setText(selectedItem.address);

        // Returns the chosen place to the calling activity.
        holder.itemView.setOnClickListener(v -> {

            Intent intent = new Intent();
            intent.putExtra("autoComplete", selectedItem);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        });

        // A null listener leaves the holder's previous one in place, which may come from an
        // earlier binding.
        if(itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }
    }

    @Override
    public int getItemCount() {return data.size();}

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name) MyTextViewBook tv_name;
        @BindView(R.id.tv_address) MyTextViewBook tv_address;
        private ItemClickListener clickListener;
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            if(clickListener != null) {
                // Looks the item up by the holder's adapter position at click time.
                clickListener.onClick(data.get(getAdapterPosition()));
            }
        }
    }

    /**
     * The context is used to inflate rows; the activity receives the result and is finished on a
     * tap.
     */
    public AddressSearchAdapter(Context context, ArrayList<AutoCompleteResponse> data, Activity activity,ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = data;
        this.mActivity = activity;
        this.itemClickListener= itemClickListener;
    }
}
