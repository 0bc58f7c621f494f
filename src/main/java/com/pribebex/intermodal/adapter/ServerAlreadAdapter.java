/*
 * Shows a list of game server entries in a RecyclerView, one row per ServerAlreadyBean, using the
 * item_server_alread layout. setListData swaps in the list and redraws. onBindViewHolder copies
 * icon, names, start time and tags into a reused holder and styles the action button. A global
 * game-type switch chooses the button's label and colour. Tapping a row opens GameDetActivity for
 * that game. The Activity given at construction supplies resources and starts the detail screen.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.ServerAlreadyBean;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class ServerAlreadAdapter extends RecyclerView.Adapter<ServerAlreadAdapter.ViewHolder> {
    private Activity activity;

    public ServerAlreadAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts empty so getItemCount() returns 0 before any data is set.
     */
    private List<ServerAlreadyBean> listData = new ArrayList<>();
    public void setListData(List<ServerAlreadyBean> listData) {
        // Keeps the caller's list itself rather than a copy, so later edits to that list show only
        // after another notify call.
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_alread, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServerAlreadyBean bean = listData.get(position);
        // Loads the icon asynchronously with the shared request options, replacing whatever a
        // reused holder showed before.
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());
        holder.tvServerName.setText(bean.getServer_name());
        holder.tvTime.setText(bean.getStart_time());
        // When the global switch equals 1, the button reads "download" and its style follows
        // down_status. Status 1 gives blue text on the blue background, and any other status gives
        // grey on grey. Every other switch value shows "go play" in blue.
        if (Constant.CHANGE_GAME_TYPE == 1) {
            holder.btnDown.setText("下载");
            if (bean.getDown_status() == 1) {
                holder.btnDown.setTextColor(Color.parseColor("#2089FE"));
                holder.btnDown.setBackground(activity.getResources().getDrawable(R.drawable.btn_down_lan_bg));
            } else {
                holder.btnDown.setTextColor(Color.parseColor("#d6d6d6"));
                holder.btnDown.setBackground(activity.getResources().getDrawable(R.drawable.btn_down_hui_bg));
            }
        } else {
            holder.btnDown.setText("去玩");
            holder.btnDown.setTextColor(Color.parseColor("#2089FE"));
            holder.btnDown.setBackground(activity.getResources().getDrawable(R.drawable.btn_down_lan_bg));
        }
        // Tag count decides how many labels show, filled in order from lable1, at most three. Each
        // case sets the visibility of all three labels because holders are reused across rows.
        int typeSize = bean.getTag_name().size();
        switch (typeSize) {
            case 0:
                holder.lable3.setVisibility(View.GONE);
                holder.lable2.setVisibility(View.GONE);
                holder.lable1.setVisibility(View.GONE);
                break;
            case 1:
                holder.lable3.setVisibility(View.GONE);
                holder.lable2.setVisibility(View.GONE);
                holder.lable1.setVisibility(View.VISIBLE);
                holder.lable1.setText(bean.getTag_name().get(0));
                break;
            case 2:
                holder.lable3.setVisibility(View.GONE);
                holder.lable2.setVisibility(View.VISIBLE);
                holder.lable1.setVisibility(View.VISIBLE);
                holder.lable1.setText(bean.getTag_name().get(0));
                holder.lable2.setText(bean.getTag_name().get(1));
                break;
            case 3:
            // More than three tags falls here too, so only the first three appear. For example,
            // five tags fill lable1 to lable3 with entries 0, 1 and 2.
            default:
                holder.lable3.setVisibility(View.VISIBLE);
                holder.lable2.setVisibility(View.VISIBLE);
                holder.lable1.setVisibility(View.VISIBLE);
                holder.lable1.setText(bean.getTag_name().get(0));
                holder.lable2.setText(bean.getTag_name().get(1));
                holder.lable3.setText(bean.getTag_name().get(2));
                break;
        }

        // The listener is replaced on every bind so a reused holder opens the game of its current
        // row, not a previous one.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameDetActivity.class);
                // The game id is sent as a String extra, for example 42 becomes "42".
                intent.putExtra("game_id", bean.getGame_id() + "");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.btn_down)
        TextView btnDown;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_server_name)
        TextView tvServerName;
        @BindView(R.id.lable_1)
        TextView lable1;
        @BindView(R.id.lable_2)
        TextView lable2;
        @BindView(R.id.lable_3)
        TextView lable3;
        private final View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Must run before any bound field is used; imgIcon is null until this call.
            ButterKnife.bind(this, itemView);
            view = itemView;
            // Set once per holder here instead of on every bind.
            imgIcon.setCornerRadius(9);
        }
    }
}
