/*
 * Lists discount entries, each shown as a value text and a title text, inside the grid of a
 * home-page discount card. HomeDiscountRecyAdapter creates one of these adapters for each card it
 * binds and passes it the card's entry list through setListData. Each row is inflated from
 * item_home_discount_info.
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
import com.pribebex.intermodal.bean.HomeDiscountInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscountInfoRecyAdapter extends RecyclerView.Adapter<HomeDiscountInfoRecyAdapter.DiscountChildHolder> {
    private  static final String TAG = "HomeDiscountInfoRecyAdapter";
    private FragmentActivity activity;
    private List<HomeDiscountInfoEntity> listData=new ArrayList<>();

    public HomeDiscountInfoRecyAdapter(FragmentActivity activity){
        this.activity=activity;
    }

    /**
     * Stores the given list reference itself, not a copy, and redraws every row.
     */
    public void setListData(List<HomeDiscountInfoEntity> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DiscountChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_discount_info,parent,false);
        return new DiscountChildHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeDiscountInfoRecyAdapter.DiscountChildHolder holder, final int position) {
        final HomeDiscountInfoEntity bean=listData.get(position);
        // Even positions hide the line and odd ones show it. In the two-column grid that the
        // parent adapter sets up, positions 0 and 2 sit in the left column and 1 and 3 in the
        // right, so only right-column entries show the line.
        holder.viewLine.setVisibility(position%2==0?View.GONE:View.VISIBLE);
        holder.tvDisValue.setText(bean.getDisValue());
        holder.tvDisTitle.setText(bean.getDisTitle());

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class DiscountChildHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_dis_value)
        TextView tvDisValue;
        @BindView(R.id.tv_dis_title)
        TextView tvDisTitle;
        private final View view;
        @BindView(R.id.view_line)
        View viewLine;

        public DiscountChildHolder(@NonNull View itemView) {
            super(itemView);
            // The annotated fields stay null until this call fills them from itemView.
            ButterKnife.bind(this,itemView);
            view=itemView;
        }
    }
}
