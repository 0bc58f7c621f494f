/*
 * Shows message-centre rows. setListData swaps in a new list and redraws everything.
 * onCreateViewHolder inflates item_my_msg, and onBindViewHolder copies a bean's title, content and
 * create_time into the three text views that ViewHolder looks up once. Rows have no click
 * handling.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.MyMsgBean;

import java.util.ArrayList;

/**
 * 消息中心：标题、内容、时间
 */
public class MyMsgRecyAdapter extends RecyclerView.Adapter<MyMsgRecyAdapter.ViewHolder> {

    private ArrayList<MyMsgBean> listData = new ArrayList<>();
    private Activity activity;

    public MyMsgRecyAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show only
     * after another setListData or notify call. Passing null makes getItemCount throw.
     */
    public void setListData(ArrayList<MyMsgBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_msg, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyMsgBean bean = listData.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
        holder.tvTime.setText(bean.getCreate_time());
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        /**
         * Looks up the row's text views once per holder, so each bind reuses them instead of
         * searching the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
