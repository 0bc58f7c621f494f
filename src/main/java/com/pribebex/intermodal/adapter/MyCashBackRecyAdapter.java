/*
 * Shows the user's rebate records. Each row shows the game name, the paid amount after "充值金额：",
 * the rebate after "返利：", and the creation time; rows have no click handling. setData swaps in the
 * list and redraws everything. The ViewHolder is shared with MyGameOrderRecyAdapter, which fills
 * the same four views with order data.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.FanLiBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的返利 记录
 */
public class MyCashBackRecyAdapter extends RecyclerView.Adapter<MyCashBackRecyAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Starts empty, so no rows show before setData; setData keeps the caller's list reference.
     */
    private List<FanLiBean.DataBean> listData = new ArrayList<>();

    public MyCashBackRecyAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<FanLiBean.DataBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_cashback, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FanLiBean.DataBean bean = listData.get(position);
        holder.tvGameName.setText(bean.getGame_name());
        // Amounts are shown as returned, with no formatting: a pay amount of 100 shows "充值金额：100".
        holder.tvPayAmount.setText("充值金额：" + bean.getPay_amount());
        holder.tvAmount.setText("返利：" + bean.getAmount());
        holder.tvTime.setText(bean.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Package-private so MyGameOrderRecyAdapter in the same package can create and bind it; it
     * works only with layouts that contain these four view ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvGameName;
        TextView tvPayAmount;
        TextView tvAmount;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvGameName = view.findViewById(R.id.tv_game_name);
            tvPayAmount = view.findViewById(R.id.tv_pay_amount);
            tvAmount = view.findViewById(R.id.tv_amount);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
