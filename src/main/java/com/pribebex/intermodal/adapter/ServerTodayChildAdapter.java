/*
 * Shows one group's list of game server entries in a RecyclerView using the
 * item_server_today_child layout, with the list fixed at construction. Each bind fills icon, game
 * name, type and server name. Tapping the row opens GameDetActivity with the game id. The reserve
 * label shows "reserved" or "reserve" from reserve_status. Tapping it on an unreserved row opens
 * ReserveNewZoneDialog for that game and server, hosted by the stored Activity.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.pribebex.intermodal.bean.ServerTodayBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.dialog.ReserveNewZoneDialog;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class ServerTodayChildAdapter extends RecyclerView.Adapter<ServerTodayChildAdapter.ViewHolder> {
    private String TAG = "ServerTodayChildAdapter";
    private Activity activity;

    /**
     * The constructor is the only place the list is supplied. The caller's list is kept by
     * reference, and its size drives getItemCount().
     */
    public ServerTodayChildAdapter(Activity activity, List<ServerTodayBean.ListBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    /**
     * This initializer runs before the constructor body, so the empty list is always replaced by
     * the constructor argument.
     */
    private List<ServerTodayBean.ListBean> listData = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_today_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServerTodayBean.ListBean bean = listData.get(position);
        holder.tvGameName.setText(bean.getGame_name());
        holder.tvGameType.setText(bean.getGame_type_name());
        holder.tvServerName.setText(bean.getServer_name());
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgGameIcon);
        // Reassigned on every bind so a reused holder navigates to the game of its current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameDetActivity.class);
                intent.putExtra("game_id", bean.getGame_id() + "");
                activity.startActivity(intent);
            }
        });

        // Only the exact string "1" counts as reserved. Null or any other value, such as "0",
        // means not reserved, and calling equals on the literal avoids a null dereference.
        boolean isReserve = "1".equals(bean.getReserve_status());
        holder.tvReserve.setText(isReserve ? "已预约" : "预约");
        // isReserve is captured when the row is bound. A tap uses that value until the row is
        // bound again, and on a reserved row the tap does nothing.
        holder.tvReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isReserve) {
                    // The dialog receives both ids and is shown through the Activity's framework
                    // fragment manager.
                    new ReserveNewZoneDialog.Builder().setGameId(bean.getGame_id()).setServerId(bean.getServer_id()).show(activity, activity.getFragmentManager());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; all row data reaches them through
     * onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_game_icon)
        NiceImageView imgGameIcon;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_game_type)
        TextView tvGameType;
        @BindView(R.id.tv_server_name)
        TextView tvServerName;
        @BindView(R.id.tv_reserve)
        TextView tvReserve;

        ViewHolder(View view) {
            super(view);
            // Binding must happen before imgGameIcon is touched on the next line, or it would
            // still be null.
            ButterKnife.bind(this, view);
            imgGameIcon.setCornerRadius(9);
        }
    }
}
