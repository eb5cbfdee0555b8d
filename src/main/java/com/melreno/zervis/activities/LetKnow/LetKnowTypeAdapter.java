/*
 * Shows LetKnowTypeModel entries as rows of text and reports the tapped row's model to a
 * caller-supplied ItemClickListener. onCreateViewHolder inflates item_letknow_type, and the
 * ViewHolder binds its name view through ButterKnife and registers itself as the row's click
 * handler. onBindViewHolder fills the text and hands the listener to the holder. The list is kept
 * by reference, so counts and click lookups read the caller's list as it stands at that moment.
 */
package com.melreno.zervis.activities.LetKnow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melreno.zervis.R;
import com.melreno.zervis.service.model.LetKnow.LetKnowTypeModel;
import com.melreno.zervis.views.textviews.MyTextViewBook;

import java.util.ArrayList;

public class LetKnowTypeAdapter extends RecyclerView.Adapter<LetKnowTypeAdapter.ViewHolder> {
    private ArrayList<LetKnowTypeModel> data;
    private Context mContext;
    /**
     * Receives the model of the tapped row, not its position.
     */
    public interface ItemClickListener { void onClick(LetKnowTypeModel model); }
    private ItemClickListener itemClickListener;

    private int serviceId;

    @Override
    public LetKnowTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.item_letknow_type, parent, false);
        return new LetKnowTypeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LetKnowTypeAdapter.ViewHolder holder, final int position) {
        final LetKnowTypeModel model = data.get(position);
        holder.tv_name.setText(model.text);


        // With a null listener the holder's clickListener stays null, and its onClick then ignores
        // taps.
        if (itemClickListener != null) {
            holder.setClickListener(itemClickListener);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public LetKnowTypeAdapter(Context context, ArrayList<LetKnowTypeModel> data, int serviceId, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.data = data;
        this.serviceId = serviceId;

        this.itemClickListener = itemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_name)
        MyTextViewBook tv_name;
        private LetKnowTypeAdapter.ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to run before the constructor returns, because onBindViewHolder writes
            // to tv_name right after creation.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(LetKnowTypeAdapter.ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Reads the holder's current adapter position at tap time instead of the position
                // captured at bind time, so the model comes from the row as it is now.
                clickListener.onClick(data.get(getAdapterPosition()));
            }
        }

    }
}
