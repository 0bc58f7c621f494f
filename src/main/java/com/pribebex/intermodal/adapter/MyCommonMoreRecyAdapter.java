package com.pribebex.intermodal.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.MyGridBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.MyGameActivity;
import com.pribebex.intermodal.ui.activity.MyGiftActivity;

import java.util.ArrayList;

/**
 * 我的 更多服务
 */
public class MyCommonMoreRecyAdapter extends RecyclerView.Adapter<MyCommonMoreRecyAdapter.ViewHolder> {

    private ArrayList<MyGridBean> listData;
    private FragmentActivity activity;

    public MyCommonMoreRecyAdapter(ArrayList<MyGridBean> listData, FragmentActivity activity) {
        this.listData = listData;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_common, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyGridBean bean = listData.get(position);
        holder.imgIcon.setImageDrawable(bean.img);
        holder.tvName.setText(bean.name);
        holder.viewPoint.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(bean.name);
            }
        });
    }

    private void onItemClick(String name) {
        if (SQLiteDbHelper.getUser() == null) {
            CHLLoginManager.getInstance().launcherLogin(activity);
            return;
        }
        switch (name) {
            case "我的游戏":
                activity.startActivity(new Intent(activity, MyGameActivity.class));
                break;
            case "我的礼包":
                activity.startActivity(new Intent(activity, MyGiftActivity.class));
                break;
            case "游戏账单":
                MCUtils.TS("暂未开放");
                break;
            case "投诉反馈":
                MCUtils.getAuthCode(activity, HttpCom.FEEDBACK);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvName;
        View viewPoint;

        ViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.img_icon);
            tvName = view.findViewById(R.id.tv_name);
            viewPoint = view.findViewById(R.id.view_point);
        }
    }
}
