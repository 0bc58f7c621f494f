/*
 * Shows today's server openings grouped by time. Each outer row shows a group's time and holds a
 * nested vertical RecyclerView, where ServerTodayChildAdapter shows that group's server rows.
 * setListData replaces all the groups and redraws them.
 */
package com.pribebex.intermodal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.ServerTodayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日开服：按开服时间分组，每组的区服行由 ServerTodayChildAdapter 显示
 */
public class ServerTodayGroupAdapter extends RecyclerView.Adapter<ServerTodayGroupAdapter.ViewHolder> {

    private List<ServerTodayBean> listData = new ArrayList<>();
    private FragmentActivity activity;

    public ServerTodayGroupAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setListData(List<ServerTodayBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_server_today_group, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServerTodayBean bean = listData.get(position);
        holder.tvTime.setText(bean.getTime());
        // A new child adapter is created on every bind, so a recycled outer row shows the new
        // group's servers instead of the previous group's.
        holder.recyclerView.setAdapter(new ServerTodayChildAdapter(activity, bean.getList()));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // The layout manager is set once per holder; only the adapter changes from one bind to
            // the next.
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Nested scrolling is off, so the inner list does not scroll on its own and the outer
            // list does the scrolling.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
