/*
 * Shows a plain list of strings, one per row, each in the tv_zi text view of an item_game_fanli
 * layout. setListData swaps in the data and redraws everything; the stored activity is not read by
 * the methods shown.
 */
package com.pribebex.intermodal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribebex.intermodal.R;

import java.util.ArrayList;
import java.util.List;

public class FanLiRecyAdapter extends RecyclerView.Adapter<FanLiRecyAdapter.SYViewHolder> {
    private List<String> listData=new ArrayList<>();
    private FragmentActivity activity;

    public FanLiRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Holds the caller's list directly; later changes to it appear only after another notify call.
     */
    public void setListData(List<String> listData){
        this.listData=listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SYViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_fanli, parent, false);
        return new SYViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SYViewHolder holder, final int position) {
        // Each row displays the string at its position, unchanged.
        holder.tvZi.setText(listData.get(position));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class SYViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_zi)
        TextView tvZi;
        private final View view;
        public SYViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.view = itemView;
        }
    }
}
