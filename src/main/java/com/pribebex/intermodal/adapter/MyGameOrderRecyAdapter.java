/*
 * Lists the user's game bills by reusing MyCashBackRecyAdapter's row layout and holder and giving
 * its fields new content. The amount view shows "￥" and the pay amount, and the pay-amount view
 * shows the order number. No activity is held and rows have no click handling.
 */
package com.pribebex.intermodal.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏账单 记录，行与我的返利相同
 */
public class MyGameOrderRecyAdapter extends RecyclerView.Adapter<MyCashBackRecyAdapter.ViewHolder> {

    private List<GameOrderBean> listData = new ArrayList<>();

    /**
     * Keeps the caller's list reference and redraws every row; the list must not be null, because
     * getItemCount calls size on it.
     */
    public void setData(List<GameOrderBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyCashBackRecyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyCashBackRecyAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_cashback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyCashBackRecyAdapter.ViewHolder holder, int position) {
        GameOrderBean bean = listData.get(position);
        holder.tvGameName.setText(bean.getGame_name());
        // The holder's fields are filled with other data than their names say: a pay amount of 6
        // shows "￥6" in tvAmount, while tvPayAmount shows "订单号：" followed by the order number.
        holder.tvAmount.setText("￥" + bean.getPay_amount());
        holder.tvPayAmount.setText("订单号：" + bean.getOrder_number());
        holder.tvTime.setText(bean.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }
}
