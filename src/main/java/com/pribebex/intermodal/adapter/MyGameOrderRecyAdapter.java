package com.pribebex.intermodal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏账单 记录，行布局与我的返利相同
 */
public class MyGameOrderRecyAdapter extends RecyclerView.Adapter<MyGameOrderRecyAdapter.ViewHolder> {

    private List<GameOrderBean> listData = new ArrayList<>();

    public void setData(List<GameOrderBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_cashback, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameOrderBean bean = listData.get(position);
        holder.tvGameName.setText(bean.getGame_name());
        holder.tvAmount.setText("￥" + bean.getPay_amount());
        holder.tvOrder.setText("订单号：" + bean.getOrder_number());
        holder.tvTime.setText(bean.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGameName;
        TextView tvAmount;
        TextView tvOrder;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvGameName = view.findViewById(R.id.tv_game_name);
            tvAmount = view.findViewById(R.id.tv_amount);
            tvOrder = view.findViewById(R.id.tv_pay_amount);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
